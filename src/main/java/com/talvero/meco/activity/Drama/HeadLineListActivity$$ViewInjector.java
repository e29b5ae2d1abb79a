/*
 * Binds the activity's mRecycler field to the view with id superRecyclerView when views are
 * injected. On reset it clears the field, so the activity no longer holds that view.
 */
package com.talvero.meco.activity.Drama;

import android.view.View;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;

public class HeadLineListActivity$$ViewInjector<T extends HeadLineListActivity> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.superRecyclerView, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.superRecyclerView, "field 'mRecycler'");
  }

  @Override
  public void reset(T target) {
    target.mRecycler = null;
  }
}
