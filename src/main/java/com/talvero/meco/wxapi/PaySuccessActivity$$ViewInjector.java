/*
 * Binds the five views that PaySuccessActivity needs onto its same-named fields and clears them
 * again through reset. It looks up fewer ids than the failure screen's binder, although both
 * screens share one layout.
 */
package com.talvero.meco.wxapi;

import android.view.View;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class PaySuccessActivity$$ViewInjector<T extends PaySuccessActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted description if an id is missing from source. castView
   * casts the result to the target field's declared type, so layout mismatches surface at bind
   * time.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.back_home_btn, "field 'back_home_btn'");
    target.back_home_btn = finder.castView(view, R.id.back_home_btn, "field 'back_home_btn'");
    view = finder.findRequiredView(source, R.id.scan_order_btn, "field 'scan_order_btn'");
    target.scan_order_btn = finder.castView(view, R.id.scan_order_btn, "field 'scan_order_btn'");
    view = finder.findRequiredView(source, R.id.pay_success_layout, "field 'pay_success_layout'");
    target.pay_success_layout = finder.castView(view, R.id.pay_success_layout, "field 'pay_success_layout'");
    view = finder.findRequiredView(source, R.id.pay_fail_layout, "field 'pay_fail_layout'");
    target.pay_fail_layout = finder.castView(view, R.id.pay_fail_layout, "field 'pay_fail_layout'");
  }

  /**
   * Drops every view reference that inject set. Code that touches these fields afterwards sees
   * null.
   */
  @Override public void reset(T target) {
    target.date = null;
    target.back_home_btn = null;
    target.scan_order_btn = null;
    target.pay_success_layout = null;
    target.pay_fail_layout = null;
  }
}
