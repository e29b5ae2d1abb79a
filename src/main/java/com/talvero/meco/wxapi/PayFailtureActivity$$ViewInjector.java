/*
 * Binds the ten views that PayFailtureActivity needs onto the activity's same-named fields, and
 * clears those fields again through reset. Each field's type on the activity decides what castView
 * casts the found view to.
 */
package com.talvero.meco.wxapi;

import android.view.View;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class PayFailtureActivity$$ViewInjector<T extends PayFailtureActivity> implements ButterKnife.Injector<T> {
  /**
   * For each id, findRequiredView looks the view up in source and fails with the quoted field
   * description if it is absent. castView then casts the view to the field's declared type. A
   * layout that drops or retypes one of these ids therefore fails here, at bind time, rather than
   * later on a null or mistyped field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.back_home_btn, "field 'back_home_btn'");
    target.back_home_btn = finder.castView(view, R.id.back_home_btn, "field 'back_home_btn'");
    view = finder.findRequiredView(source, R.id.scan_order_btn, "field 'scan_order_btn'");
    target.scan_order_btn = finder.castView(view, R.id.scan_order_btn, "field 'scan_order_btn'");
    view = finder.findRequiredView(source, R.id.top_img, "field 'top_img'");
    target.top_img = finder.castView(view, R.id.top_img, "field 'top_img'");
    view = finder.findRequiredView(source, R.id.pay_success_layout, "field 'pay_success_layout'");
    target.pay_success_layout = finder.castView(view, R.id.pay_success_layout, "field 'pay_success_layout'");
    view = finder.findRequiredView(source, R.id.pay_fail_layout, "field 'pay_fail_layout'");
    target.pay_fail_layout = finder.castView(view, R.id.pay_fail_layout, "field 'pay_fail_layout'");
    view = finder.findRequiredView(source, R.id.order_price, "field 'order_price'");
    target.order_price = finder.castView(view, R.id.order_price, "field 'order_price'");
    view = finder.findRequiredView(source, R.id.zhifubao_pay_check, "field 'zhifubao_pay_check'");
    target.zhifubao_pay_check = finder.castView(view, R.id.zhifubao_pay_check, "field 'zhifubao_pay_check'");
    view = finder.findRequiredView(source, R.id.weixin_pay_check, "field 'weixin_pay_check'");
    target.weixin_pay_check = finder.castView(view, R.id.weixin_pay_check, "field 'weixin_pay_check'");
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'pay_btn'");
    target.pay_btn = finder.castView(view, R.id.pay_btn, "field 'pay_btn'");
  }

  /**
   * Nulls every field that inject set, so the target stops holding its views. Any handler that
   * still touches them after this meets null.
   */
  @Override public void reset(T target) {
    target.date = null;
    target.back_home_btn = null;
    target.scan_order_btn = null;
    target.top_img = null;
    target.pay_success_layout = null;
    target.pay_fail_layout = null;
    target.order_price = null;
    target.zhifubao_pay_check = null;
    target.weixin_pay_check = null;
    target.pay_btn = null;
  }
}
