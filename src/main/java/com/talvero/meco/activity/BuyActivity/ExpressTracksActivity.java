/*
 * Shows one order's products and the courier tracking for it. initData takes one of two paths.
 * With an "orderId" and product list in the Intent, it fills the product list directly and then
 * fetches tracking by order cid. With only "orderIds", getOrderDetailInfo first loads the order,
 * fills the list and then makes the same tracking call. The tracking response either becomes one
 * inflated row per tracking entry in express_info_layout, or a single placeholder line. The
 * message menu icon follows app.getNotReadMessage on creation and on each resume.
 */
package com.talvero.meco.activity.BuyActivity;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.activity.MeActivity.MessageActivity;
import com.talvero.meco.adapter.AllOrderAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.LogisticBean;
import com.talvero.meco.bean.OrderDetailBean;
import com.talvero.meco.bean.OrderProductListBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.view.NonScrollListView;
import com.talvero.meco.wxapi.WXEntryActivity;

import java.util.List;

public class ExpressTracksActivity extends BaseActivity {

    @InjectView(R.id.express_info_layout)
    LinearLayout express_info_layout;
    @InjectView(R.id.listview)
    NonScrollListView listview;
    private AllOrderAdapter allOrderAdapter;
    @InjectView(R.id.show_more_pro_txt)
    TextView show_more_pro_txt;
    @InjectView(R.id.express_logo)
    ImageView express_logo;
    @InjectView(R.id.express_name)
    TextView express_name;
    @InjectView(R.id.express_id)
    TextView express_id;


    /**
     * Order cid from the "orderId" extra; it selects the path in which the product list comes from
     * the Intent.
     */
    private String orderCid;
    private String orderIds;
    /**
     * Products passed in the Intent as a Serializable list, shown through allOrderAdapter.
     */
    private List<OrderProductListBean> orderProductListBeanList;

    /**
     * Held from onCreateOptionsMenu so onResume can switch the two message items; null until the
     * menu is created.
     */
    private Menu msgMenu;
    @Override
    protected int getContentView() {
        return R.layout.express_tracks_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("订单跟踪");

    }



