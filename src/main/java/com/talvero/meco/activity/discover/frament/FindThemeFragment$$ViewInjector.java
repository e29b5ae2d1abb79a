/*
 * Fills FindThemeFragment's topicList field with the required view whose id is list, cast to
 * SuperRecyclerView, and nulls that field again on reset so the fragment holds no stale view.
 */
package com.talvero.meco.activity.discover.frament;

import android.view.View;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;

public class FindThemeFragment$$ViewInjector<T extends FindThemeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'topicList'");
    target.topicList = (SuperRecyclerView) finder.castView(view, R.id.list, "field 'topicList'");
  }

  @Override public void reset(T target) {
    target.topicList = null;
  }
}
