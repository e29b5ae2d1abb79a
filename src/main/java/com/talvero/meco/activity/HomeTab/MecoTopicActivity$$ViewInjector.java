/*
 * Binds the three views that MecoTopicActivity uses to its fields by resource id, and clears them
 * again. inject finds each required view in the source, casts it to the field's type and assigns
 * it to the target; reset sets the same three fields back to null.
 */
package com.talvero.meco.activity.HomeTab;

import android.view.View;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.view.MecoInputView;
import com.talvero.meco.view.MyLinerLayout;

public class MecoTopicActivity$$ViewInjector<T extends com.talvero.meco.activity.HomeTab.MecoTopicActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup passes the field name as a description, so ButterKnife can name the missing
     * field if a required view is absent from the layout.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'shareList'");
        target.shareList = finder.<SuperRecyclerView>castView(view, R.id.list, "field 'shareList'");
        view = finder.findRequiredView(source, R.id.onsizeChange, "field 'onsizeChange'");
        target.onsizeChange = finder.<MyLinerLayout>castView(view, R.id.onsizeChange, "field 'onsizeChange'");
        view = finder.findRequiredView(source, R.id.inputView, "field 'inputView'");
        target.inputView = finder.<MecoInputView>castView(view, R.id.inputView, "field 'inputView'");
    }

    @Override public void reset(T target) {
        target.shareList = null;
        target.onsizeChange = null;
        target.inputView = null;
    }
}
