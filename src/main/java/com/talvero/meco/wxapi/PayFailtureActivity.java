/*
 * Shows the payment-failure screen for one order and lets the user retry with Alipay or WeChat
 * Pay. The order id, price and order_tag come from the launching Intent. The last chosen method is
 * kept in the "last_data_info" preferences under pay_type and preselects a checkbox. Pressing pay
 * copies the order into static Constants fields and asks the server for signed payment data. A
 * signed answer is handed to the matching payment wrapper, and an unsigned one shows a toast and
 * reopens this screen. The back key and the order button post close events on EventBus and return
 * to the all-orders or deposit screen.
 */
package com.talvero.meco.wxapi;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.activity.BuyActivity.MyAdvanceActivity;
import com.talvero.meco.activity.MeActivity.AllOrderActivity;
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
import com.talvero.meco.event.CloseEvent;
import com.talvero.meco.event.ClosePayEvent;
import com.talvero.meco.event.MainEvent;
import com.talvero.meco.util.SPUtil;

import de.greenrobot.event.EventBus;

public class PayFailtureActivity extends BaseActivity {
    @InjectView(R.id.date)
    ImageView date;
    @InjectView(R.id.back_home_btn)
    Button back_home_btn;
    @InjectView(R.id.scan_order_btn)
    Button scan_order_btn;

    @InjectView(R.id.top_img)
    ImageView top_img;

    private String orderId;
    @InjectView(R.id.pay_success_layout)
    LinearLayout pay_success_layout;
    @InjectView(R.id.pay_fail_layout)
    LinearLayout pay_fail_layout;

    @InjectView(R.id.zhifubao_pay_check)
    CheckBox zhifubao_pay_check;
    @InjectView(R.id.weixin_pay_check)
    CheckBox weixin_pay_check;

    @InjectView(R.id.pay_btn)
    Button pay_btn;
    @InjectView(R.id.order_price)
    TextView order_price;

    private String orderPrice;
    private AliPayBean aliPayBean;
    private WeiXinPayPaBean weiXinPayPaBean;
    /**
     * Uses pay_type 0 for Alipay and 1 for WeChat. It is shared with any other code that opens the
     * same preferences file.
     */
    SPUtil last_sp;

    /**
     * When it is 0, the back key returns to AllOrderActivity; any other value returns to
     * MyAdvanceActivity. It is forwarded as order_tag to the screens this one launches.
     */
    private int ORDER_OR_TAG = 0;

    @Override
    protected int getContentView() {
        // Shares its layout with PaySuccessActivity; initView hides the success section and shows
        // the failure one.
        return R.layout.pay_success_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("支付失败");
        // Falls back to 0, the all-orders route, when the extra is absent.
        ORDER_OR_TAG = getIntent().getIntExtra("order_tag", 0);
        last_sp = new SPUtil(PayFailtureActivity.this, "last_data_info", Context.MODE_MULTI_PROCESS);
        orderId = getIntent().getStringExtra("orderId");
        orderPrice = getIntent().getStringExtra("orderPrice");
        date.setImageResource(R.drawable.pay_failture_msg);
        top_img.setImageResource(R.drawable.pay_fail_top_img);
        pay_fail_layout.setVisibility(View.VISIBLE);
        pay_success_layout.setVisibility(View.GONE);
        // The default of 1 preselects WeChat when nothing is saved. The switch has no default
        // branch, so any stored value other than 0 or 1 leaves both boxes in their layout state.
        int pay_type = last_sp.getValue("pay_type", 1);
        switch (pay_type) {
            case 0:
                zhifubao_pay_check.setChecked(true);
                weixin_pay_check.setChecked(false);
                break;
            case 1:
                zhifubao_pay_check.setChecked(false);
                weixin_pay_check.setChecked(true);
                break;
        }
    }

