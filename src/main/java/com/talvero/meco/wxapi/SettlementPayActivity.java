/*
 * This is a checkout screen for one order whose ID, display ID and price arrive in the Intent; the
 * user picks Alipay or WeChat Pay and then starts payment. initView restores the last chosen
 * method from SPUtil and reads order_tag, and initData fills in the order labels. On pay_btn,
 * onClick checks that a method is selected, copies the order details into Constants and calls one
 * of two request methods. Each request fetches signed payment parameters from the server and hands
 * them to a payment wrapper, or opens PayFailtureActivity when no sign comes back. Alipay outcomes
 * come back through a listener that routes to a result screen, while ClosePayEvent over EventBus
 * can finish the screen at any time.
 */
package com.talvero.meco.wxapi;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.alipay.MecoAlipay;
import com.talvero.meco.alipay.PayStatus;
import com.talvero.meco.alipay.onPayStatusListener;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.AliPayBean;
import com.talvero.meco.bean.WeiXinPayPaBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.event.ClosePayEvent;
import com.talvero.meco.util.SPUtil;

import de.greenrobot.event.EventBus;

public class SettlementPayActivity extends BaseActivity{
    @InjectView(R.id.order_id)
    TextView order_id;
    @InjectView(R.id.order_price)
    TextView order_price;

    @InjectView(R.id.zhifubao_pay_check)
    CheckBox zhifubao_pay_check;
    @InjectView(R.id.weixin_pay_check)
    CheckBox weixin_pay_check;
    @InjectView(R.id.zhifubao_pay_layout)
    LinearLayout zhifubao_pay_layout;
    @InjectView(R.id.weixin_pay_layout)
    LinearLayout weixin_pay_layout;

    @InjectView(R.id.pay_btn)
    Button pay_btn;

    private String orderId,ordersCid;
    private String orderPrice;
    private WeiXinPayPaBean weiXinPayPaBean;
    /**
     * Preferences store that keeps the last chosen payment method under pay_type; it is created in
     * initView and written in onClick.
     */
    SPUtil last_sp;
    private AliPayBean aliPayBean;
    /**
     * Order tag forwarded to the success and failure screens and to Constants; it stays 0 when the
     * Intent carries no order_tag.
     */
    private int ORDER_OR_TAG = 0;
    @Override
    protected int getContentView() {
        return R.layout.pay_ment_layout;
    }

    protected void initView(){
        setCustomTitle("支付收银台");
        // The screen is registered here and unregistered in onDestroy, so onEvent can close it
        // only while it exists.
        EventBus.getDefault().register(this);
        last_sp    = new SPUtil(this, "last_data_info", 4);
        // pay_type: 0 = Alipay, 1 = WeChat Pay
        int pay_type=last_sp.getValue("pay_type",1);
        switch (pay_type){
            case 0:
                zhifubao_pay_check.setChecked(true);
                weixin_pay_check.setChecked(false);
                break;
            case 1:
                zhifubao_pay_check.setChecked(false);
                weixin_pay_check.setChecked(true);
                break;
        }

        ORDER_OR_TAG =getIntent().getIntExtra("order_tag",0);
    }

