/*
 * Binds the layout's superRecyclerView view to the activity's mRecycler field, cast to its
 * declared type, and sets that field back to null when reset is called.
 */
package com.talvero.meco.activity.HomeTab;

import android.view.View;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;

public class MecoHomeActivityV1_1$$ViewInjector<T extends MecoHomeActivityV1_1> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.superRecyclerView, "field 'mRecycler'");
        target.mRecycler = finder.castView(view, R.id.superRecyclerView, "field 'mRecycler'");
    }

    @Override
    public void reset(T target) {
        target.mRecycler = null;
    }
}
