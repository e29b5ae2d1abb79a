/*
 * Starts an Alipay payment on a worker thread and reports the outcome to an onPayStatusListener.
 * pay joins the server-supplied request parameters with the encoded signature, runs the blocking
 * PayTask on a new thread, and posts the raw result to mHandler. The handler parses it with
 * PayResult, maps the status code to a PayStatus and calls onPaySuccess or onPayFail. Because
 * mHandler is built without a Looper argument, it binds to the thread that constructs this object,
 * which must therefore have a Looper, such as the main thread.
 */
package com.talvero.meco.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.talvero.meco.bean.AliPayBean;
import com.talvero.meco.util.MLog;

import java.net.URLEncoder;

public class MecoAlipay {

    private final static String TAG = MecoAlipay.class.getSimpleName();
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    private Activity context;
    private onPayStatusListener onListener;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            PayStatus payStatus = PayStatus.Pay_Failure;

            switch (msg.what) {
            case SDK_PAY_FLAG: {
                PayResult payResult = new PayResult((String) msg.obj);

                // 支付宝返回此次支付结果及加签
                String resultInfo = payResult.getResult();

                MLog.e(TAG, resultInfo);

                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    payStatus = PayStatus.Pay_Success;
                } else {
                    // “8000”代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        payStatus = PayStatus.Pay_Confirm;
                    } else {
                        // 其他值判断为支付失败
                        payStatus = PayStatus.Pay_Failure;
                    }
                }
                
                // Without a listener the result is only logged.
                if (onListener != null) {
                    if (payStatus == PayStatus.Pay_Success) {
                        onListener.onPaySuccess("支付成功");
                    } 
                    else {
                        onListener.onPayFail(payStatus, "支付失败");
                    }
                }
            }
                break;

            case SDK_CHECK_FLAG: {
                MLog.e(TAG, msg.obj.toString());
            }
                break;

            default:
                break;
            }
        }
    };

    public MecoAlipay(Activity ctx, onPayStatusListener listener) {
        this.context = ctx;
        this.onListener = listener;
    }

    /**
     * Builds a PayTask solely to read the SDK version, using the Activity given to the
     * constructor.
     */
    public String getSDKVersion() {
        PayTask payTask = new PayTask(context);
        return payTask.getVersion();
    }

    private String getOrderInfo(String price, String orderNum, AliPayBean config) {

        // 合作者身份ID
        String orderInfo = "partner=" + "\"" + config.getPartner() + "\"";

        // 收款支付宝账号
        orderInfo += "&seller_id=" + "\"" + config.getSeller_id() + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + orderNum + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + "MeCo" + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + String.format("订单号：%1$s", orderNum) + "\"";

        // 商品金额
        if (MLog.EnDebug) {
            // In debug builds the charged amount is fixed at 0.01 whatever price is passed.
            orderInfo += "&total_fee=" + "\"" + "0.01" + "\"";
        } else {
            orderInfo += "&total_fee=" + "\"" + price + "\"";
        }

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + config.getNotify_url() + "\"";

        // 服务接口名称，固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型，固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码，固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"60m\"";

        // 支付成功后的跳转url
        orderInfo += "&return_url=\"m.alipay.com\"";

        MLog.e(TAG, orderInfo);
        return orderInfo;
    }

    /**
     * sign the order info. 对订单信息进行签名
     * 
     * @param content
     *            待签名订单信息
     */
    private String sign(String content, String RSA_PRIVATE) {
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    /**
     * get the sign type we use. 获取签名方式
     * 
     */
    private String getSignType() {
        return "sign_type=" + "\"" + "RSA" + "\"";
    }

    public void pay(String price, String orderNum, AliPayBean config) {

        // The catch covers only building the order string and starting the thread, such as a null
        // config; it prints the trace and the listener is not told.
        try {
            // 获取带签名的订单信息
            final String orderInfo = setOrderInfo(config);

            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(context);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(orderInfo);

                    // The result travels back as a message so the listener callbacks run on
                    // mHandler's thread, not on this worker.
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String setOrderInfo(AliPayBean aliPayBean) {

        // The signature is URL-encoded so characters such as +, / and = survive as a parameter
        // value; for example request a=1 and sign x+y give a=1&sign=x%2By&sign_type=RSA when the
        // sign type is RSA.
        String s1 = aliPayBean.getClientRequestParam() + "&sign=" + URLEncoder.encode(aliPayBean.getSign()) + "&sign_type=" + aliPayBean.getSign_type();
        MLog.e("alipay_info", "==========" + s1);
        return s1;
    }

}
