/*
 * Shows one drama: the title extra becomes the toolbar title, or empty when absent, and a
 * DramaInfoFragment given the drama's id fills the container.
 */
package com.talvero.meco.activity.Drama;

import android.os.Bundle;

import com.talvero.meco.R;
import com.talvero.meco.activity.Drama.fragment.DramaInfoFragment;
import com.talvero.meco.base.BaseActivity;

/**
 * One drama under its "title": DramaInfoFragment with the int "dramaId".
 */
public class DramaInfoActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_drama_info;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        setCustomTitle(title == null ? "" : title);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // After recreation the fragment manager has already restored the fragment here, so adding
        // another would put a second copy in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.drama_info_container) != null) {
            return;
        }
        Bundle bundle = new Bundle();
        // A missing extra gives an id of 0.
        bundle.putInt("dramaId", getIntent().getIntExtra("dramaId", 0));
        DramaInfoFragment fragment = new DramaInfoFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.drama_info_container, fragment).commitAllowingStateLoss();
    }
}
