/*
 * Runs phone-number registration. The user enters a nickname, phone, password and a four-digit SMS
 * code and accepts the agreement, and the form is checked field by field before being posted to
 * the server. Tapping btn_code requests a code and, on success, starts a 60-second TimeCount that
 * disables the button and shows the seconds left. A broadcast receiver registered in initView and
 * removed in onDestroy reads incoming SMS, pulls out a four-digit code, cancels the countdown and
 * fills user_code through a Handler. The server's memberId decides the outcome, and the optional
 * oauthId and loginType extras tie the new account to a third-party login.
 */
package com.talvero.meco.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.activity.MeActivity.SexSelectActivity;
import com.talvero.meco.activity.product.WebViewActivity;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.MemberInfoBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.event.RefreshEvent;
import com.talvero.meco.util.InputFromatUtil;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.wxapi.WXEntryActivity;

import de.greenrobot.event.EventBus;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected int getContentView() {
        return R.layout.register_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("立即注册");
        // The agreement starts accepted, so reg_btn keeps its layout look and stays clickable
        // until the user unticks it.
        reg_check.setChecked(true);
        // 60000 ms in steps of 1000 ms gives the 60-second resend countdown shown on btn_code.
        time = new TimeCount(60000, 1000);
        oauthId=getIntent().getStringExtra("oauthId");
        // -1 marks a plain registration with no third-party login; Register uses it to decide
        // whether to send oauthId.
        loginType=getIntent().getIntExtra("loginType",-1);
        // Registers smsReceiver, which onDestroy unregisters; the two calls must stay paired.
        getSmsInfo();
        reg_agreement_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        reg_agreement_txt.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    protected void initListener() {
        login_txt.setOnClickListener(this);
        reg_btn.setOnClickListener(this);
        btn_code.setOnClickListener(this);
        reg_agreement_txt.setOnClickListener(this);
        pass_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // pass_check.isChecked() equals b here; checked shows the password as plain text,
                // unchecked masks it again.
                if (pass_check.isChecked())
                {
                    //显示密码
                    pass_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                }else
                {
                    pass_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        reg_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Unticking the agreement disables the button and greys it; the reg_btn branch of
                // onClick still checks reg_check as well.
                reg_btn.setClickable(b);
                if (b) {
                    reg_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_purple_color_selector));
                } else {
                    reg_btn.setBackgroundColor(getResources().getColor(R.color.color_gray));
                }
            }
        });
    }

    @Override
    protected void initData() {

    }


    @InjectView(R.id.login_txt)
    TextView login_txt;
    @InjectView(R.id.nickname_edit)
    EditText nickname_edit;
    @InjectView(R.id.phone_edit)
    EditText phone_edit;
    @InjectView(R.id.pass_edit)
    EditText pass_edit;
    @InjectView(R.id.reg_btn)
    Button reg_btn;
    @InjectView(R.id.reg_check)
    CheckBox reg_check;
    @InjectView(R.id.pass_check)
    CheckBox pass_check;
    @InjectView(R.id.btn_code)
    Button btn_code;
    @InjectView(R.id.user_code)
    EditText user_code;
    @InjectView(R.id.reg_agreement_txt)
    TextView reg_agreement_txt;
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btn_code:
                // Only checks for exactly 11 characters; the stricter InputFromatUtil.isMobileNO
                // check is applied at registration time.
                if (!phone_edit.getText().toString().equals("")&&phone_edit.getText().toString().length()==11)
                {
                    getUserMobile(phone_edit.getText().toString());
                }else
                {
                    MyToast("请输入手机号码或手机号码有误");
                }
                break;
            case R.id.reg_agreement_txt:
                Intent intent=new Intent(ctx, WebViewActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("home",true);
                intent.putExtra("way",true);
                // The agreement page address goes in "content", with "home" and "way" set for
                // WebViewActivity.
                intent.putExtra("content","http://m.shop.example/index.php?module=help&action=Agreement");
                ctx.startActivity(intent);
                break;
            case R.id.reg_btn:

                // Checks run in order and only the first failure is shown: nickname, phone format,
                // password, then a code of exactly four characters (matching the four-digit SMS
                // pattern), and finally the agreement box.
                if(nickname_edit.getText().toString().equals(""))
                {
                    MyToast("请输入昵称");
                }else if(!InputFromatUtil.isMobileNO(phone_edit.getText().toString()))
                {
                    MyToast("请输入手机号码或手机号码有误");
                }else if(pass_edit.getText().toString().equals(""))
                {
                    MyToast("请输入密码");
                }else if(user_code.getText().toString().equals("")||user_code.getText().toString().length()!=4)
                {
                    MyToast("请输入验证码或验证码有误");
                }else if (!reg_check.isChecked())
                {
                    MyToast("您尚未同意用户注册协议");
                }else
                {
                    Register(phone_edit.getText().toString(),pass_edit.getText().toString(), nickname_edit.getText().toString(),user_code.getText().toString());
                }

                break;
            case R.id.login_txt:
                // Returns to the login screen and closes registration.
                startActivity(new Intent(this, WXEntryActivity.class));
                finish();
                break;
        }
    }

    /**
     * 注册
     * @param phone
     * @param pass
     * @param nick
     * @param code
     */
    private void Register(final String phone, final String pass, String nick, String code)
    {
        // Uses a dialog-style progress indicator for this request.
        loadingType=LoadingType.TypeDialog;
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("m.phone", phone);
        params.put("m.password", pass);
        params.put("m.nickName", nick);
        params.put("code",code);
        // Sent as a string, so a plain registration sends "-1" as the source.
        params.put("m.source", loginType+"");
        params.put("m.ip", MyTools.getLocalIpAddress(this));
        // oauthId is sent only when the screen was opened from a third-party login, that is when
        // loginType is not -1.
        if (loginType!=-1) {
            params.put("m.oauthId", oauthId);
        }
        ApiHelper.post(ctx, "mecoo/member/memberRegister.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    // memberId carries the result: "-1" means the code was expired or wrong, "0"
                    // means the phone is already registered and the user is sent to log in, and
                    // any other value is the new member's id.
                    if (json.getString("memberId").equals("-1")) {
                        MyToast("验证码已过期或输入错误");
                    } else {
                        if (json.getString("memberId").equals("0")) {
                            MyToast("手机号已经注册，请直接登录");
                            startActivity(new Intent(RegisterActivity.this, WXEntryActivity.class));
                            finish();
                        } else {
                            MyToast("注册成功");
                            Intent sexIntent = new Intent(RegisterActivity.this, SexSelectActivity.class);
                            // The phone and password are passed on to SexSelectActivity along with
                            // the new id and loginType.
                            sexIntent.putExtra("memberId", json.getString("memberId"));
                            sexIntent.putExtra("phone", phone);
                            sexIntent.putExtra("password", pass);
                            sexIntent.putExtra("loginType", loginType+"");
                            startActivity(sexIntent);
                            // Tells subscribers to refresh for the "Login" case before this screen
                            // closes.
                            EventBus.getDefault().post(new RefreshEvent("Login"));
                            finish();
                        }
                    }
                }
                // Reached on failure too, so the progress closes whatever the result; a failed
                // request shows no message here.
                dismissProgress();
                needShowProgress=false;
            }
        });
    }


    MemberInfoBean memberInfoBean;
    /**
     * 得到验证码
     * @param mobile
     */
    public void getUserMobile(String mobile)
    {
        ApiParams params = new ApiParams();
        params.put("phone",mobile);
        // The countdown starts only when the server accepts the request, so after a failure
        // btn_code stays tappable for another try.
        ApiHelper.get(ctx, "mecoo/member/getValidateCode.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                needShowProgress=false;
                if (result.isSuccess()) {
                    time.start();
                }
            }
        });
    }


    private Handler handler;
    private String strContent;
    /**
     * Matches a run of exactly four digits with no digit on either side: "code 1234." yields 1234,
     * while "12345" yields nothing.
     */
    private String patternCoder = "(?<!\\d)\\d{4}(?!\\d)";
    private IntentFilter filter2;
    private BroadcastReceiver smsReceiver;
    /**
     * 注册广播来拦截短信
     */
    private void getSmsInfo() {

        // The receiver stores the code in strContent and sends an empty message. handleMessage
        // ignores the message, copies strContent into user_code, then restores btn_code's text and
        // makes it clickable.
        handler = new Handler() {
            public void handleMessage(Message msg) {

                user_code.setText(strContent);
                btn_code.setText("获取验证码");
                btn_code.setClickable(true);

            }
        };

        filter2 = new IntentFilter();
        filter2.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Highest possible priority, so this receiver is offered the SMS broadcast ahead of
        // lower-priority receivers.
        filter2.setPriority(Integer.MAX_VALUE);
        smsReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The "pdus" extra holds one raw PDU per message part; each part is checked on its
                // own.
                Object[] objs = (Object[]) intent.getExtras().get("pdus");
                for (Object obj : objs) {
                    byte[] pdu = (byte[]) obj;
                    SmsMessage sms = SmsMessage.createFromPdu(pdu);
                    String message = sms.getMessageBody(); // 短信内容
                    String from = sms.getOriginatingAddress(); // 短信来源手机号码
                    // Parts without a sender address are skipped.
                    if (!TextUtils.isEmpty(from)) {
                        String code = MyTools.patternCode(message, patternCoder);
                        if (!TextUtils.isEmpty(code)) {
                            // Cancelling first stops onTick and onFinish from overwriting the
                            // button text the handler is about to set.
                            time.cancel();
                            strContent = code;
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        };
        registerReceiver(smsReceiver, filter2);
    }
    private String oauthId="";
    private int loginType=-1;
    /**
     * Drives btn_code during the resend wait: each tick disables it and shows the whole seconds
     * left, and the end re-enables it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕
            btn_code.setText("重新验证");
            btn_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            btn_code.setClickable(false);
            // Integer division drops the remainder: 59400 ms left shows "59s重新获取".
            btn_code.setText(millisUntilFinished / 1000 + "s重新获取");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its callbacks from touching views after destroy, and the
        // receiver registered in getSmsInfo is removed here.
        time.cancel();
        unregisterReceiver(smsReceiver);
    }
    private  TimeCount time;
}
