/*
 * Shows two fragment pages in a ViewPager and a two-button RadioGroup that is inflated into the
 * custom title bar. initView builds both, and initListener then connects them, so initView has to
 * run first. Checking a button turns the pager to that page, and turning the pager checks the
 * button at the same index, so the two stay in step in both directions. The round trip stops
 * because the pager is already on the page it is asked to show.
 */
package com.talvero.meco.activity.discover;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talvero.meco.R;
import com.talvero.meco.activity.discover.frament.FindDramaFragment;
import com.talvero.meco.activity.discover.frament.FindThemeFragment;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.base.BaseFragmentPagerAdpter;

/**
 * 发现: two pages, the topics (FindThemeFragment) and the dramas (FindDramaFragment), switched by
 * the two tabs in the toolbar or by swiping.
 */
public class DiscoverActivity extends BaseActivity {

    /**
     * Holds the two pages; page indices follow the order in which fragments are added to the
     * adapter.
     */
    private ViewPager viewPager;
    /**
     * The tab group from the inflated title layout, not from the activity's own content view.
     */
    private RadioGroup checkGroup;

    @Override
    protected int getContentView() {
        return R.layout.fragment_pager_adapter;
    }

    @Override
    protected void initView() {
        setCustomTitle("");
        // Inflated with no parent because setCustomTitleLayout places the view itself.
        View headView = LayoutInflater.from(this).inflate(R.layout.theme_logo_title_layout, null);
        checkGroup = (RadioGroup) headView.findViewById(R.id.radioRroup);
        ((RadioButton) headView.findViewById(R.id.radioLeft)).setText("主题");
        ((RadioButton) headView.findViewById(R.id.radioRight)).setText("剧集");
        setCustomTitleLayout(headView);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The add order fixes the page indices that both listeners rely on: themes are page 0 and
        // dramas are page 1.
        BaseFragmentPagerAdpter adpter = new BaseFragmentPagerAdpter(getSupportFragmentManager());
        adpter.add(new FindThemeFragment());
        adpter.add(new FindDramaFragment());
        viewPager.setAdapter(adpter);
    }

    @Override
    protected void initListener() {
        checkGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only radioLeft maps to page 0; any other checked id maps to page 1.
                viewPager.setCurrentItem(checkedId == R.id.radioLeft ? 0 : 1);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Assumes the group's children are in page order, one per page, so position 1
                // finds the right-hand button.
                checkGroup.check(checkGroup.getChildAt(position).getId());
            }
        });
    }

    @Override
    protected void initData() {

    }
}
