/*
 * Screen for editing a shipping address; it loads edit_address_layout and sets the title, and its
 * listener and data hooks are empty.
 */
package com.talvero.meco.activity.MeActivity;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseActivity;

/**
 * @Description:收货地址编辑界面
 */
public class EditAddressActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.edit_address_layout;
    }

    @Override
    protected void initView() {
     setCustomTitle("编辑收货地址");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
