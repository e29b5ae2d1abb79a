package com.talvero.meco.activity.MeActivity;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseActivity;

/**
 * 勾搭TA, opened from the user page's "say hello" with no extras. Like the praise and attention
 * screens beside it, it loads nothing.
 */
public class SeduceActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_seduce;
    }

    @Override
    protected void initView() {
        setCustomTitle("勾搭TA");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
