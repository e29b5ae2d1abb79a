/*
 * Shows the praise layout under a fixed title carrying the count 8; it registers no listeners and
 * loads no data.
 */
package com.talvero.meco.activity.MeActivity;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseActivity;

/**
 * 关注
 */
public class AttentionActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.praise_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("TA关注用户（8）");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