    @Override
    protected void initListener() {
        back_home_btn.setOnClickListener(this);
        scan_order_btn.setOnClickListener(this);

        zhifubao_pay_check.setOnClickListener(this);
        weixin_pay_check.setOnClickListener(this);

        pay_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Depends on orderPrice having been read from the Intent in initView. A missing extra
        // shows as "null元".
        order_price.setText(orderPrice + "元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_btn:
                // The click cases below keep at most one box checked, but both can still be
                // unchecked if the saved pay_type was neither 0 nor 1.
                if (!zhifubao_pay_check.isChecked() && !weixin_pay_check.isChecked()) {
                    MyToast("请选择支付方式");
                    return;
                }
                // These static fields carry the order to the next screens; PaySuccessActivity
                // loads its order details from Constants.orderId. They are set before either
                // request starts.
                Constants.orderId = orderId;
                Constants.orderPrice = orderPrice;
                Constants.ORDER_OR_TAG = ORDER_OR_TAG;
                // WeChat wins if both boxes are somehow checked; otherwise this falls to Alipay,
                // which the guard above guarantees is checked.
                if (weixin_pay_check.isChecked()) {
                    getWeiXinPayInfo();

                } else {
                    getAliPayInfo();
                }
                break;
            case R.id.zhifubao_pay_check:
                // A CheckBox toggles itself before its click listener runs, so it is forced back
                // to checked here. Tapping an already-selected method keeps it selected instead of
                // clearing both.
                zhifubao_pay_check.setChecked(true);
                weixin_pay_check.setChecked(false);
                last_sp.putValue("pay_type", 0);
                break;
            case R.id.weixin_pay_check:
                weixin_pay_check.setChecked(true);
                zhifubao_pay_check.setChecked(false);
                last_sp.putValue("pay_type", 1);
                break;

            case R.id.back_home_btn:
                // Posts three events to the default EventBus for whatever subscribers are
                // registered, then finishes only this screen.
                EventBus.getDefault().post(new CloseEvent("all_order_close"));
                EventBus.getDefault().post(new ClosePayEvent("close"));
                EventBus.getDefault().post(new MainEvent("main"));
                finish();
                break;
            case R.id.scan_order_btn:
                //查看订单 返回到全部订单页面
                EventBus.getDefault().post(new ClosePayEvent("close"));
                Intent orderIntent = new Intent(PayFailtureActivity.this, AllOrderActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing AllOrderActivity in the task. The
                // screens above it are removed and the intent is delivered to that instance
                // instead of creating a new one.
                orderIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                orderIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(orderIntent);
                finish();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling does not run on top of the
        // explicit navigation and finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new ClosePayEvent("close"));
            if (ORDER_OR_TAG == 0) {
                //返回到全部订单页面
                Intent orderIntent = new Intent(PayFailtureActivity.this, AllOrderActivity.class);
                orderIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                orderIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(orderIntent);

            } else {
                //返回到缴纳定金的页面
                Intent orderIntent = new Intent(PayFailtureActivity.this, MyAdvanceActivity.class);
                orderIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                orderIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(orderIntent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows a dialog-style progress indicator and requests WeChat prepay data for orderId. A
     * response whose code is "0" has its result parsed into weiXinPayPaBean. The request is async,
     * and the progress is dismissed first thing in the callback on every path.
     */
    private void getWeiXinPayInfo() {
        loadingType = LoadingType.TypeDialog;
        showProgress(true);
        ApiParams ap = new ApiParams();
        ap.put("orderId", orderId);
        ap.put("payMethod", "1");
        ap.put("project", "1");
        ApiHelper.get(ctx, "payment/weixin/getPrepayInfo.htm", ap, new ApiCallBack() {

            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {

                    JSONObject jsonObject = JSON.parseObject(result.getObj().toString());
                    if (jsonObject.getString("code").equals("0")) {
                        weiXinPayPaBean = JSON.parseObject(jsonObject.getString("result"), WeiXinPayPaBean.class);
                        // A non-null sign means the server produced payable data. Without it, the
                        // server's error description is shown.
                        if (weiXinPayPaBean.getSign() != null) {
                            UseWeiXin_toPay(weiXinPayPaBean);
                        } else {
                            MyToast(weiXinPayPaBean.getErr_code_des());
                            // The new failure screen gets the same order_tag and replaces this one.
                            startActivity(new Intent(PayFailtureActivity.this, PayFailtureActivity.class).putExtra("orderId", orderId).putExtra("orderPrice", orderPrice).putExtra("order_tag", ORDER_OR_TAG));
                            finish();
                        }
                    } else {
                        // A non-"0" code is shown to the user as the raw code string.
                        MyToast(jsonObject.getString("code").toString());
                    }
                } else {
                    // On a failed request, the retry callback reruns the whole method, including
                    // the progress dialog and a fresh request.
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

    /**
     * Same flow as getWeiXinPayInfo, against the Alipay sign-info endpoint. When no sign comes
     * back, the toast shows the bean's subject field.
     */
    private void getAliPayInfo() {
        loadingType = LoadingType.TypeDialog;
        showProgress(true);
        ApiParams ap = new ApiParams();
        ap.put("orderId", orderId);
        ap.put("payMethod", "1");
        ap.put("project", "1");
        ApiHelper.get(ctx, "payment/alipay/getSignInfo.htm", ap, new ApiCallBack() {

            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(result.getObj().toString());
                    if (jsonObject.getString("code").equals("0")) {
                        aliPayBean = JSON.parseObject(jsonObject.getString("result"), AliPayBean.class);

                        if (aliPayBean.getSign() != null) {
                            UseAlipay_toPay(aliPayBean);
                        } else {
                            MyToast(aliPayBean.getSubject());
                            startActivity(new Intent(PayFailtureActivity.this, PayFailtureActivity.class).putExtra("orderId", orderId).putExtra("orderPrice", orderPrice));
                        }
                    } else {
                        MyToast(jsonObject.getString("code").toString());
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

    /**
     * Passes the signed prepay data to MecoWeiXinPay without a result listener. Unlike the Alipay
     * path, this screen stays open after the hand-off.
     */
    private void UseWeiXin_toPay(WeiXinPayPaBean weiXinPayPaBean) {
        MecoWeiXinPay mecoWeiXinPay = new MecoWeiXinPay(ctx);
        mecoWeiXinPay.pay(weiXinPayPaBean);
    }

    /**
     * On success, opens PaySuccessActivity with the same order_tag. On failure, reopens this
     * screen with it. Both paths finish this instance.
     */
    private void UseAlipay_toPay(AliPayBean aliPayBean) {
        MecoAlipay mecoAlipay = new MecoAlipay(PayFailtureActivity.this, new onPayStatusListener() {
            @Override
            public void onPaySuccess(String infos) {
                //跳转到支付成功页面
                startActivity(new Intent(PayFailtureActivity.this, PaySuccessActivity.class).putExtra("order_tag", ORDER_OR_TAG));
                finish();
            }

            @Override
            public void onPayFail(PayStatus status, String infos) {
                //跳转到支付失败页面
                startActivity(new Intent(PayFailtureActivity.this, PayFailtureActivity.class).putExtra("orderId", orderId).putExtra("orderPrice", orderPrice).putExtra("order_tag", ORDER_OR_TAG));
                finish();
            }
        });
        // The amount and trade number passed here come from the server's sign info, not from the
        // orderPrice shown on screen.
        mecoAlipay.pay(aliPayBean.getTotal_fee(), aliPayBean.getOut_trade_no(), aliPayBean);


    }
}
