package com.talvero.meco.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talvero.meco.bean.WeiXinPayPaBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.MLog;

/**
 * Stand-in for WeChat pay, which can't be had here: it never pays. pay() answers unpaid at once
 * and reports it as a failed WeChat payment does, through PayFailtureActivity with the order that
 * the paying screen left in Constants (orderId, orderPrice, ORDER_OR_TAG); the paying screen is
 * closed, as after a failed Alipay payment.
 */
public class MecoWeiXinPay {

    private static final String TAG = MecoWeiXinPay.class.getSimpleName();

    private final Context ctx;

    public MecoWeiXinPay(Context ctx) {
        this.ctx = ctx;
    }

    public void pay(WeiXinPayPaBean bean) {
        MLog.e(TAG, "WeChat pay is not available, sign " + bean.getSign());
        Toast.makeText(ctx, "微信支付不可用", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(ctx, PayFailtureActivity.class)
                .putExtra("orderId", Constants.orderId)
                .putExtra("orderPrice", Constants.orderPrice)
                .putExtra("order_tag", Constants.ORDER_OR_TAG);
        if (!(ctx instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
        if (ctx instanceof Activity)
            ((Activity) ctx).finish();
    }
}
