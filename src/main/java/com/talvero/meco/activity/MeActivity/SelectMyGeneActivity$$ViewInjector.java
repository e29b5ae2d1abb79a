/*
 * Finds the view with id gridview in the source, casts it and stores it in the target's gridview
 * field; reset sets that field back to null. findRequiredView fails with the given field text if
 * the view is absent.
 */
package com.talvero.meco.activity.MeActivity;

import android.view.View;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class SelectMyGeneActivity$$ViewInjector<T extends com.talvero.meco.activity.MeActivity.SelectMyGeneActivity> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
  }

  public void reset(T target) {
    target.gridview = null;
  }
}
