/*
 * Holds two Meco_cycle_fragment feeds behind a two-button RadioGroup placed in the toolbar. Each
 * button maps to page 0 or 1. showPage hides the other page's fragment, then shows or first
 * creates the requested one under a tag built from the page number, and records the page in index.
 * Because fragments are found by tag, a recreated screen reuses the restored ones rather than
 * adding copies.
 */
package com.talvero.meco.activity.MeCoBa;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talvero.meco.R;
import com.talvero.meco.activity.MeCoBa.Fragment.Meco_cycle_fragment;
import com.talvero.meco.base.BaseActivity;

/**
 * 我的分享 / 我的赞: the user's own shares and the shares the user praised, two circle feeds that
 * the switch in the toolbar shows in turn.
 */
public class ShareAndPraiseActivity extends BaseActivity {

    private RadioGroup checkGroup;
    //当前页序号
    private int index = -1;

    @Override
    protected int getContentView() {
        return R.layout.share_praise_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("");
        View headView = LayoutInflater.from(this).inflate(R.layout.theme_logo_title_layout, null);
        checkGroup = (RadioGroup) headView.findViewById(R.id.radioRroup);
        ((RadioButton) headView.findViewById(R.id.radioLeft)).setText("我的分享");
        ((RadioButton) headView.findViewById(R.id.radioRight)).setText("我的赞");
        setCustomTitleLayout(headView);
    }

    @Override
    protected void initListener() {
        checkGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the left button counts as page 1.
                showPage(checkedId == R.id.radioLeft ? 0 : 1);
            }
        });
    }

    @Override
    protected void initData() {
        showPage(0);
    }

    /**
     * Shows page 0 (my shares) or 1 (my praises), making its feed the first time, and hides the
     * other.
     */
    private void showPage(int page) {
        // Checking the page that is already shown does nothing.
        if (page == index)
            return;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // 1 - page gives the other page's tag: page 0 hides shareAndPraise1, and page 1 hides
        // shareAndPraise0.
        Fragment other = manager.findFragmentByTag(pageTag(1 - page));
        if (other != null)
            transaction.hide(other);
        Fragment fragment = manager.findFragmentByTag(pageTag(page));
        if (fragment == null) {
            fragment = new Meco_cycle_fragment();
            Bundle args = new Bundle();
            // The two pages differ only in this fromWhere value.
            args.putInt("fromWhere", page == 0 ? Meco_cycle_fragment.From_MyShare : Meco_cycle_fragment.From_MyParise);
            fragment.setArguments(args);
            transaction.add(R.id.findcontainer, fragment, pageTag(page));
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        index = page;
    }

    private static String pageTag(int page) {
        return "shareAndPraise" + page;
    }
}