    public void onEvent(ClosePayEvent event) {
        // Only the exact message close finishes the screen; ClosePayEvents with any other message
        // are ignored.
        if(event.getMsg().equals("close")){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    protected void initListener() {
        pay_btn.setOnClickListener(this);
        zhifubao_pay_check.setOnClickListener(this);
        weixin_pay_check.setOnClickListener(this);
    }

    protected void initData() {
        orderId =getIntent().getStringExtra("orderId");
        ordersCid=getIntent().getStringExtra("ordersCid");
        orderPrice=getIntent().getStringExtra("orderPrice");
        // The label shows ordersCid when present, but both server requests always send orderId.
        if (null!=ordersCid){
            order_id.setText(ordersCid);
        }else{
            order_id.setText(orderId);
        }

        order_price.setText(orderPrice+"元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pay_btn:
                // Guards the state where neither box is checked, which initView can leave behind
                // for an unrecognised stored pay_type.
                if (!zhifubao_pay_check.isChecked()&&!weixin_pay_check.isChecked()){
                    MyToast("请选择支付方式");
                    return;
                }
                // Order details go into static Constants fields before either request starts, so
                // they can be read outside this activity.
                Constants.orderId=orderId;
                Constants.orderPrice=orderPrice;
                Constants.ORDER_OR_TAG = ORDER_OR_TAG;
                // WeChat takes priority if both boxes are checked, although the click handlers
                // below keep at most one checked.
                if (weixin_pay_check.isChecked()){
                    getWeiXinPayInfo();
                }else{
                    getAliPayInfo();
                }
                break;
            case R.id.zhifubao_pay_check:
                // A CheckBox toggles itself on click, so forcing true here keeps a re-tapped box
                // checked and makes the pair act like radio buttons; the choice is saved for the
                // next visit.
                zhifubao_pay_check.setChecked(true);
                weixin_pay_check.setChecked(false);
                last_sp.putValue("pay_type",0);
                break;
            case R.id.weixin_pay_check:
                weixin_pay_check.setChecked(true);
                zhifubao_pay_check.setChecked(false);
                last_sp.putValue("pay_type",1);
                break;
        }
    }
    /*
       * 获取微信支付信息
       * */
    private void getWeiXinPayInfo() {
        loadingType = LoadingType.TypeDialog;
        showProgress(true);

        final ApiParams params = new ApiParams();
        params.put("orderId", orderId);
        params.put("payMethod", "1");
        params.put("project", "1");

        // The response object is a JSON string in which code 0 marks success and the result field
        // holds a second JSON string, which is decoded into the bean.
        ApiHelper.get(ctx, "payment/weixin/getPrepayInfo.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    if(json.getString("code").equals("0")){
                        weiXinPayPaBean = JSON.parseObject(json.getString("result"), WeiXinPayPaBean.class);
                        // A missing sign means there is no usable prepay data: the error
                        // description is shown and PayFailtureActivity opens, while this screen
                        // stays open underneath.
                        if(weiXinPayPaBean.getSign()!=null){
                            UseWeiXin_toPay(weiXinPayPaBean);
                        }else{
                            MyToast(weiXinPayPaBean.getErr_code_des());
                            startActivity(new Intent(SettlementPayActivity.this,PayFailtureActivity.class).putExtra("orderId",orderId)
                                    .putExtra("orderPrice",orderPrice).putExtra("order_tag", ORDER_OR_TAG));
                        }
                    }else{
                        MyToast(json.getString("code").toString());
                    }
                } else {
                    // On a failed result, the retry callback reissues the whole request, including
                    // the progress dialog.
                    UserStateErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            getWeiXinPayInfo();
                        }
                    });
                }
            }
        });
    }

    /*
    * 获取支付宝支付信息
    * */
    private void getAliPayInfo() {
        loadingType = LoadingType.TypeDialog;
        showProgress(true);

        final ApiParams params = new ApiParams();
        params.put("orderId", orderId);
        params.put("payMethod", "1");
        params.put("project", "1");


        ApiHelper.get(ctx, "payment/alipay/getSignInfo.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    if(json.getString("code").equals("0")){
                        aliPayBean = JSON.parseObject(json.getString("result"), AliPayBean.class);
                        if(aliPayBean.getSign()!=null){
                            UseAlipay_toPay(aliPayBean);
                        }else{
                            // This follows the same flow as the WeChat request, except that a
                            // missing sign shows the bean's subject instead of an error
                            // description.
                            MyToast(aliPayBean.getSubject());
                            startActivity(new Intent(SettlementPayActivity.this,PayFailtureActivity.class).putExtra("orderId",orderId)
                                    .putExtra("orderPrice",orderPrice).putExtra("order_tag", ORDER_OR_TAG));
                        }
                    }else{
                        MyToast(json.getString("code").toString());
                    }
                } else {
                    UserStateErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            getAliPayInfo();
                        }
                    });
                }
            }
        });
    }

    /*
    * 开始微信支付
    * */
    private void UseWeiXin_toPay(WeiXinPayPaBean bean){
        // No result listener is attached here, so this screen remains open after the hand-off
        // until a ClosePayEvent finishes it or the user leaves.
        MecoWeiXinPay mweixinpay= new MecoWeiXinPay(ctx);
        mweixinpay.pay(bean);
    }

    /*
    * 开始阿里支付
    * */
    private void UseAlipay_toPay(AliPayBean aliPayBean){
        // Both outcomes open a result screen and then finish this one; only the failure screen
        // also receives orderId and orderPrice.
        MecoAlipay mecoAlipay=new MecoAlipay(SettlementPayActivity.this, new onPayStatusListener() {
            @Override
            public void onPaySuccess(String msg) {
                startActivity(new Intent(SettlementPayActivity.this,PaySuccessActivity.class).putExtra("order_tag", ORDER_OR_TAG));
                finish();


            }

            @Override
            public void onPayFail(PayStatus status, String msg) {
                startActivity(new Intent(SettlementPayActivity.this,PayFailtureActivity.class).putExtra("orderId",orderId)
                        .putExtra("orderPrice",orderPrice).putExtra("order_tag", ORDER_OR_TAG));
                finish();

            }
        });
        // The amount and trade number come from the server-signed bean, not from the Intent's
        // orderPrice.
        mecoAlipay.pay(aliPayBean.getTotal_fee(),aliPayBean.getOut_trade_no(),aliPayBean);
    }

}
