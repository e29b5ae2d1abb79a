/*
 * Shows a static about screen: it supplies the about layout, sets the screen title, and registers
 * no listeners and loads no data.
 */
package com.talvero.meco.activity.MeActivity;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.about_us_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("关于我们");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

}
