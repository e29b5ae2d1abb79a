/*
 * Asks a member to pick a sex; the member is identified by intent extras rather than a stored
 * session. The choice is sent to the member update endpoint. On success, SelectMyGeneActivity is
 * opened with the member id, chosen sex, phone, password and login type, and this screen closes.
 * The sex code passed on is the same one sent to the server, and the next screen uses it to filter
 * roles.
 */
package com.talvero.meco.activity.MeActivity;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.talvero.meco.R;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.Result;
import com.talvero.meco.view.MyButton;

public class SexSelectActivity extends BaseActivity
{
    @InjectView(R.id.man_txt)
    MyButton man_txt;
    @InjectView(R.id.woman_txt)
    MyButton woman_txt;
    private String memberId;
    private String phone;
    private String password;
    private String loginType;

    @Override
    protected int getContentView()
    {
        return R.layout.sex_select_layout;
    }

    @Override
    protected void initView()
    {
        setCustomTitle("个人信息设置");
    }

    @Override
    protected void initListener()
    {
        man_txt.setOnClickListener(this);
        woman_txt.setOnClickListener(this);
    }

    /**
     * The extras are kept for setUserSex, which forwards them unchanged to the next screen.
     */
    @Override
    protected void initData()
    {
        memberId = getIntent().getStringExtra("memberId");
        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("password");
        loginType = getIntent().getStringExtra("loginType");
    }

    /**
     * Uses 1 for man_txt and 2 for woman_txt, the same codes SetSexActivity uses.
     */
    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.man_txt:
                setUserSex("1");
                break;
            case R.id.woman_txt:
                setUserSex("2");
                break;
        }
    }

    /**
     * Inflates the setting menu and hides its post-topic and cancel items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.setting,menu);
        menu.findItem(R.id.action_post_topic).setVisible(false);
        menu.findItem(R.id.action_cancle).setVisible(false);
        return true;
    }

    /**
     * Nothing happens on a failed result except dismissing progress, so the user can pick again.
     */
    private void setUserSex(final String gender)
    {
        ApiParams params = new ApiParams();
        params.put("m.memberId", memberId);
        params.put("m.sex", gender);
        ApiHelper.get(ctx, "mecoo/member/updateMemberInfo.htm",
                params,
                new ApiCallBack()
                {

                    @Override
                    public void receive(Result result)
                    {
                        dismissProgress();
                        needShowProgress = false;
                        if (result.isSuccess())
                        {
                            JSON.parseObject(result.getObj().toString());
                            Intent geneIntent=new Intent(SexSelectActivity.this,SelectMyGeneActivity.class);
                            geneIntent.putExtra("memberId", memberId);
                            geneIntent.putExtra("sex", gender);
                            geneIntent.putExtra("phone", phone);
                            geneIntent.putExtra("password", password);
                            // Concatenation turns a missing loginType into the text null, which
                            // SelectMyGeneActivity then sends as the login source.
                            geneIntent.putExtra("loginType", loginType + "");
                            startActivity(geneIntent);
                            finish();

                        }
                    }
                });
    }
}
