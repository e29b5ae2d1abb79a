/*
 * Binds the order-confirmation screen's views to the fields of the activity it is given, and
 * clears those fields again. The ButterKnife runtime calls inject once the content view exists and
 * reset on unbind. Each id resolves to one field of the same name, so the field set here, the
 * layout ids and the annotated fields in the activity must stay in step.
 */
package com.talvero.meco.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talvero.meco.R;

/**
 * Generic over the target type so the same injector also serves subclasses of the activity. Every
 * field it assigns must be visible at package level, which is why the activity declares them
 * without the private modifier.
 */
public class InstanceBuyActivity$$ViewInjector<T extends com.talvero.meco.activity.InstanceBuyActivity> implements ButterKnife.Injector<T> {
  /**
   * Looks up each view through findRequiredView, which fails with the given description when the
   * id is absent from source. It then casts the view to the declared field type with castView. One
   * missing id or mismatched widget type stops injection at that field, and the fields after it
   * are left unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup; each lookup is immediately followed by the
    // cast and store for the same id.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'pay_btn'");
    target.pay_btn = finder.castView(view, R.id.pay_btn, "field 'pay_btn'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'total_price'");
    target.total_price = finder.castView(view, R.id.total_price, "field 'total_price'");
    view = finder.findRequiredView(source, R.id.top_total_price, "field 'top_total_price'");
    target.top_total_price = finder.castView(view, R.id.top_total_price, "field 'top_total_price'");
    view = finder.findRequiredView(source, R.id.update_address_layout, "field 'update_address_layout'");
    target.update_address_layout = finder.castView(view, R.id.update_address_layout, "field 'update_address_layout'");
    view = finder.findRequiredView(source, R.id.show_address_layout, "field 'show_address_layout'");
    target.show_address_layout = finder.castView(view, R.id.show_address_layout, "field 'show_address_layout'");
    view = finder.findRequiredView(source, R.id.receiving_user_name, "field 'receiving_user_name'");
    target.receiving_user_name = finder.castView(view, R.id.receiving_user_name, "field 'receiving_user_name'");
    view = finder.findRequiredView(source, R.id.receiving_user_mobile, "field 'receiving_user_mobile'");
    target.receiving_user_mobile = finder.castView(view, R.id.receiving_user_mobile, "field 'receiving_user_mobile'");
    view = finder.findRequiredView(source, R.id.receiving_user_address, "field 'receiving_user_address'");
    target.receiving_user_address = finder.castView(view, R.id.receiving_user_address, "field 'receiving_user_address'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
    target.edit_name = finder.castView(view, R.id.edit_name, "field 'edit_name'");
    view = finder.findRequiredView(source, R.id.set_default_txt, "field 'set_default_txt'");
    target.set_default_txt = finder.castView(view, R.id.set_default_txt, "field 'set_default_txt'");
    view = finder.findRequiredView(source, R.id.express_layout, "field 'express_layout'");
    target.express_layout = finder.castView(view, R.id.express_layout, "field 'express_layout'");
    view = finder.findRequiredView(source, R.id.express_show_name, "field 'express_show_name'");
    target.express_show_name = finder.castView(view, R.id.express_show_name, "field 'express_show_name'");
    view = finder.findRequiredView(source, R.id.express_show_price, "field 'express_show_price'");
    target.express_show_price = finder.castView(view, R.id.express_show_price, "field 'express_show_price'");
    view = finder.findRequiredView(source, R.id.total_pro_count, "field 'total_pro_count'");
    target.total_pro_count = finder.castView(view, R.id.total_pro_count, "field 'total_pro_count'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
    target.scroll_view = finder.castView(view, R.id.scroll_view, "field 'scroll_view'");
    view = finder.findRequiredView(source, R.id.coupons_layout, "field 'coupons_layout'");
    target.coupons_layout = finder.castView(view, R.id.coupons_layout, "field 'coupons_layout'");
    view = finder.findRequiredView(source, R.id.select_coupons_layout, "field 'select_coupons_layout'");
    target.select_coupons_layout = finder.castView(view, R.id.select_coupons_layout, "field 'select_coupons_layout'");
    view = finder.findRequiredView(source, R.id.select_coupons_price, "field 'select_coupons_price'");
    target.select_coupons_price = finder.castView(view, R.id.select_coupons_price, "field 'select_coupons_price'");
    view = finder.findRequiredView(source, R.id.coupons_price, "field 'coupons_price'");
    target.coupons_price = finder.castView(view, R.id.coupons_price, "field 'coupons_price'");
    view = finder.findRequiredView(source, R.id.remarks_edit, "field 'remarks_edit'");
    target.remarks_edit = finder.castView(view, R.id.remarks_edit, "field 'remarks_edit'");
  }

  /**
   * Sets to null each of the 21 fields that inject assigns, so the activity no longer holds its
   * views after unbinding.
   */
  @Override public void reset(T target) {
    target.listview = null;
    target.pay_btn = null;
    target.total_price = null;
    target.top_total_price = null;
    target.update_address_layout = null;
    target.show_address_layout = null;
    target.receiving_user_name = null;
    target.receiving_user_mobile = null;
    target.receiving_user_address = null;
    target.edit_name = null;
    target.set_default_txt = null;
    target.express_layout = null;
    target.express_show_name = null;
    target.express_show_price = null;
    target.total_pro_count = null;
    target.scroll_view = null;
    target.coupons_layout = null;
    target.select_coupons_layout = null;
    target.select_coupons_price = null;
    target.coupons_price = null;
    target.remarks_edit = null;
  }
}
