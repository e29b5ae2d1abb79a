/*
 * Binds HomeItemView's three injected fields to views found by id in the given source, and clears
 * them again on reset. findRequiredView fails when an id is missing from the layout, and castView
 * converts each view to the field's declared type. The quoted field names only label error
 * messages.
 */
package com.talvero.meco.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class HomeItemView$$ViewInjector<T extends com.talvero.meco.view.HomeItemView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.groupName, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.groupName, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.groupMore, "field 'itemMore'");
    target.itemMore = finder.castView(view, R.id.groupMore, "field 'itemMore'");
    view = finder.findRequiredView(source, R.id.rootContainer, "field 'rootContainer'");
    target.rootContainer = finder.castView(view, R.id.rootContainer, "field 'rootContainer'");
  }

  @Override public void reset(T target) {
    target.itemName = null;
    target.itemMore = null;
    target.rootContainer = null;
  }
}