    @Override
    protected void initListener() {
        show_more_pro_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only acts once an adapter exists. It passes 0 to setShowLines, which
                // in initData and getOrderDetailInfo is given 2, and then hides itself.
                if(allOrderAdapter!=null){
                    allOrderAdapter.setShowLines(0);
                    show_more_pro_txt.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume can run before the menu is created, so the null check skips the toggle until
        // msgMenu is set.
        if(msgMenu!=null) {
            if (app.getNotReadMessage()) {
                msgMenu.findItem(R.id.action_msg).setVisible(true);
                msgMenu.findItem(R.id.action_no_msg).setVisible(false);
            }else{
                msgMenu.findItem(R.id.action_msg).setVisible(false);
                msgMenu.findItem(R.id.action_no_msg).setVisible(true);
            }

        }
    }
    @Override
    protected void initData() {
        orderCid= getIntent().getStringExtra("orderId");
        orderProductListBeanList=(List<OrderProductListBean>)getIntent().getSerializableExtra("data");
        // Both extras are needed for the direct path; otherwise the "orderIds" extra is tried, and
        // if that is absent too the screen stays empty.
        if(orderCid!=null&&orderProductListBeanList!=null){
            allOrderAdapter= new AllOrderAdapter(this);
            allOrderAdapter.setIsComment(false);
            allOrderAdapter.setList(orderProductListBeanList, null);
            listview.setAdapter(allOrderAdapter);
            allOrderAdapter.setShowLines(2);
            getOrderExpressInfo(orderCid);
            // The label counts the products beyond the first two; with 5 products it reads
            // 显示剩余3件商品. For 2 or fewer the label is hidden, so a zero or negative count is never
            // seen.
            show_more_pro_txt.setText("显示剩余" + (orderProductListBeanList.size() - 2) + "件商品");
            if (orderProductListBeanList.size() <= 2) {
                show_more_pro_txt.setVisibility(View.GONE);
            }
        }else if(getIntent().getStringExtra("orderIds")!=null){
            orderIds=getIntent().getStringExtra("orderIds");
            getOrderDetailInfo(orderIds);
        }
    }

    /**
     * Fetches courier info for the cid and either adds tracking rows or the placeholder. The
     * response must be a JSON object whose "result" holds "lastResult" with "nu", "com" and a
     * "data" array of LogisticBean.
     */
    private void getOrderExpressInfo(String cid) {

        ApiParams params = new ApiParams();
        params.put("cid",cid);
        params.put("pj","mecoo");
        params.put("deviceType",4);
        ApiHelper.get(this,"sp/courier/getDeliveryInfoByOrderCid.htm",params,new ApiCallBack(){

            @Override
            public void receive(Result result) {
                if(result.isSuccess()){
                    try {
                        if(result.isSuccess()) {
                            String data = result.getObj().toString();
                            // The plain text 提交成功 is treated as a reply with no tracking data, and
                            // so is a null payload.
                            if(data!=null&&!data.equals("提交成功")){
                                JSONObject json = JSON.parseObject(data);
                                if (json.getString("result") != null&&json.containsKey("result")) {
                                    JSONObject temp = JSON.parseObject(json.getString("result"));

                                    // If "lastResult" is missing, no row and no placeholder is
                                    // added.
                                    if (temp.containsKey("lastResult")) {
                                        JSONObject jsonLastResult = temp.getJSONObject("lastResult");

                                        // A missing "nu" or "com" key makes toUpperCase throw; the
                                        // catch below then adds the placeholder, and any text
                                        // already set stays in place.
                                        express_id.setText("快递单号："+jsonLastResult.getString("nu").toUpperCase());
                                        express_name.setText("快递公司："+jsonLastResult.getString("com").toUpperCase());

                                        // If "data" is absent, the courier name and number are
                                        // shown but nothing is added below them.
                                        if( jsonLastResult.containsKey("data")){

                                            List<LogisticBean> data2 = JSON.parseArray(jsonLastResult.getString("data"),LogisticBean.class);
                                            if(data2!=null&&data2.size()>0) {
                                                DisplayLogisticIfo(data2);
                                            }else {
                                                showNoLogisticInfo();
                                            }
                                        }
                                    }


                                }else{
                                    showNoLogisticInfo();
                                }
                            }else{
                                showNoLogisticInfo();
                            }
                        }


                    }catch (Exception e)
                    {
                        e.printStackTrace();
                        showNoLogisticInfo();
                    }
                }else{
                    showNoLogisticInfo();
                }
            }
        });
    }

    /** Adds the centred "暂无物流信息" line in place of the tracks. */
    private void showNoLogisticInfo() {
        TextView textView = new TextView(ExpressTracksActivity.this);
        textView.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        textView.setText("暂无物流信息");
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(getResources().getColor(R.color.color_white));
        textView.setTextColor(getResources().getColor(R.color.color_orange_01));
        express_info_layout.addView(textView);
    }

    /**
     * Adds one inflated row per entry, in list order. Only index 0 shows express_status_txt and
     * orange text; every later row shows express_last_status_txt and black text. Rows are appended
     * to what is already in the layout.
     */
    private void DisplayLogisticIfo(List<LogisticBean> data) {
        for(int i=0;i<data.size();i++){
            View view = LayoutInflater.from(ExpressTracksActivity.this).inflate(R.layout.express_tracks_address_item,null);
            TextView express_status_txt= (TextView)view.findViewById(R.id.express_status_txt);
            TextView express_last_status_txt= (TextView)view.findViewById(R.id.express_last_status_txt);
            TextView express_info_txt= (TextView)view.findViewById(R.id.express_info_txt);
            TextView express_info_date_txt= (TextView)view.findViewById(R.id.express_info_date_txt);

            if(i==0){
                express_status_txt.setVisibility(View.VISIBLE);
                express_last_status_txt.setVisibility(View.GONE);
                express_info_txt.setTextColor(getResources().getColor(R.color.color_orange_01));
            }else{
                express_status_txt.setVisibility(View.GONE);
                express_last_status_txt.setVisibility(View.VISIBLE);
                express_info_txt.setTextColor(getResources().getColor(R.color.color_black));
            }
            express_info_txt.setText(data.get(i).getContext());
            express_info_date_txt.setText(data.get(i).getFtime());
            express_info_layout.addView(view);
        }
    }

    /**
     * Loads the order by id with the inside loading style, then fills the product list the same
     * way as initData. It calls getOrderExpressInfo with the order's own cid, so tracking is
     * loaded only after the order detail arrives.
     */
    private void getOrderDetailInfo(final String cid) {
        loadingType = LoadingType.TypeInside;
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("cr.memberId",app.getUserId_2());
        params.put("cr.ordersId",cid);
        params.put("cr.lang","cn-cn");
        ApiHelper.get(this, "sp/courier/getOrderInfoByOrderId.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if(result.isSuccess()){
                    JSONObject json = JSONObject.parseObject(result.getObj().toString());
                    // The product list and order come from the "orderInfo" field; if it is
                    // missing, getProductList or getOrder fails here.
                    OrderDetailBean orderDetailBeans = JSON.parseObject(json.getString("orderInfo").toString(),OrderDetailBean.class);
                    allOrderAdapter= new AllOrderAdapter(ExpressTracksActivity.this);
                    allOrderAdapter.setIsComment(false);
                    allOrderAdapter.setList(orderDetailBeans.getProductList(), null);
                    listview.setAdapter(allOrderAdapter);
                    allOrderAdapter.setShowLines(2);
                    getOrderExpressInfo(orderDetailBeans.getOrder().getOrdersCid());
                    show_more_pro_txt.setText("显示剩余" + (orderDetailBeans.getProductList().size() - 2) + "件商品");
                    if (orderDetailBeans.getProductList().size() <= 2) {
                        show_more_pro_txt.setVisibility(View.GONE);
                    }
                }else{
                    // The retry runs getOrderDetailInfo again with the same order id.
                    UserStateErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            getOrderDetailInfo(cid);

                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.msg_setting, menu);
        // Kept so that onResume can update the icons later.
        msgMenu = menu;
        // Only one of action_msg and action_no_msg stays visible, depending on whether unread
        // messages exist.
        if(app.getNotReadMessage()){
            menu.findItem(R.id.action_no_msg).setVisible(false);
        }else{
            menu.findItem(R.id.action_msg).setVisible(false);
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the user is not logged in, any item opens WXEntryActivity instead of the message
        // screen.
        if (!app.getUserLoginState()) {
            startActivity(new Intent(this, WXEntryActivity.class));
        } else {
            Intent intent;
            // Both message items open MessageActivity; they differ only in which icon is shown.
            switch (item.getItemId()) {
                case R.id.action_msg:
                    intent = new Intent(this, MessageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.action_no_msg:
                    Intent intent2 = new Intent(this, MessageActivity.class);
                    startActivity(intent2);
                    break;
            }
        }
        return true;
    }
}
