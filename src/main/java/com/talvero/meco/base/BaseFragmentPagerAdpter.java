/*
 * An ordered list of fragments backs this adapter: getItem returns the fragment at a position and
 * getCount is the list's size.
 */
package com.talvero.meco.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the fragments added to it, in the order they were added.
 */
public class BaseFragmentPagerAdpter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<Fragment>();

    public BaseFragmentPagerAdpter(FragmentManager fm) {
        super(fm);
    }

    public void add(Fragment fragment) {
        fragments.add(fragment);
        // Notifying tells an attached ViewPager that the count has grown, so the new page can be
        // paged to.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
