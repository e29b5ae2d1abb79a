/*
 * Binds SettlementPayActivity's seven annotated view fields to the views inside a source, and
 * later clears them. inject walks each ID in turn. findRequiredView locates the view and uses the
 * quoted field description if the view cannot be found. castView then converts the view to the
 * field's declared type before the direct assignment. reset sets every one of those fields back to
 * null, so both methods must list the same fields.
 */
package com.talvero.meco.wxapi;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvero.meco.R;

/**
 * The type bound lets inject assign the package-visible fields of SettlementPayActivity, or of any
 * subclass, directly.
 */
public class SettlementPayActivity$$ViewInjector<T extends SettlementPayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local View is reused for every lookup, and each result is cast and stored before the
    // next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.order_id, "field 'order_id'");
    target.order_id = finder.castView(view, R.id.order_id, "field 'order_id'");
    view = finder.findRequiredView(source, R.id.order_price, "field 'order_price'");
    target.order_price = finder.castView(view, R.id.order_price, "field 'order_price'");
    view = finder.findRequiredView(source, R.id.zhifubao_pay_layout, "field 'zhifubao_pay_layout'");
    target.zhifubao_pay_layout = finder.castView(view, R.id.zhifubao_pay_layout, "field 'zhifubao_pay_layout'");
    view = finder.findRequiredView(source, R.id.weixin_pay_layout, "field 'weixin_pay_layout'");
    target.weixin_pay_layout = finder.castView(view, R.id.weixin_pay_layout, "field 'weixin_pay_layout'");
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'pay_btn'");
    target.pay_btn = finder.castView(view, R.id.pay_btn, "field 'pay_btn'");
    view = finder.findRequiredView(source, R.id.zhifubao_pay_check, "field 'zhifubao_pay_check'");
    target.zhifubao_pay_check = finder.castView(view, R.id.zhifubao_pay_check, "field 'zhifubao_pay_check'");
    view = finder.findRequiredView(source, R.id.weixin_pay_check, "field 'weixin_pay_check'");
    target.weixin_pay_check = finder.castView(view, R.id.weixin_pay_check, "field 'weixin_pay_check'");
  }

  @Override public void reset(T target) {
    target.order_id = null;
    target.order_price = null;
    target.zhifubao_pay_layout = null;
    target.weixin_pay_layout = null;
    target.pay_btn = null;
    target.zhifubao_pay_check = null;
    target.weixin_pay_check = null;
  }
}
