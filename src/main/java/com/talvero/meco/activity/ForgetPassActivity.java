/*
 * Resets a password through SMS verification. The code button requests a code for an 11-character
 * phone number, and a successful request starts a 60-second countdown that locks the button. The
 * reset button checks the phone, a non-empty password and a 4-character code before posting all
 * three. A receiver registered in initView reads incoming SMS, extracts a standalone four-digit
 * number, cancels the countdown and passes the number through strContent to a Handler, which fills
 * the code field and re-enables the button.
 */
package com.talvero.meco.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.MyTools;

public class ForgetPassActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.phone_edit)
    EditText phone_edit;
    @InjectView(R.id.pass_edit)
    EditText pass_edit;
    @InjectView(R.id.user_code)
    EditText user_code;
    @InjectView(R.id.btn_code)
    Button btn_code;
    @InjectView(R.id.find_btn)
    Button find_btn;
    private BroadcastReceiver smsReceiver;
    /**
     * Created in getSmsInfo, before the receiver can fire. It applies the SMS autofill to the
     * views through its message queue.
     */
    private Handler handler;
    private IntentFilter filter2;
    // 匹配的内容规则：独立的4位数字验证码
    private String patternCoder = "(?<!\\d)\\d{4}(?!\\d)";
    /**
     * Last code extracted by the SMS receiver, written just before the handler message is sent and
     * read when that message is handled.
     */
    private String strContent;
    @Override
    protected int getContentView() {
        return R.layout.forget_pass_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("重新设置密码");
        // Must be built before getSmsInfo registers the receiver, because the receiver, onClick
        // and onDestroy all use time. Ticks arrive every 1000 ms over 60000 ms.
        time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        getSmsInfo();
    }

    @Override
    protected void initListener() {
       btn_code.setOnClickListener(this);
        find_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_code:
                // Any text exactly 11 characters long passes; the characters are not checked. Ten
                // characters, for example, are rejected with the toast.
                if(phone_edit.getText().toString().equals("")||phone_edit.getText().toString().length()!=11){
                    MyToast("请输入手机号码或手机号码有误");
                }else {
                    getUserMobile(phone_edit.getText().toString());
                }
                break;
            case R.id.find_btn:
                // The checks cascade phone, then password, then code; the first one that fails
                // shows its toast and stops, so each click shows at most one message.
                if(phone_edit.getText().toString().equals("")||phone_edit.getText().toString().length()!=11){
                    MyToast("请输入手机号码或手机号码有误");
                }else {
                    if(pass_edit.getText().toString().equals("")){
                        MyToast("请输入密码");
                    }else {
                        // Exactly four characters are required, the same length the SMS pattern
                        // extracts.
                        if(user_code.getText().toString().equals("")||user_code.getText().toString().length()!=4){
                            MyToast("请输入验证码或验证码有误");
                        }else {
                            setPassWord(phone_edit.getText().toString(),pass_edit.getText().toString(),user_code.getText().toString());
                        }
                    }
                }
                break;
        }
    }
    /**
     * Shows a dialog-style progress and posts phone, password and code. On a successful result the
     * body is parsed as JSON: status "-1" keeps the screen open with an error toast, and any other
     * status toasts success and finishes the activity. A failed result only dismisses the
     * progress.
     */
    private void setPassWord(String phone,String pass,String code) {
        loadingType= LoadingType.TypeDialog;
        showProgress(true);
        ApiParams params=new ApiParams();
        params.put("phone",phone);
        params.put("password", pass);
        params.put("code", code);
        ApiHelper.post(ctx, "mecoo/member/resetPassword.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    String status=json.getString("status");
                    if(status.equals("-1")){
                        MyToast("验证码错误、或用户不存在");
                    }else{
                        MyToast("重置密码成功");
                        finish();
                    }
                }
                dismissProgress();
                needShowProgress=false;
            }
        });
    }
    //请求发送验证码，成功后开始倒计时
    public void getUserMobile(String mobile){
        // No progress is shown here. The countdown starts only on success, so after a failed
        // request the button stays clickable for another attempt.
        ApiParams params=new ApiParams();
        params.put("phone",mobile);
        ApiHelper.get(ctx, "mecoo/member/getValidateCode.htm",  params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                needShowProgress=false;
                if (result.isSuccess()) {
                    time.start();//开始倒计时
                }
            }
        });
    }
    //获取短信内容
    private void getSmsInfo() {
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // msg.what is not checked, so any message sent to this handler fills the field
                // from strContent.
                user_code.setText(strContent);
                btn_code.setText("获取验证码");
                btn_code.setClickable(true);
            }
        };
        filter2 = new IntentFilter();
        filter2.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Maximum priority puts this receiver ahead of lower-priority receivers of the ordered SMS
        // broadcast.
        filter2.setPriority(Integer.MAX_VALUE);
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The "pdus" extra holds one byte array per message part. Each part is parsed and
                // matched on its own.
                Object[] objs = (Object[]) intent.getExtras().get("pdus");
                for (Object obj : objs) {
                    byte[] pdu = (byte[]) obj;
                    SmsMessage sms = SmsMessage.createFromPdu(pdu);
                    // 短信内容
                    String message = sms.getMessageBody();
                    // 短信号码
                    String from = sms.getOriginatingAddress();
                    if (!TextUtils.isEmpty(from)) {
                        String code = MyTools.patternCode(message, patternCoder);
                        // An empty result means the body held no isolated four-digit number, so
                        // the message is ignored.
                        if (!TextUtils.isEmpty(code)) {
                            // cancel does not call onFinish, so the handler's button text is not
                            // later replaced by the finish label.
                            time.cancel();
                            strContent=code;
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        };
        // Registered for the activity's whole lifetime; onDestroy unregisters it.
        this.registerReceiver(smsReceiver, filter2);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps onTick from changing btn_code after the activity is destroyed.
        time.cancel();
        unregisterReceiver(smsReceiver);
    }

    /** 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {// 计时完毕时触发
            btn_code.setText("重新验证");
            btn_code.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btn_code.setClickable(false);
            // Integer division drops the remainder; for example, 59400 ms remaining shows
            // "59s重新获取".
            btn_code.setText(millisUntilFinished / 1000 + "s重新获取");
        }
    }
    private TimeCount time;
}
