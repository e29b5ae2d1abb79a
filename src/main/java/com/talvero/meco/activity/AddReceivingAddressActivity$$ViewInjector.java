/*
 * Binds the eight form views of AddReceivingAddressActivity by resource ID and unbinds them again.
 * It pairs with the @InjectView fields declared there. inject must run before the activity reads
 * any of those fields. reset nulls the same eight fields so the views are no longer held.
 */
package com.talvero.meco.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class AddReceivingAddressActivity$$ViewInjector<T extends AddReceivingAddressActivity> implements ButterKnife.Injector<T> {
  /**
   * Each step finds the view under source, then casts it to the field's type. The quoted
   * description is what ButterKnife reports if the ID is absent or the type does not match. A
   * failure on any step aborts injection and leaves the later fields unset.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_edit, "field 'name_edit'");
    target.name_edit = finder.castView(view, R.id.name_edit, "field 'name_edit'");
    view = finder.findRequiredView(source, R.id.mobile_edit, "field 'mobile_edit'");
    target.mobile_edit = finder.castView(view, R.id.mobile_edit, "field 'mobile_edit'");
    view = finder.findRequiredView(source, R.id.province_txt, "field 'province_txt'");
    target.province_txt = finder.castView(view, R.id.province_txt, "field 'province_txt'");
    view = finder.findRequiredView(source, R.id.city_txt, "field 'city_txt'");
    target.city_txt = finder.castView(view, R.id.city_txt, "field 'city_txt'");
    view = finder.findRequiredView(source, R.id.quote_txt, "field 'quote_txt'");
    target.quote_txt = finder.castView(view, R.id.quote_txt, "field 'quote_txt'");
    view = finder.findRequiredView(source, R.id.detail_address_txt, "field 'detail_address_txt'");
    target.detail_address_txt = finder.castView(view, R.id.detail_address_txt, "field 'detail_address_txt'");
    view = finder.findRequiredView(source, R.id.default_check, "field 'default_check'");
    target.default_check = finder.castView(view, R.id.default_check, "field 'default_check'");
    view = finder.findRequiredView(source, R.id.postcode_edit, "field 'postcode_edit'");
    target.postcode_edit = finder.castView(view, R.id.postcode_edit, "field 'postcode_edit'");
  }

  /**
   * After this call every bound field is null, so the activity must not touch them until inject
   * runs again.
   */
  @Override public void reset(T target) {
    target.name_edit = null;
    target.mobile_edit = null;
    target.province_txt = null;
    target.city_txt = null;
    target.quote_txt = null;
    target.detail_address_txt = null;
    target.default_check = null;
    target.postcode_edit = null;
  }
}
