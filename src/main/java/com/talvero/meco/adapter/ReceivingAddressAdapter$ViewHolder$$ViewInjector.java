/*
 * ButterKnife injector for ReceivingAddressAdapter.ViewHolder. inject looks up each bound id in
 * the source view and assigns the cast view to the matching holder field, and reset sets those
 * fields back to null. ButterKnife.inject in the holder's constructor is what reaches this class.
 */
package com.talvero.meco.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class ReceivingAddressAdapter$ViewHolder$$ViewInjector<T extends ReceivingAddressAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.<TextView>castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.<TextView>castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.<TextView>castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.<ImageView>castView(view, R.id.checkbox, "field 'checkbox'");
  }

  /**
   * Clears the four fields assigned in inject, so the holder drops its references to the row
   * views.
   */
  @Override public void reset(T target) {
    target.name = null;
    target.mobile = null;
    target.address = null;
    target.checkbox = null;
  }
}
