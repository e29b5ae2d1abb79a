/*
 * Shows the signed-in user's receiving addresses in a list and reloads them from the server on
 * every resume. The "title" intent extra picks the mode. With "选择地址", the add button is hidden, a
 * menu is shown and tapping an item posts an AddressSelectEvent and closes the screen. With no
 * title, tapping an item opens that address for editing. getUserAddressData fills
 * receivingAddressBeanList and hands it to a single, lazily created adapter, and the item
 * listeners index that same list by position.
 */
package com.talvero.meco.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.adapter.ReceivingAddressAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.ReceivingAddressBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.event.AddressSelectEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ReceivingAddressActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getContentView() {

        return R.layout.receiving_address_layout;
    }

    /**
     * Starts as an empty string but becomes null when the intent has no "title" extra, which is
     * why every check tests for both.
     */
    private String title="";
    @Override
    protected void initView() {
        setCustomTitle("收货地址");
        empty_img.setImageResource(R.drawable.address_empty_msg);
        msg_img.setImageResource(R.drawable.address_person_empyt_img);
    }

    @Override
    protected void initListener() {
        add_address_btn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume, not once, makes addresses added or edited in the screens
        // opened from here appear on return.
        getUserAddressData();
    }

    @Override
    protected void initData() {
        title =getIntent().getStringExtra("title");
        if(title!=null&&!title.equals("")){
            setCustomTitle(title);
            if(title.equals("选择地址")){
                add_address_btn.setVisibility(View.GONE);
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Position i indexes receivingAddressBeanList, the list last given to the
                        // adapter, so the two must stay in the same order.
                        EventBus.getDefault().post(new AddressSelectEvent(receivingAddressBeanList.get(i)));
                        finish();
                    }
                });
            }
        }else{
            // Taken only when the title is null or empty; a non-empty title other than "选择地址"
            // leaves the list with no item listener at all.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent=new Intent(ReceivingAddressActivity.this,EditReceivingAddressActivity.class);
                    // The whole bean goes into the intent under "data", which compiles only
                    // because ReceivingAddressBean is Serializable or Parcelable.
                    intent.putExtra("data", receivingAddressBeanList.get(i));
                    startActivity(intent);
                }
            });
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (title!=null&&!title.equals("")) {
            if(title.equals("选择地址")){
                MenuInflater inflater=getMenuInflater();
                inflater.inflate(R.menu.shoppingcart_menu, menu);
            }
        }

        // Returning true shows the menu even when nothing was inflated, so outside select mode it
        // is simply empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_update:
                // Opens a new instance of this same screen without a title extra, so that copy
                // runs in edit mode.
                startActivity(new Intent(ReceivingAddressActivity.this, ReceivingAddressActivity.class));
                break;
        }
        return true;

    }

    @InjectView(R.id.add_address_btn)
    Button add_address_btn;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.empty_img)
    ImageView empty_img;
    @InjectView(R.id.empty_layout)
    LinearLayout empty_layout;
    @InjectView(R.id.msg_img)
    ImageView msg_img;
    @InjectView(R.id.msg_bottom_txt)
    TextView msg_bottom_txt;
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.add_address_btn:
                Intent addIntent=new Intent(ReceivingAddressActivity.this,AddReceivingAddressActivity.class);
                startActivity(addIntent);
                break;
        }
    }

    private ReceivingAddressAdapter receivingAddressAdapter; //收货地址适配器
    List<ReceivingAddressBean> receivingAddressBeanList;
    /**
     * The first request keeps the loadingType set elsewhere; from the second request on, a dialog
     * is used instead.
     */
    private boolean is_first_load=true;

    /**
     * 请求收货地址列表
     */
    private void getUserAddressData(){

        if(is_first_load){
            is_first_load=false;
        }else{
            loadingType=LoadingType.TypeDialog;
        }
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("memberId", app.getUserId_2());
        ApiHelper.get(ctx, "sp/courier/getAddressByLoginUser.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {

                // The progress indicator is dismissed here only on success; failures go to
                // ErrorHappen with a retry that reruns the whole request.
                if (result.isSuccess()) {
                    dismissProgress();
                    // result.getObj() is read as a JSON object whose "address" field holds the
                    // array of addresses.
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    receivingAddressBeanList=JSON.parseArray(json.getString("address"), ReceivingAddressBean.class);
                    // Created once and reused on later resumes; each later call only swaps in the
                    // new list.
                    if(receivingAddressAdapter==null)
                    {
                        receivingAddressAdapter=new ReceivingAddressAdapter(ReceivingAddressActivity.this);
                        listview.setAdapter(receivingAddressAdapter);
                    }
                    receivingAddressAdapter.setList(receivingAddressBeanList);
                    // Both a null list and an empty one show empty_layout.
                    if (receivingAddressBeanList==null||receivingAddressBeanList.size()==0)
                    {
                        empty_layout.setVisibility(View.VISIBLE);
                    }else
                    {
                        empty_layout.setVisibility(View.GONE);
                    }
                } else {
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            getUserAddressData();
                        }
                    });
                }
            }
        });
    }

}
