/*
 * Runs a search screen with a text field and search icon placed in the title area, a grid of
 * recommended roles loaded from getRoles.htm, and a grid of recent searches. Recent searches are
 * kept in an SPUtil store as one comma-separated string under "recommend_story". Searching by
 * keyboard action, icon, menu item or a role tap records the term with addStorySearch, redraws the
 * history grid with getStorySearch, and opens SearchResultProActivity with the term as the
 * "searchContent" extra. Tapping a history entry opens the results without re-recording it, and
 * del_txt empties the history.
 */
package com.talvero.meco.activity.HomeTab;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.activity.product.SearchResultProActivity;
import com.talvero.meco.adapter.RecommendAdapter;
import com.talvero.meco.adapter.RecommendStoryAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.RecommendSearchBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.SPUtil;
import com.talvero.meco.view.NonScrollGridView;

import java.util.List;

public class HomeSearchActivity extends BaseActivity {

    @InjectView(R.id.del_txt)
    TextView del_txt;

    @InjectView(R.id.recommend_gridview)
    NonScrollGridView recommend_gridview;

    @InjectView(R.id.story_gridview)
    NonScrollGridView story_gridview;

    private RecommendAdapter recommendAdapter;

    private RecommendStoryAdapter recommendStoryAdapter;

    /**
     * Holds the history under "recommend_story" as terms each followed by a comma, e.g. "a,b,".
     */
    SPUtil last_sp;

    /**
     * Stays null until getRoles.htm succeeds with a non-empty list; the role grid's click handler
     * indexes into it by position.
     */
    private List<RecommendSearchBean> recommendSearchBeanList ;

    private ImageView search_img;
    private EditText input;

    @Override
    protected int getContentView() {
        return R.layout.home_search_layout;
    }

    @Override
    protected void initView() {
        last_sp = new SPUtil(this, "last_data_info", Context.MODE_MULTI_PROCESS);

        // The title view is inflated without a parent, and input and search_img are taken from it,
        // so the listeners in initListener rely on this having run.
        View temp = getLayoutInflater().inflate(R.layout.home_search_deatil_item, null);
        input = (EditText) temp.findViewById(R.id.edtSearch);
        search_img = (ImageView) temp.findViewById(R.id.search_img);


        ScreentView.setHeadCustomLayout(temp);

        HideKeyboard();
    }

