/*
 * Looks up the required ListView with id fansListView in source and assigns it to FansActivity's
 * field; reset sets that field back to null.
 */
package com.talvero.meco.activity.MeActivity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class FansActivity$$ViewInjector<T extends com.talvero.meco.activity.MeActivity.FansActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fansListView, "field 'fansListView'");
    // castView fails with the quoted field name if the view is not a ListView.
    target.fansListView = (ListView) finder.castView(view, R.id.fansListView, "field 'fansListView'");
  }

  @Override public void reset(T target) {
    target.fansListView = null;
  }
}
