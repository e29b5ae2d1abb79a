/*
 * Fills FindDramaFragment's dramaList field with the required view whose id is list, cast to
 * SuperRecyclerView, and nulls that field again on reset so the fragment holds no stale view.
 */
package com.talvero.meco.activity.discover.frament;

import android.view.View;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;

public class FindDramaFragment$$ViewInjector<T extends FindDramaFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'dramaList'");
    target.dramaList = (SuperRecyclerView) finder.castView(view, R.id.list, "field 'dramaList'");
  }

  @Override public void reset(T target) {
    target.dramaList = null;
  }
}
