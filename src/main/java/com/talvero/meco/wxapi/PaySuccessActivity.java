/*
 * Shows the payment-success screen on the layout shared with the failure screen, with the success
 * section visible. At setup it posts refresh events on EventBus and loads the order's details from
 * the server using the static Constants.orderId. order_tag from the Intent picks the order
 * button's label and its destination: the all-orders list for 0 or the deposit list for 1. The
 * home button and the back key post close events and finish, and the back key always goes to
 * AllOrderActivity.
 */
package com.talvero.meco.wxapi;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.activity.BuyActivity.MyAdvanceActivity;
import com.talvero.meco.activity.MeActivity.AllOrderActivity;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.OrderInfoBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.Result;
import com.talvero.meco.event.CloseEvent;
import com.talvero.meco.event.ClosePayEvent;
import com.talvero.meco.event.MainEvent;
import com.talvero.meco.event.MyAdvanceEvent;

import de.greenrobot.event.EventBus;

public class PaySuccessActivity extends BaseActivity {
    @InjectView(R.id.date)
    ImageView date;
    @InjectView(R.id.back_home_btn)
    Button back_home_btn;
    @InjectView(R.id.scan_order_btn)
    Button scan_order_btn;


    @InjectView(R.id.pay_success_layout)
    LinearLayout pay_success_layout;
    @InjectView(R.id.pay_fail_layout)
    LinearLayout pay_fail_layout;

    private int ORDER_OR_TAG = 0;

    @Override
    protected int getContentView() {
        return R.layout.pay_success_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("支付成功");
        pay_success_layout.setVisibility(View.VISIBLE);
        pay_fail_layout.setVisibility(View.GONE);

        // Defaults to 0 when the extra is absent. Values other than 0 and 1 leave the button with
        // its layout text.
        ORDER_OR_TAG = getIntent().getIntExtra("order_tag", 0);

        if (ORDER_OR_TAG == 0) {
            scan_order_btn.setText("查看订单");
        } else if (ORDER_OR_TAG == 1) {
            scan_order_btn.setText("查看预定订单");
        }
        // Posted once while the screen is set up, so subscribers can refresh the deposit and order
        // lists right after a payment.
        EventBus.getDefault().post(new MyAdvanceEvent("refresh"));
        EventBus.getDefault().post(new CloseEvent("refresh"));
    }

    @Override
    protected void initListener() {
        back_home_btn.setOnClickListener(this);
        scan_order_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The progress shown here is dismissed at the start of the request callback, on success
        // and on error alike.
        showProgress(true);
        // The Intent carries only order_tag, so the order id must already be in Constants.orderId;
        // PayFailtureActivity sets it before retrying.
        getOrderDate(Constants.orderId);
        //获取订单的信息
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_home_btn:
                EventBus.getDefault().post(new CloseEvent("all_order_close"));
                EventBus.getDefault().post(new ClosePayEvent("close"));
                EventBus.getDefault().post(new MainEvent("main"));
                finish();
                break;
            case R.id.scan_order_btn:
                EventBus.getDefault().post(new ClosePayEvent("close"));
                EventBus.getDefault().post(new CloseEvent("refresh"));
                // For a tag other than 0 or 1, neither screen is started, yet this screen still
                // finishes.
                if (ORDER_OR_TAG == 0) {
                    //查看订单 返回到全部订单页面
                    Intent orderIntent = new Intent(PaySuccessActivity.this, AllOrderActivity.class);
                    orderIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    orderIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(orderIntent);
                } else if (ORDER_OR_TAG == 1) {
                    //查看订单 返回到缴纳定金的页面
                    Intent orderIntent = new Intent(PaySuccessActivity.this, MyAdvanceActivity.class);
                    orderIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    orderIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(orderIntent);
                }
                finish();

                break;

        }
    }

    private void getOrderDate(String orderId) {
        ApiParams ap = new ApiParams();
        ap.put("cr.ordersId", orderId);
        ap.put("cr.memberId", app.getUserId_2());
        ap.put("cr.lang", "cn-cn");
        ap.put("websiteId", "9");
        ApiHelper.get(PaySuccessActivity.this, "sp/courier/getOrderInfoByOrderId.htm", ap, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(result.getObj().toString());
                    OrderInfoBean orderInfoBean = JSON.parseObject(jsonObject.getString("orderInfo"), OrderInfoBean.class);
                    // The status image changes to the success message only after the order info
                    // request succeeds. On error it keeps the layout's image.
                    date.setImageResource(R.drawable.pay_success_msg);
                } else {
                    // The retry re-reads Constants.orderId instead of the orderId argument, so it
                    // follows any change to that static field made in the meantime.
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            getOrderDate(Constants.orderId);
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the order button, this ignores ORDER_OR_TAG and always returns to the all-orders
        // list. Returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回到全部订单页面
            EventBus.getDefault().post(new ClosePayEvent("close"));
            Intent orderIntent = new Intent(PaySuccessActivity.this, AllOrderActivity.class);
            orderIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            orderIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(orderIntent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
