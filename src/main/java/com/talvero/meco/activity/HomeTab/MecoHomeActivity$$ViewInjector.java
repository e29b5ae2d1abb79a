/*
 * Binds the two view fields of MecoHomeActivity: inject looks up the container and ptr_layout
 * views in source through the finder, casts them, and assigns them to the target, while reset sets
 * both back to null.
 */
package com.talvero.meco.activity.HomeTab;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.meco.lib.view.SwipeRefreshLayoutExtend;
import com.talvero.meco.R;

/**
 * Auto-generated file. Do not modify.
 */
public class MecoHomeActivity$$ViewInjector<T extends MecoHomeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView takes a field description, which it uses in the error it raises when the
    // view is absent.
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'ptrLayout'");
    target.ptrLayout = finder.castView(view, R.id.ptr_layout, "field 'ptrLayout'");
  }

  @Override public void reset(T target) {
    target.mContainer = null;
    target.ptrLayout = null;
  }
}