    @Override
    protected void initListener() {
        del_txt.setOnClickListener(this);

        /**
         * 搜索角色
         */
        recommend_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The term is recorded before the result screen opens, and getStorySearch then
                // redraws the history grid from the updated string.
                addStorySearch(recommendSearchBeanList.get(position).getRoleName());
                Intent searchIntent = new Intent(HomeSearchActivity.this,SearchResultProActivity.class);
                searchIntent.putExtra("searchContent",recommendSearchBeanList.get(position).getRoleName());
                startActivity(searchIntent);
                getStorySearch();
            }
        });

        /**
         * 搜索最近
         */
        story_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent searchIntent = new Intent(HomeSearchActivity.this,SearchResultProActivity.class);
                // Uses the same split array the history grid was built from, so the position maps
                // directly to the tapped term.
                searchIntent.putExtra("searchContent",recommendStoryAdapter.getList()[position]);
                startActivity(searchIntent);
            }
        });

        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is handled; any other action returns false and is
                // left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager)input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    // Only an exactly empty string is rejected; text made of spaces is still
                    // searched and recorded.
                    if (input.getText().toString().equals("")) {
                        MyToast("请输入搜索内容");
                        return false;
                    }
                    addStorySearch(input.getText().toString());
                    Intent searchIntent = new Intent(HomeSearchActivity.this,SearchResultProActivity.class);
                    searchIntent.putExtra("searchContent",input.getText().toString());
                    startActivity(searchIntent);
                    getStorySearch();
                    return true;
                }
                return false;
            }
        });

        search_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                if (input.getText().toString().equals("")) {
                    MyToast("请输入搜索内容");
                } else{
                    addStorySearch(input.getText().toString());
                    Intent searchIntent = new Intent(HomeSearchActivity.this,SearchResultProActivity.class);
                    searchIntent.putExtra("searchContent",input.getText().toString());
                    startActivity(searchIntent);
                    getStorySearch();
                }
            }
        });
    }

    @Override
    protected void initData() {
        getRecommendInfo();
        getStorySearch();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting, menu);
        // The shared setting menu is reused with two of its items hidden, and action_cancle is
        // relabelled as the search action.
        menu.findItem(R.id.action_post_topic).setVisible(false);
        menu.findItem(R.id.action_more).setVisible(false);
        menu.findItem(R.id.action_cancle).setTitle("搜索");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_cancle){

            InputMethodManager imm = (InputMethodManager)input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            // An empty query shows a toast and returns false; every other item, including a
            // successful search, returns true.
            if(input.getText().toString().equals("")){
                MyToast("请输入搜索内容");
                return false;
            }

            addStorySearch(input.getText().toString());
            getStorySearch();

            Intent searchIntent = new Intent(this,SearchResultProActivity.class);
            searchIntent.putExtra("searchContent",input.getText().toString());
            startActivity(searchIntent);
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.del_txt:
                // Clearing writes an empty string. getStorySearch then splits it into a
                // one-element array holding an empty string.
                last_sp.putValue("recommend_story","");
                getStorySearch();
                break;
            default:
                break;
        }
    }


    private void getRecommendInfo(){
        showProgress(true);
        ApiParams params = new ApiParams();
        // Recommended roles are requested with type "1" and the user's sex.
        params.put("type","1");
        params.put("sex",app.getUserSex());
        ApiHelper.get(this, "mecoo/role/getRoles.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                // The adapter is attached even when the request fails, so the grid always has an
                // adapter after the first response.
                if(recommendAdapter == null){
                    recommendAdapter = new RecommendAdapter(HomeSearchActivity.this);
                    recommend_gridview.setAdapter(recommendAdapter);
                }
                if(result.isSuccess()){
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    recommendSearchBeanList = JSON.parseArray(json.getString("list"), RecommendSearchBean.class);
                    if(recommendSearchBeanList != null &&recommendSearchBeanList.size() > 0)
                        recommendAdapter.setData(recommendSearchBeanList);
                }
            }
        });
    }

    private void getStorySearch(){
        // split drops trailing empty strings, so a stored "a,b," yields the two terms a and b.
        String temp = last_sp.getValue("recommend_story", "");
        String [] list = temp.split(",");
        if(recommendStoryAdapter == null){
            // The first call creates the adapter with the array; later calls pass a fresh array to
            // the existing adapter.
            recommendStoryAdapter = new RecommendStoryAdapter(this, list);
            story_gridview.setAdapter(recommendStoryAdapter);
        }

        else
            recommendStoryAdapter.setData(list);
    }

    /**
     * Adds a term to the history unless an equal entry already exists, and an existing term keeps
     * its place instead of moving to the end. The history holds at most four terms, with the
     * oldest first.
     */
    private void addStorySearch(String recommendSearchBean){
        boolean is_contain = false;
        String temp = last_sp.getValue("recommend_story", "");
        String [] templist = temp.split(",");
        for(int i = 0 ; i < templist.length ; i++){
            if(templist[i].equals(recommendSearchBean)){
                is_contain = true;
                break;
            }
        }
        if(!is_contain){
            // With four or more stored entries, the first one is dropped and entries 1 to 3 are
            // kept: "a,b,c,d," plus e becomes "b,c,d,e,".
            if(templist.length >= 4)
                temp = templist[1] + "," +templist[2] + "," +templist[3] + ",";

            // With nothing stored yet, the split gives one empty entry that is not equal to a real
            // term, so the result is just the new term, e.g. "e,".
            temp += recommendSearchBean + ",";
            last_sp.putValue("recommend_story",temp);
        }
    }
}
