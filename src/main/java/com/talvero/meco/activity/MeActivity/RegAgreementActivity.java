/*
 * Shows reg_agreement_layout under the title "用户协议". Listener and data setup are empty, so the
 * screen only displays the layout.
 */
package com.talvero.meco.activity.MeActivity;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseActivity;

public class RegAgreementActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.reg_agreement_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("用户协议");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
