/*
 * Binds the mRecycler field of a DramaInfoFragment to the view with id superRecyclerView during
 * inject, where findRequiredView throws if that view is absent, and sets the field back to null in
 * reset.
 */
package com.talvero.meco.activity.Drama.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;

public class DramaInfoFragment$$ViewInjector<T extends DramaInfoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.superRecyclerView, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.superRecyclerView, "field 'mRecycler'");
  }

  @Override public void reset(T target) {
    target.mRecycler = null;
  }
}
