/*
 * Lets a logged-in member set their sex with two buttons. The choice goes to the member update
 * endpoint with the stored user id. Only on success is it saved to the user_info preferences, a
 * header refresh event posted and the activity closed.
 */
package com.talvero.meco.activity.MeActivity;

import android.content.Context;
import android.view.View;

import butterknife.InjectView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.event.UpdateHeaderEvent;
import com.talvero.meco.util.SPUtil;
import com.talvero.meco.view.MyButton;

import de.greenrobot.event.EventBus;

public class SetSexActivity extends BaseActivity {
    @InjectView(R.id.man_txt)
    MyButton man_txt;
    @InjectView(R.id.woman_txt)
    MyButton woman_txt;

    @Override
    protected int getContentView() {
        return R.layout.sex_check_dialog_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("个人信息设置");
    }

    @Override
    protected void initListener() {
        man_txt.setOnClickListener(this);
        woman_txt.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Maps the two buttons to the sex codes sent to the server: 1 for man_txt and 2 for woman_txt;
     * other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.man_txt:
                setUserSex("1");
                break;
            case R.id.woman_txt:
                setUserSex("2");
                break;
        }
    }

    /**
     * On a failed result only the progress dialog is dismissed, so the user stays on this screen
     * and can try again.
     */
    private void setUserSex(final String gender) {
        loadingType = LoadingType.TypeDialog;
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("m.memberId", app.getUserId_2());
        params.put("m.sex", gender);
        ApiHelper.get(ctx, "mecoo/member/updateMemberInfo.htm",
                params,
                new ApiCallBack() {

                    @Override
                    public void receive(Result result) {
                        dismissProgress();
                        if (result.isSuccess()) {
                            SPUtil sp = new SPUtil(SetSexActivity.this, "user_info", Context.MODE_MULTI_PROCESS);
                            // The local copy stores display text rather than the code: 1 becomes 男
                            // and any other code becomes 女.
                            if (gender.equals("1")) {
                                sp.putValue("sex", "男");
                            } else {
                                sp.putValue("sex", "女");
                            }
                            EventBus.getDefault().post(new UpdateHeaderEvent("update"));
                            finish();
                        }
                    }
                });
    }
}
