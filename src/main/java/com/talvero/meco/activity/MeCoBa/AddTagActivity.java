/*
 * Lets the user type a tag, searches the server for matching tags on each edit, and returns the
 * chosen tag text and its type to the calling activity. The text watcher, the search callback and
 * the click handler all rely on the adapter and the reusable header item created in initData. Each
 * result list is shown with the header as row 0, whose label echoes the typed text. Tapping that
 * row returns the raw typed text rather than the header's label.
 */
package com.talvero.meco.activity.MeCoBa;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.adapter.AddTagAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.AddTagBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.MyTools;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AddTagActivity extends BaseActivity {

    private EditText tagSearch;
    private Button cancle;
    private ListView searchList;
    private AddTagAdapter searchAdapter;
    /**
     * One shared first-row item reused by every search. Its fields are overwritten on each
     * non-empty edit, so the row always reflects the latest typed text.
     */
    private AddTagBean searchHeader;



    @Override
    protected int getContentView() {
        setSwipeBackEnable(false);
        return R.layout.addtag_activity;
    }

    @Override
    protected void initView() {
        HideToolBar();
        tagSearch = (EditText) findViewById(R.id.tagSearch);
        cancle = (Button) findViewById(R.id.cancle);
        searchList = (ListView) findViewById(R.id.common_list);
    }

    @Override
    protected void initListener() {
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tagSearch.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            // A non-empty trimmed query updates the header and sends a request. Clearing the box
            // only empties the list, and any late reply for older text is dropped by the equality
            // check in the callback.
            public void afterTextChanged(Editable s) {
                String local = s.toString().trim();
                if (!TextUtils.isEmpty(local)) {
                    searchHeader.setType(0);
                    searchHeader.setTagname("自定义标签   " + local);
                    searchHeader.setDesc("");
                    searchKeywords(local);
                } else {
                    searchAdapter.removeAll();
                }
            }
        });
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Row 0 is the header, whose tagname carries a display prefix, so the trimmed
                // field text is returned instead. Other rows return their own tagname.
                intent.putExtra("data", position == 0 ? tagSearch.getText().toString().trim() : searchAdapter.getList().get(position).getTagname());
                // The type is read from the row in both cases, so picking row 0 yields type 0, the
                // value set on the header.
                intent.putExtra("type", searchAdapter.getList().get(position).getType());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        searchAdapter = new AddTagAdapter(ctx);
        searchList.setAdapter(searchAdapter);
        searchHeader = new AddTagBean();
    }


    private void searchKeywords(final String content) {
        ApiParams params = new ApiParams();
        params.put("userid", app.getUserId_2());
        // The keyword is percent-encoded before it goes into the request parameters.
        params.put("keyWords", URLEncoder.encode(content));
        params.put("num", 100);
        params.put("action", "publish");
        ApiHelper.get(ctx, "mecoo/barLabel/searchTopicTag.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // Replies can arrive out of order, so a reply is applied only if its query still
                // equals the current trimmed text. Typing "ab" then "abc" discards a late "ab"
                // reply.
                if (result.isSuccess() && content.equals(tagSearch.getText().toString().trim())) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());

                    if(searchAdapter!=null){
                        searchAdapter.removeAll();
                    }
                    // With a result key, the header is prepended to the parsed list, or shown
                    // alone when the list is null or empty. Without that key, only the header is
                    // inserted. Either way row 0 is the header the click handler depends on.
                    if (MyTools.isHaveKeyAndContent(json,"result")) {
                        List<AddTagBean> list = JSON.parseArray(json.getString("result"), AddTagBean.class);

                        if (!TextUtils.isEmpty(content)) {
                            if (list != null && list.size() > 0) {
                                list.add(0, searchHeader);
                                searchAdapter.addAll(list);
                            } else {
                                List<AddTagBean> listcove = new ArrayList<AddTagBean>();
                                listcove.add(searchHeader);
                                searchAdapter.addAll(listcove);
                            }
                        }
                    }else{
                        searchAdapter.add(0,searchHeader);
                    }
                }
            }
        });
    }



    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

}
