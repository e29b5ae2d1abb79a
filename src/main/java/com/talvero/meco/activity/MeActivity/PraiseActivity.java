/*
 * Shows praise_layout under a fixed title that includes the count 8. Listener and data setup are
 * empty.
 */
package com.talvero.meco.activity.MeActivity;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseActivity;

public class PraiseActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.praise_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("喜欢过的用户（8）");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
