/*
 * Shows the topics the user follows by placing a FindThemeFragment, created with fromFavorite set,
 * in the findcontainer view.
 */
package com.talvero.meco.activity.discover;

import android.os.Bundle;

import com.talvero.meco.R;
import com.talvero.meco.activity.discover.frament.FindThemeFragment;
import com.talvero.meco.base.BaseActivity;

/**
 * 我的关注
 */
public class MyConcerActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.share_praise_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("我的关注");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // After recreation the fragment manager puts the earlier fragment back in the container,
        // so adding another here would stack a second list.
        if (getSupportFragmentManager().findFragmentById(R.id.findcontainer) != null) return;
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromFavorite",true);
        FindThemeFragment fragment = new FindThemeFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.findcontainer, fragment).commitAllowingStateLoss();
    }
}
