/*
 * Binds BrowseRecordActivity's grid field to the view with id superRecyclerView through
 * ButterKnife, and sets the field back to null on reset.
 */
package com.talvero.meco.activity.MeActivity;

import android.view.View;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;

public class BrowseRecordActivity$$ViewInjector<T extends com.talvero.meco.activity.MeActivity.BrowseRecordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted field name is used
    // in that error message.
    view = finder.findRequiredView(source, R.id.superRecyclerView, "field 'browse_gridview'");
    target.browse_gridview = (SuperRecyclerView) finder.castView(view, R.id.superRecyclerView, "field 'browse_gridview'");
  }

  @Override public void reset(T target) {
    target.browse_gridview = null;
  }
}
