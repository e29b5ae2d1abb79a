/*
 * Shows one order fetched from the server, based on an order id passed in the launching Intent.
 * initData requests the order. On success the response is parsed into an OrderDetailBean,
 * setShowData fills the address, price, presale and status views, and then getExpressInfo makes a
 * second request for logistics data. orderDetailBean is shared state set by that first response,
 * and the click handlers for the logistics, remind and confirm views all read it afterwards. A
 * confirmation dialog built in initView guards the confirm-receipt request. The options menu
 * switches between two message icons according to the app's unread flag.
 */
package com.talvero.meco.activity.BuyActivity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.NonScrollListView;
import com.talvero.meco.view.dialog.AnimationDialog;
import com.talvero.meco.view.dialog.DefaultDialog;
import com.talvero.meco.view.dialog.DialogSelectListener;
import com.talvero.meco.wxapi.WXEntryActivity;

import java.io.Serializable;
import java.util.List;

/**
 * Screen lifecycle hooks come from BaseActivity, which calls getContentView, initView,
 * initListener and initData. onClick is reached because initListener registers this activity as
 * the click listener.
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Each annotated field is assigned by OrderDetailActivity$$ViewInjector from the id in its
     * annotation. That is why these fields are package-visible rather than private.
     */
    @InjectView(R.id.address_name)
    TextView address_name;
    @InjectView(R.id.address_mobile)
    TextView address_mobile;
    @InjectView(R.id.address_txt)
    TextView address_txt;
    @InjectView(R.id.express_address)
    TextView express_address;
    @InjectView(R.id.express_time)
    TextView express_time;
    @InjectView(R.id.order_id)
    TextView order_id;
    @InjectView(R.id.order_status)
    TextView order_status;
    @InjectView(R.id.deposit_price)
    TextView deposit_price;
    @InjectView(R.id.deposit_time)
    TextView deposit_time;
    @InjectView(R.id.deposit_status)
    TextView deposit_status;
    @InjectView(R.id.commodity_models_price)
    TextView commodity_models_price;
    @InjectView(R.id.commodity_models_status)
    TextView commodity_models_status;
    @InjectView(R.id.freight_price)
    TextView freight_price;
    @InjectView(R.id.order_all_price)
    TextView order_all_price;
    @InjectView(R.id.coupons_price)
    TextView coupons_price;
    @InjectView(R.id.real_payment_price)
    TextView real_payment_price;
    @InjectView(R.id.payment_time)
    TextView payment_time;
    @InjectView(R.id.comment_txt)
    TextView comment_txt;
    @InjectView(R.id.remind_txt)
    TextView remind_txt;
    @InjectView(R.id.confirm_txt)
    TextView confirm_txt;
    @InjectView(R.id.deposit_layout)
    LinearLayout deposit_layout;
    @InjectView(R.id.commodity_models_layout)
    LinearLayout commodity_models_layout;
    @InjectView(R.id.scan_express_img)
    ImageView scan_express_img;
    @InjectView(R.id.nonlistview)
    NonScrollListView nonlistview;
    @InjectView(R.id.scView)
    ScrollView scroll_view;
    @InjectView(R.id.retainage_time)
    TextView retainage_time;
    @InjectView(R.id.earnest_number)
    TextView earnest_number;
    @InjectView(R.id.retainage_number)
    TextView retainage_number;

    /**
     * A new adapter is created on every setShowData call, so a reload replaces the product list
     * instead of appending to it.
     */
    private AllOrderAdapter allOrderAdapter;
    /**
     * Holds the id read from the Intent in initView. It is sent as cr.ordersId for the detail
     * request and as ordersId for the confirm-receipt request.
     */
    private String orderId="";
    /**
     * Stays null until the detail request succeeds. The click handlers and remindExpress
     * dereference it, so they rely on that response having arrived.
     */
    OrderDetailBean orderDetailBean;
    /**
     * Built once in initView and reused by every tap on the confirm view.
     */
    DefaultDialog defaultDialog;
    /**
     * BaseActivity inflates this layout, and its ids must match those in the view injector.
     */
    @Override
    protected int getContentView() {
        return R.layout.order_detail_layout;
    }

    /**
     * The logistics time view starts hidden and is shown only when getExpressInfo finds a
     * logistics entry. The dialog is built here so that it already exists when onClick shows it.
     */
    @Override
    protected void initView() {
        setCustomTitle("订单详情");
        orderId = getIntent().getStringExtra("orderId");
        express_time.setVisibility(View.GONE);
        initConfirmDialog();
    }
    /**
     * Is null until onCreateOptionsMenu runs, which is why onResume checks for null before
     * touching it.
     */
    private Menu msgMenu;
    /**
     * Resyncs the two message items with the unread flag each time the screen returns to the
     * foreground. This matters because the flag can change while another screen, such as
     * MessageActivity, is on top. Exactly one of the two items is left visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (msgMenu != null){
            if(app.getNotReadMessage()){
                msgMenu.findItem(R.id.action_msg).setVisible(true);
                msgMenu.findItem(R.id.action_no_msg).setVisible(false);
            }else{
                msgMenu.findItem(R.id.action_msg).setVisible(false);
                msgMenu.findItem(R.id.action_no_msg).setVisible(true);
            }
        }

    }

    /**
     * All of these views share this activity as their listener, and onClick tells them apart by
     * view id.
     */
    @Override
    protected void initListener() {
        scan_express_img.setOnClickListener(this);
        comment_txt.setOnClickListener(this);
        remind_txt.setOnClickListener(this);
        confirm_txt.setOnClickListener(this);
    }

    /**
     * The logistics view is compared against the same placeholder text that getExpressInfo writes
     * when no data exists. Changing that text in one place but not the other breaks this check.
     * The order's cid and its product list are passed to ExpressTracksActivity, and the list is
     * cast to Serializable to fit into the Intent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_express_img:
                if (express_address.getText().toString().equals("暂无物流信息")){
                    MyToast("暂无物流信息");
                }else {
                    startActivity(new Intent(OrderDetailActivity.this,ExpressTracksActivity.class).
                            putExtra("orderId",orderDetailBean.getOrder().getOrdersCid()).
                            putExtra("data", (Serializable) orderDetailBean.getProductList()));
                }
                break;
            case R.id.remind_txt:
                remindExpress();
                break;
            case R.id.confirm_txt:
                defaultDialog.show();
                break;
        }

    }
    /**
     * Sends the order's cid, not orderId, to the request-shipping endpoint. Only a successful
     * result gives feedback, and a failed call shows nothing.
     */
    private void remindExpress() {

        final ApiParams params = new ApiParams();
        params.put("ordersCid", orderDetailBean.getOrder().getOrdersCid());

        ApiHelper.get(this, "member/order/requestShipping.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {

                if (result.isSuccess()) {
                    MyToast("提醒发货成功");
                }

            }
        });
    }

    /**
     * Cancel only closes the dialog. OK closes it first and then starts confirmOrderInfo with the
     * orderId field. The dialog cannot be dismissed by touching outside it, so one of the two
     * buttons must be pressed.
     */
    private void initConfirmDialog() {
        defaultDialog = new DefaultDialog(this);
        defaultDialog.setDescription("确认收货件商品吗？");
        defaultDialog.setCanceledOnTouchOutside(false);
        defaultDialog.setDialogListener(new DialogSelectListener() {
            @Override
            public void onChlidViewClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_cancle:
                        defaultDialog.dismiss();
                        break;
                    case R.id.btn_ok:
                        defaultDialog.dismiss();
                        confirmOrderInfo(orderId);
                        break;
                }
            }
        });
    }
    /**
     * The progress dialog is closed before the result is examined, so it goes away on every
     * outcome. Three messages are possible: success when the response's code field is "0", failure
     * for any other code, and an error message when the request itself does not succeed.
     */
    private void confirmOrderInfo(String orderId){
        final AnimationDialog animationDialog = new AnimationDialog(OrderDetailActivity.this, "正在确认收货...");
        animationDialog.show();
        ApiParams params = new ApiParams();
        params.put("ordersId",orderId);
        animationDialog.show();
        ApiHelper.get(this, "member/order/confirmReceipt.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                if (animationDialog != null && animationDialog.isShowing()) {
                    animationDialog.dismiss();
                }
                if (result.isSuccess()) {
                    // The result object is turned back into a string and parsed as JSON, so code
                    // is compared as text. A response of {"code":"0"} gives the success toast, and
                    // {"code":"1"} gives the failure toast.
                    if(JSON.parseObject(result.getObj().toString()).getString("code").equals("0")){
                        MyToast("确认收货成功");
                    }else{
                        MyToast("确认收货失败");
                    }
                }else{
                    MyToast("确认收货出现异常");
                }
            }
        });
    }

    /**
     * Only the detail request starts here. The logistics request is chained from its success
     * callback.
     */
    @Override
    protected void initData() {

        getOrderDetailData();

    }

    /**
     * The request is keyed by the app's user id and orderId, with the language fixed to cn-cn. On
     * failure the handling goes to UserStateErrorHappen, whose retry callback calls this method
     * again, so a retry repeats the whole fetch-show-logistics chain.
     */
    private void getOrderDetailData() {
        loadingType = LoadingType.TypeInside;
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("cr.memberId", app.getUserId_2());
        params.put("cr.ordersId", orderId);
        params.put("cr.lang","cn-cn");
        ApiHelper.get(this, "sp/courier/getOrderInfoByOrderId.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    // The order sits as a nested orderInfo value inside the response. It is
                    // converted to a string and then mapped onto OrderDetailBean.
                    orderDetailBean = JSON.parseObject(json.getString("orderInfo").toString(),
                            OrderDetailBean.class);

                    setShowData(orderDetailBean);

                    // Must come after orderDetailBean is assigned, because getExpressInfo reads
                    // the order's cid from it.
                    getExpressInfo();

                } else {
                    UserStateErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            getOrderDetailData();
                        }
                    });
                }
            }
        });
    }

    /**
     * Fills every view from one bean. The presale block is shown only when getOrderPreSellInfo is
     * non-null and hidden otherwise. After that come the address, the product list, the money
     * fields and the order status. The order status is worked out from the pair of ordersEstate
     * and ordersPay.
     */
    private void setShowData(OrderDetailBean orderDetailBean) {

        if (orderDetailBean.getOrderPreSellInfo() != null){

            deposit_layout.setVisibility(View.VISIBLE);
            commodity_models_layout.setVisibility(View.VISIBLE);

            // The server-supplied current time is compared against both the deposit window and the
            // balance window, so the status labels follow the server clock and not the device
            // clock.
            Long presentTime = orderDetailBean.getOrderPreSellInfo().getNowTime();

            // The deposit time text is always filled in, but it becomes visible only in the
            // paid-deposit branch below.
            deposit_time.setVisibility(View.GONE);

            deposit_time.setText("付定金时间："+MyTools.getTimeFormat("yyyy-MM-dd HH:mm:ss",
                    orderDetailBean.getOrderPreSellInfo().getEarnestPaytime()));

            // Deposit status "0" means unpaid and shows one of three labels in orange. "1" shows
            // the paid label in black with a gray marker. Any other value matches neither branch,
            // so those views keep their layout defaults.
            if (orderDetailBean.getOrderPreSellInfo().getEarnestStatus().equals("0")){

                deposit_price.setText("定金"+orderDetailBean.getOrderPreSellInfo().getEarnest());
                earnest_number.setBackground(ctx.getResources().getDrawable(R.drawable.point_corner_shape));
                deposit_status.setTextColor(ctx.getResources().getColor(R.color.color_orange_01));
                // Before earnestStime the label is "not started". With earnestStime=1000,
                // earnestEtime=2000 and presentTime=50000, the check is 50000 <= 2000+86400, so
                // the label shows the MM.dd range as started. Only when presentTime is above 88400
                // does it show the range as ended.
                if (presentTime < orderDetailBean.getOrderPreSellInfo().getEarnestStime()){
                    deposit_status.setText("未开始");
                }else if (presentTime <= orderDetailBean.getOrderPreSellInfo().getEarnestEtime() + 24 * 60 * 60){
                    deposit_status.setText("("+ MyTools.getTimeFormat("MM.dd",orderDetailBean.getOrderPreSellInfo().getEarnestStime())
                            +"-"+MyTools.getTimeFormat("MM.dd",orderDetailBean.getOrderPreSellInfo().getEarnestEtime())+")已开始");
                }else {
                    deposit_status.setText("("+ MyTools.getTimeFormat("MM.dd",orderDetailBean.getOrderPreSellInfo().getEarnestStime())
                            +"-"+MyTools.getTimeFormat("MM.dd",orderDetailBean.getOrderPreSellInfo().getEarnestEtime())+")已结束");
                }
            }else if (orderDetailBean.getOrderPreSellInfo().getEarnestStatus().equals("1")){

                deposit_price.setText("已付定金"+orderDetailBean.getOrderPreSellInfo().getEarnest());
                deposit_status.setText("已完成");
                deposit_status.setTextColor(ctx.getResources().getColor(R.color.color_black));
                earnest_number.setBackground(ctx.getResources().getDrawable(R.drawable.point_corner_gray_shape));
                deposit_time.setVisibility(View.VISIBLE);

            }

            // The balance block follows the same pattern as the deposit block. Its time text is
            // filled in but hidden, and it is shown only when retainageStatus is "1".
            retainage_time.setVisibility(View.GONE);

            retainage_time.setText("付尾款时间："+
                    MyTools.getTimeFormat("yyyy-MM-dd HH:mm:ss",
                            orderDetailBean.getOrderPreSellInfo().getRetainagePaytime()));

            if (orderDetailBean.getOrderPreSellInfo().getRetainageStatus().equals("0")){

                // A balance of exactly 0.0 while unpaid is shown as a to-be-determined label
                // instead of a zero amount.
                if (orderDetailBean.getOrderPreSellInfo().getRetainage()== 0.0){
                    commodity_models_price.setText("商品款(待定)");
                }else {
                    commodity_models_price.setText("商品款"+orderDetailBean.getOrderPreSellInfo().getRetainage());
                }

                retainage_number.setBackground(ctx.getResources().getDrawable(R.drawable.point_corner_shape));

                commodity_models_status.setTextColor(ctx.getResources().getColor(R.color.color_orange_01));
                // The three-way split matches the deposit one: before retainageStime, up to
                // retainageEtime plus 86400, and after that.
                if (presentTime < orderDetailBean.getOrderPreSellInfo().getRetainageStime()){
                    commodity_models_status.setText("未开始");
                }else if (presentTime <= orderDetailBean.getOrderPreSellInfo().getRetainageEtime() + 24 * 60 * 60){
                    commodity_models_status.setText("(" +
                            MyTools.getTimeFormat("MM.dd",orderDetailBean.getOrderPreSellInfo().getRetainageStime())
                            +"-"+MyTools.getTimeFormat("MM.dd",orderDetailBean.getOrderPreSellInfo().getRetainageEtime())+")已开始");
                }else {
                    commodity_models_status.setText("("+ MyTools.getTimeFormat("MM.dd",orderDetailBean.getOrderPreSellInfo().getRetainageStime())
                            +"-"+MyTools.getTimeFormat("MM.dd",orderDetailBean.getOrderPreSellInfo().getRetainageEtime())+")已结束");
                }
            }else  if (orderDetailBean.getOrderPreSellInfo().getRetainageStatus().equals("1")){

                commodity_models_price.setText("已付商品款"+orderDetailBean.getOrderPreSellInfo().getRetainage());
                commodity_models_status.setText("已完成");
                commodity_models_status.setTextColor(ctx.getResources().getColor(R.color.color_black));
                retainage_number.setBackground(ctx.getResources().getDrawable(R.drawable.point_corner_gray_shape));
                retainage_time.setVisibility(View.VISIBLE);
            }
        }else {
            deposit_layout.setVisibility(View.GONE);
            commodity_models_layout.setVisibility(View.GONE);
        }

        //收货-地址
        address_name.setText("收货人："+orderDetailBean.getOrder().getConsigneeName());
        // The address line joins urban area, city and street with no separators between them.
        address_mobile.setText(orderDetailBean.getOrder().getConsigneePhone());
        address_txt.setText(orderDetailBean.getOrder().getConsigneeUrbanAreas() +
                orderDetailBean.getOrder().getConsigneeCity() +
                orderDetailBean.getOrder().getConsigneeAddr());
        //订单详情
        //订单编号
        order_id.setText("订单编号: "+orderDetailBean.getOrder().getOrdersCid());
        // The adapter is attached to the list before its data is added, so the list fills from
        // addListData.
        allOrderAdapter = new AllOrderAdapter(OrderDetailActivity.this);
        nonlistview.setAdapter(allOrderAdapter);
        allOrderAdapter.addListData(orderDetailBean.getProductList());
        //运费
        freight_price.setText(DisplayUtil.getMoneyDisplay(orderDetailBean.getOrder().getLogisticsCosts()));
        //订单总价
        if (orderDetailBean.getOrderPreSellInfo() != null){
            // For presale orders the total is worked out on the client. With earnest 100.0,
            // retainage 300.0 and logisticsCosts2 "10", DisplayUtil.getMoneyDisplay receives
            // 410.0. logisticsCosts2 must parse as a double.
            order_all_price.setText(DisplayUtil.getMoneyDisplay(orderDetailBean.getOrderPreSellInfo().getEarnest() +
                    orderDetailBean.getOrderPreSellInfo().getRetainage() +
                    Double.parseDouble(orderDetailBean.getOrder().getLogisticsCosts2())));
        }else {
            order_all_price.setText(DisplayUtil.getMoneyDisplay(orderDetailBean.getOrder().getAmount()));
        }
        // The presale paid amount is the same sum as the total above. The coupon shown below is
        // not subtracted from either value.
        if (orderDetailBean.getOrderPreSellInfo() != null){
            real_payment_price.setText(DisplayUtil.getMoneyDisplay(orderDetailBean.getOrderPreSellInfo().getEarnest() +
                    orderDetailBean.getOrderPreSellInfo().getRetainage() +
                    Double.parseDouble(orderDetailBean.getOrder().getLogisticsCosts2())));
        }else {
            // Non-presale orders add the freight to amount for the paid figure but not for the
            // total above. For example, amount 50 and freight 8 show 50 as the total and 58 as
            // paid.
            real_payment_price.setText(DisplayUtil.getMoneyDisplay(orderDetailBean.getOrder().getAmount() +
                    orderDetailBean.getOrder().getLogisticsCosts()));
        }
        // Only the first discount entry is shown. With no discounts the coupon view keeps its
        // layout text.
        if(orderDetailBean.getDiscountList()!=null&&orderDetailBean.getDiscountList().size()>0)
            //优惠券
            coupons_price.setText("-￥"+orderDetailBean.getDiscountList().get(0).getDiscount_Amount());
        //下单时间
        payment_time.setText("成交时间: " +
                MyTools.getTimeFormat("yyyy-MM-dd HH:mm:ss", orderDetailBean.getOrder().getAddTime()));

        String ordersEstate = orderDetailBean.getOrder().getOrdersEstate();//订单状态
        int ordersPay = orderDetailBean.getOrder().getOrdersPay();//支付状态
        // All three action views are hidden first, so that each status branch below only needs to
        // reveal the one it allows.
        comment_txt.setVisibility(View.GONE);
        remind_txt.setVisibility(View.GONE);
        confirm_txt.setVisibility(View.GONE);
        // Branches are tested in order, and the first match wins. For example, ("Approved", 4)
        // shows the stocking label and the remind view. ("UnderOrders", 1) skips the first branch
        // and lands in the awaiting-system-confirmation branch. Any pair that no branch covers
        // falls through to ordersPay 5, and then to the invalid-order label.
        if (ordersEstate.equals("UnderOrders") && ordersPay == 0) {//待支付
            order_status.setText("待支付");
        }else if((ordersEstate.equals("Approved") || ordersEstate.equals("LogisticsPeihuo")|| ordersEstate.equals("LogisticsCompleted"))&& (ordersPay == 1 || ordersPay == 4)){//备货中
            order_status.setText("备货中");
            remind_txt.setVisibility(View.VISIBLE);
        } else if(ordersEstate.equals("DeliveryTOCustomers") && ordersPay == 1){//配送中
            order_status.setText("等待确认收货");
            confirm_txt.setVisibility(View.VISIBLE);
        } else if (ordersEstate.equals("CompletionOFOrders") && ordersPay == 1) { //交易成功
            order_status.setText("已完成");
        } else if ((ordersEstate.equals("UnderOrders") || ordersEstate.equals("payConfirm")) && ordersPay == 1) { //待系统确认
            order_status.setText("待系统确认");
            remind_txt.setVisibility(View.VISIBLE);
        } else if (ordersPay == 5) { //已付定金
            order_status.setText("已付定金");
        } else {
            order_status.setText("无效订单");
        }
        // Called after all the text is set, so that the scroll view moves near its top after the
        // content has changed.
        scroll_view.smoothScrollTo(10, 10);

    }


    /**
     * 获取物流信息
     */
    private void getExpressInfo() {

        // Loads logistics data for the order's cid. It shows its own progress indicator, because
        // getOrderDetailData has already dismissed the first one. The first entry of
        // result.lastResult.data fills the address and time views.
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("cid", orderDetailBean.getOrder().getOrdersCid());
        params.put("pj", "mecoo");
        params.put("deviceType", 4);

        ApiHelper.get(this, "sp/courier/getDeliveryInfoByOrderCid.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    try {
                        if (result.isSuccess()){
                            String data=result.getObj().toString();
                            // A reply equal to this literal text is skipped without JSON parsing,
                            // and the views keep their current contents.
                            if(data!=null&&!data.equals("提交成功")){
                                JSONObject json = JSON.parseObject(data);
                                // The response is nested: result, then lastResult, then data. If
                                // any of these keys is missing, nothing is written, and the
                                // logistics views stay as the layout left them.
                                if(json.getString("result")!=null&&json.containsKey("result")){
                                    JSONObject temp=JSON.parseObject(json.getString("result"));
                                    if(temp.containsKey("lastResult")){
                                        JSONObject jsonLastResult=temp.getJSONObject("lastResult");
                                        if(jsonLastResult.containsKey("data")){
                                            List<LogisticBean> list = JSON.parseArray(jsonLastResult.getString("data"), LogisticBean.class);
                                            // Only the first entry is shown. An empty or null
                                            // list, or a null first element, writes the
                                            // placeholder text that onClick checks for.
                                            if (list != null&& !list.isEmpty()&& list.get(0)!=null) {
                                                express_address.setText(list.get(0).getContext());
                                                express_time.setVisibility(View.VISIBLE);
                                                express_time.setText(list.get(0).getFtime());
                                            } else {
                                                express_address.setText("暂无物流信息");
                                                express_time.setText("");
                                            }
                                        }

                                    }


                                }
                            }

                        }

                    } catch (Exception e) {
                        // Any parse error on the nested JSON also falls back to the placeholder,
                        // so the logistics view gets the same no-data state as a failed request.
                        e.printStackTrace();
                        express_address.setText("暂无物流信息");
                        express_time.setText("");
                    }

                } else {
                    // A failed request also writes the placeholder, which makes the logistics
                    // image show a toast instead of opening the tracking screen.
                    express_address.setText("暂无物流信息");
                    express_time.setText("");
                }
            }
        });

    }


    /**
     * The menu is kept in msgMenu so that onResume can toggle its items later. Only one of the two
     * message items is hidden here, according to the unread flag, which leaves the other with its
     * visibility from the menu resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.msg_setting, menu);
        msgMenu = menu;
        if(app.getNotReadMessage()){
            menu.findItem(R.id.action_no_msg).setVisible(false);
        }else{
            menu.findItem(R.id.action_msg).setVisible(false);
        }
        return true;
    }

    /**
     * A user who is not logged in is sent to WXEntryActivity for any item, including items outside
     * the two message cases. Both message items open MessageActivity. The method returns true in
     * every case, so the selection is treated as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!app.getUserLoginState()) {
            startActivity(new Intent(this, WXEntryActivity.class));
        } else {
            switch (item.getItemId()) {
                case R.id.action_msg:
                    Intent intent = new Intent(this, MessageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.action_no_msg:
                    Intent noIntent = new Intent(this, MessageActivity.class);
                    startActivity(noIntent);
                    break;
            }
        }

        return true;
    }
}
