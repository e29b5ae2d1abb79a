/*
 * Binds the ten view fields of ShoppingCartActivity to views looked up by id in a source, and
 * clears those fields again. It follows ButterKnife's Injector contract: inject fills the fields
 * and reset empties the same set.
 */
package com.talvero.meco.activity.HomeTab;

import android.view.View;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class ShoppingCartActivity$$ViewInjector<T extends ShoppingCartActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws with the quoted field description when an id is absent, so after
   * inject returns each bound field is non-null. castView then converts the found view to the
   * field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn'");
    target.confirm_btn = finder.castView(view, R.id.confirm_btn, "field 'confirm_btn'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'total_price'");
    target.total_price = finder.castView(view, R.id.total_price, "field 'total_price'");
    view = finder.findRequiredView(source, R.id.all_check, "field 'all_check'");
    target.all_check = finder.castView(view, R.id.all_check, "field 'all_check'");
    view = finder.findRequiredView(source, R.id.del_txt, "field 'del_txt'");
    target.del_txt = finder.castView(view, R.id.del_txt, "field 'del_txt'");
    view = finder.findRequiredView(source, R.id.confirm_layout, "field 'confirm_layout'");
    target.confirm_layout = finder.castView(view, R.id.confirm_layout, "field 'confirm_layout'");
    view = finder.findRequiredView(source, R.id.bottom_select_layout, "field 'bottom_select_layout'");
    // bottom_select_layout is declared as a plain View, so the found view is assigned directly and
    // needs no castView.
    target.bottom_select_layout = view;
    view = finder.findRequiredView(source, R.id.no_msg_layout, "field 'no_msg_layout'");
    target.no_msg_layout = finder.castView(view, R.id.no_msg_layout, "field 'no_msg_layout'");
    view = finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btnRetry, "field 'btnRetry'");
    view = finder.findRequiredView(source, R.id.auto_coupons, "field 'auto_coupons'");
    target.auto_coupons = finder.castView(view, R.id.auto_coupons, "field 'auto_coupons'");
  }

  /**
   * Mirrors inject one for one: each field it binds is set back to null here, so the target stops
   * holding the view hierarchy.
   */
  @Override public void reset(T target) {
    target.confirm_btn = null;
    target.listview = null;
    target.total_price = null;
    target.all_check = null;
    target.del_txt = null;
    target.confirm_layout = null;
    target.bottom_select_layout = null;
    target.no_msg_layout = null;
    target.btnRetry = null;
    target.auto_coupons = null;
  }
}
