/*
 * Binds six views of a ReceivingAddressActivity to its fields by resource id and later releases
 * them: inject finds each view in the given source and casts it to the field's declared type,
 * while reset sets the same six fields back to null.
 */
package com.talvero.meco.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class ReceivingAddressActivity$$ViewInjector<T extends ReceivingAddressActivity> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in source; the quoted field name is used
    // only in that error message.
    view = finder.findRequiredView(source, R.id.add_address_btn, "field 'add_address_btn'");
    target.add_address_btn = finder.castView(view, R.id.add_address_btn, "field 'add_address_btn'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.msg_bottom_txt, "field 'msg_bottom_txt'");
    target.msg_bottom_txt = finder.castView(view, R.id.msg_bottom_txt, "field 'msg_bottom_txt'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    view = finder.findRequiredView(source, R.id.empty_img, "field 'empty_img'");
    target.empty_img = finder.castView(view, R.id.empty_img, "field 'empty_img'");
    view = finder.findRequiredView(source, R.id.msg_img, "field 'msg_img'");
    target.msg_img = finder.castView(view, R.id.msg_img, "field 'msg_img'");
  }

  /**
   * Clears exactly the fields inject set, so the activity keeps no view references after reset.
   */
  @Override public void reset(T target) {
    target.add_address_btn = null;
    target.listview = null;
    target.msg_bottom_txt = null;
    target.empty_layout = null;
    target.empty_img = null;
    target.msg_img = null;
  }
}
