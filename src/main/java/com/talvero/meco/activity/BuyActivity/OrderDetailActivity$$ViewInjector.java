/*
 * Binds the order-detail screen's views into an OrderDetailActivity instance through ButterKnife
 * and clears them again. The inject method runs 28 lookups, each paired with a cast, and writes
 * each result into a package-visible field of the target. The reset method sets the same 28 fields
 * back to null. inject must run before the activity touches any of these fields, because every
 * other method in the activity reads them without null checks.
 */
package com.talvero.meco.activity.BuyActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvero.meco.R;
import com.talvero.meco.view.NonScrollListView;

/**
 * ButterKnife finds this injector by the $$ViewInjector suffix on the activity's class name. The
 * type bound T lets the same injector serve OrderDetailActivity and its subclasses. Every field it
 * writes must stay non-private on the activity, or this class can no longer assign it.
 */
public class OrderDetailActivity$$ViewInjector<T extends com.talvero.meco.activity.BuyActivity.OrderDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * The source is the object searched for views, such as the activity or its root view. The finder
   * abstracts how the lookup is done. Each field is a required binding, so a layout that lacks one
   * of these ids fails here rather than leaving a null field behind.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each binding is a pair of calls. findRequiredView resolves the id in source, and castView
    // converts the result to the field's declared type. The quoted field name appears only in the
    // error text, so a wrong name there misleads debugging but does not change which field is
    // assigned.
    view = finder.findRequiredView(source, R.id.address_name, "field 'address_name'");
    target.address_name = (TextView) finder.castView(view, R.id.address_name, "field 'address_name'");
    view = finder.findRequiredView(source, R.id.address_mobile, "field 'address_mobile'");
    target.address_mobile = (TextView) finder.castView(view, R.id.address_mobile, "field 'address_mobile'");
    view = finder.findRequiredView(source, R.id.address_txt, "field 'address_txt'");
    target.address_txt = (TextView) finder.castView(view, R.id.address_txt, "field 'address_txt'");
    view = finder.findRequiredView(source, R.id.express_address, "field 'express_address'");
    target.express_address = (TextView) finder.castView(view, R.id.express_address, "field 'express_address'");
    view = finder.findRequiredView(source, R.id.express_time, "field 'express_time'");
    target.express_time = (TextView) finder.castView(view, R.id.express_time, "field 'express_time'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'order_id'");
    target.order_id = (TextView) finder.castView(view, R.id.order_id, "field 'order_id'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'order_status'");
    target.order_status = (TextView) finder.castView(view, R.id.order_status, "field 'order_status'");
    view = finder.findRequiredView(source, R.id.deposit_price, "field 'deposit_price'");
    target.deposit_price = (TextView) finder.castView(view, R.id.deposit_price, "field 'deposit_price'");
    view = finder.findRequiredView(source, R.id.deposit_time, "field 'deposit_time'");
    target.deposit_time = (TextView) finder.castView(view, R.id.deposit_time, "field 'deposit_time'");
    view = finder.findRequiredView(source, R.id.deposit_status, "field 'deposit_status'");
    target.deposit_status = (TextView) finder.castView(view, R.id.deposit_status, "field 'deposit_status'");
    view = finder.findRequiredView(source, R.id.commodity_models_price, "field 'commodity_models_price'");
    target.commodity_models_price = (TextView) finder.castView(view, R.id.commodity_models_price, "field 'commodity_models_price'");
    view = finder.findRequiredView(source, R.id.commodity_models_status, "field 'commodity_models_status'");
    target.commodity_models_status = (TextView) finder.castView(view, R.id.commodity_models_status, "field 'commodity_models_status'");
    view = finder.findRequiredView(source, R.id.freight_price, "field 'freight_price'");
    target.freight_price = (TextView) finder.castView(view, R.id.freight_price, "field 'freight_price'");
    view = finder.findRequiredView(source, R.id.order_all_price, "field 'order_all_price'");
    target.order_all_price = (TextView) finder.castView(view, R.id.order_all_price, "field 'order_all_price'");
    view = finder.findRequiredView(source, R.id.coupons_price, "field 'coupons_price'");
    target.coupons_price = (TextView) finder.castView(view, R.id.coupons_price, "field 'coupons_price'");
    view = finder.findRequiredView(source, R.id.real_payment_price, "field 'real_payment_price'");
    target.real_payment_price = (TextView) finder.castView(view, R.id.real_payment_price, "field 'real_payment_price'");
    view = finder.findRequiredView(source, R.id.payment_time, "field 'payment_time'");
    target.payment_time = (TextView) finder.castView(view, R.id.payment_time, "field 'payment_time'");
    view = finder.findRequiredView(source, R.id.comment_txt, "field 'comment_txt'");
    target.comment_txt = (TextView) finder.castView(view, R.id.comment_txt, "field 'comment_txt'");
    view = finder.findRequiredView(source, R.id.remind_txt, "field 'remind_txt'");
    target.remind_txt = (TextView) finder.castView(view, R.id.remind_txt, "field 'remind_txt'");
    view = finder.findRequiredView(source, R.id.confirm_txt, "field 'confirm_txt'");
    target.confirm_txt = (TextView) finder.castView(view, R.id.confirm_txt, "field 'confirm_txt'");
    view = finder.findRequiredView(source, R.id.deposit_layout, "field 'deposit_layout'");
    target.deposit_layout = (LinearLayout) finder.castView(view, R.id.deposit_layout, "field 'deposit_layout'");
    view = finder.findRequiredView(source, R.id.commodity_models_layout, "field 'commodity_models_layout'");
    target.commodity_models_layout = (LinearLayout) finder.castView(view, R.id.commodity_models_layout, "field 'commodity_models_layout'");
    view = finder.findRequiredView(source, R.id.scan_express_img, "field 'scan_express_img'");
    target.scan_express_img = (ImageView) finder.castView(view, R.id.scan_express_img, "field 'scan_express_img'");
    // The cast target is the project's own NonScrollListView. The element behind this id in the
    // layout must be that class, or the cast fails here.
    view = finder.findRequiredView(source, R.id.nonlistview, "field 'nonlistview'");
    target.nonlistview = (NonScrollListView) finder.castView(view, R.id.nonlistview, "field 'nonlistview'");
    // The id is scView but the field is scroll_view, and the description string names the field,
    // not the id. Renaming either side means editing both this pair of lines and the matching
    // reset line.
    view = finder.findRequiredView(source, R.id.scView, "field 'scroll_view'");
    target.scroll_view = (ScrollView) finder.castView(view, R.id.scView, "field 'scroll_view'");
    view = finder.findRequiredView(source, R.id.retainage_time, "field 'retainage_time'");
    target.retainage_time = (TextView) finder.castView(view, R.id.retainage_time, "field 'retainage_time'");
    view = finder.findRequiredView(source, R.id.earnest_number, "field 'earnest_number'");
    target.earnest_number = (TextView) finder.castView(view, R.id.earnest_number, "field 'earnest_number'");
    view = finder.findRequiredView(source, R.id.retainage_number, "field 'retainage_number'");
    target.retainage_number = (TextView) finder.castView(view, R.id.retainage_number, "field 'retainage_number'");
  }

  /**
   * Nulls every view reference that inject assigned, in the same order, so the activity no longer
   * holds views from a discarded layout. Any field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.address_name = null;
    target.address_mobile = null;
    target.address_txt = null;
    target.express_address = null;
    target.express_time = null;
    target.order_id = null;
    target.order_status = null;
    target.deposit_price = null;
    target.deposit_time = null;
    target.deposit_status = null;
    target.commodity_models_price = null;
    target.commodity_models_status = null;
    target.freight_price = null;
    target.order_all_price = null;
    target.coupons_price = null;
    target.real_payment_price = null;
    target.payment_time = null;
    target.comment_txt = null;
    target.remind_txt = null;
    target.confirm_txt = null;
    target.deposit_layout = null;
    target.commodity_models_layout = null;
    target.scan_express_img = null;
    target.nonlistview = null;
    target.scroll_view = null;
    target.retainage_time = null;
    target.earnest_number = null;
    target.retainage_number = null;
  }
}
