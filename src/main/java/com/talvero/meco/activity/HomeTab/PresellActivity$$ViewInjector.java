/*
 * Binds PresellActivity's presellList field to the view with id superRecyclerView, and nulls that
 * field again in reset.
 */
package com.talvero.meco.activity.HomeTab;

import android.view.View;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;

public class PresellActivity$$ViewInjector<T extends com.talvero.meco.activity.HomeTab.PresellActivity> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails with the quoted field name if the layout has no such view.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.superRecyclerView, "field 'presellList'");
        target.presellList = finder.<SuperRecyclerView>castView(view, R.id.superRecyclerView, "field 'presellList'");
    }

    @Override public void reset(T target) {
        target.presellList = null;
    }
}
