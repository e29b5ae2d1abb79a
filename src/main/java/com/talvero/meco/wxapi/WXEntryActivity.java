package com.talvero.meco.wxapi;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.activity.ForgetPassActivity;
import com.talvero.meco.activity.RegisterActivity;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.MemberInfoBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.event.EventType;
import com.talvero.meco.event.RefreshEvent;
import com.talvero.meco.event.ShoppingCartUpdateEvent;
import com.talvero.meco.event.UpdateHeaderEvent;
import com.talvero.meco.util.InputFromatUtil;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.util.SPUtil;
import com.talvero.meco.util.SaveUserInfoUtil;

import de.greenrobot.event.EventBus;

/**
 * 登录: phone and password. Once logged in, the user is saved, the guest cart is merged into the
 * member's, a "Login" RefreshEvent carrying the intent's EventType is posted, and the screen
 * finishes.
 */
public class WXEntryActivity extends BaseActivity {

    /** The source of a plain phone login, as RegisterActivity sends it. */
    private static final String loginType = "-1";

    private EditText phone_edit;
    private EditText pass_edit;
    private Button login_btn;
    private TextView register_txt;
    private TextView forget_txt;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setCustomTitle(R.string.login_title);
        phone_edit = (EditText) findViewById(R.id.login_phone_edit);
        pass_edit = (EditText) findViewById(R.id.login_pass_edit);
        login_btn = (Button) findViewById(R.id.login_btn);
        register_txt = (TextView) findViewById(R.id.login_register_txt);
        forget_txt = (TextView) findViewById(R.id.login_forget_txt);
        // The last phone that logged in, which SaveUserInfoUtil keeps apart from the user's data.
        phone_edit.setText(new SPUtil(this, "last_data_info", Context.MODE_MULTI_PROCESS).getValue("mobile", ""));
    }

    @Override
    protected void initListener() {
        login_btn.setOnClickListener(this);
        register_txt.setOnClickListener(this);
        forget_txt.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /** A user who logged in through the registration screens meanwhile needs this screen no more. */
    @Override
    protected void onResume() {
        super.onResume();
        if (app.getUserLoginState())
            finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                String phone = phone_edit.getText().toString().trim();
                String password = pass_edit.getText().toString();
                if (!InputFromatUtil.isMobileNO(phone)) {
                    MyToast("请输入手机号码或手机号码有误");
                } else if (password.equals("")) {
                    MyToast("请输入密码");
                } else {
                    login(phone, password);
                }
                break;
            case R.id.login_register_txt:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_forget_txt:
                startActivity(new Intent(this, ForgetPassActivity.class));
                break;
        }
    }

    private void login(final String phone, final String password) {
        loadingType = LoadingType.TypeDialog;
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("m.phone", phone);
        params.put("m.password", password);
        params.put("m.source", loginType);
        params.put("m.ip", MyTools.getLocalIpAddress(this));
        params.put("m.version", MyTools.getVersionCode(this));
        ApiHelper.post(ctx, "mecoo/member/memberLogin.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (!result.isSuccess()) {
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            login(phone, password);
                        }
                    });
                    return;
                }
                JSONObject json = JSON.parseObject(result.getObj().toString());
                // state "1": the phone is not registered; "2": the password is wrong.
                if (json.getString("state").equals("0")) {
                    MemberInfoBean memberInfoBean = JSON.parseObject(json.getString("memberInfo"), MemberInfoBean.class);
                    if (memberInfoBean != null) {
                        SaveUserInfoUtil.saveUserInfo(WXEntryActivity.this, memberInfoBean, "0");
                        EventBus.getDefault().post(new UpdateHeaderEvent("update"));
                        mergeShoppingCart();
                    }
                } else if (json.getString("state").equals("1")) {
                    MyToast("手机号未注册");
                } else if (json.getString("state").equals("2")) {
                    MyToast("密码错误");
                }
            }
        });
    }

    private void mergeShoppingCart() {
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("cookieId", MyTools.getUUID(ctx));
        params.put("memberId", app.getUserId_2());
        params.put("loginType", loginType);
        params.put("languageCode", "cn-cn");
        params.put("websiteId", "9");
        params.put("websiteIdLastView", "1");
        ApiHelper.get(ctx, "sp/shoppingCart/mergeShoppingCart.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                EventBus.getDefault().post(new ShoppingCartUpdateEvent(1));
                mergerWishlist();
            }
        });
    }

    private void mergerWishlist() {
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("cookie", MyTools.getUUID(ctx));
        params.put("memberId", app.getUserId_2());
        params.put("langCode", "cn-cn");
        params.put("websiteId", "9");
        ApiHelper.get(ctx, "sp/wishlist/mergeWishlist.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                // The screen that asked for the login reopens what the user wanted, by this type.
                RefreshEvent event = new RefreshEvent(RefreshEvent.Login);
                event.setType(EventType.mapIntToValue(getIntent().getIntExtra(EXTRA_EVENT_TYPE, 0)));
                EventBus.getDefault().post(event);
                finish();
            }
        });
    }
}
