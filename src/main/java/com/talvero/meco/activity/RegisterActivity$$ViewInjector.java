/*
 * Binds the ten views of a RegisterActivity (text fields, buttons, check boxes and link texts) to
 * its fields by resource id and releases them again. inject looks up each id in the given source,
 * failing if one is absent, and casts the view to the type of the field it is stored in. reset
 * nulls those same ten fields so the activity stops holding its views.
 */
package com.talvero.meco.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class RegisterActivity$$ViewInjector<T extends RegisterActivity> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_txt, "field 'login_txt'");
    target.login_txt = finder.castView(view, R.id.login_txt, "field 'login_txt'");
    view = finder.findRequiredView(source, R.id.nickname_edit, "field 'nickname_edit'");
    target.nickname_edit = finder.castView(view, R.id.nickname_edit, "field 'nickname_edit'");
    view = finder.findRequiredView(source, R.id.phone_edit, "field 'phone_edit'");
    target.phone_edit = finder.castView(view, R.id.phone_edit, "field 'phone_edit'");
    view = finder.findRequiredView(source, R.id.pass_edit, "field 'pass_edit'");
    target.pass_edit = finder.castView(view, R.id.pass_edit, "field 'pass_edit'");
    view = finder.findRequiredView(source, R.id.reg_btn, "field 'reg_btn'");
    target.reg_btn = finder.castView(view, R.id.reg_btn, "field 'reg_btn'");
    // castView casts to the field's type, so reg_check and pass_check must be CheckBox views in
    // the layout or the binding fails here.
    view = finder.findRequiredView(source, R.id.reg_check, "field 'reg_check'");
    target.reg_check = finder.castView(view, R.id.reg_check, "field 'reg_check'");
    view = finder.findRequiredView(source, R.id.pass_check, "field 'pass_check'");
    target.pass_check = finder.castView(view, R.id.pass_check, "field 'pass_check'");
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btn_code'");
    target.btn_code = finder.castView(view, R.id.btn_code, "field 'btn_code'");
    view = finder.findRequiredView(source, R.id.user_code, "field 'user_code'");
    target.user_code = finder.castView(view, R.id.user_code, "field 'user_code'");
    view = finder.findRequiredView(source, R.id.reg_agreement_txt, "field 'reg_agreement_txt'");
    target.reg_agreement_txt = finder.castView(view, R.id.reg_agreement_txt, "field 'reg_agreement_txt'");
  }

  /**
   * Must mirror inject field for field; a field set there but not cleared here would keep its view
   * after reset.
   */
  @Override public void reset(T target) {
    target.login_txt = null;
    target.nickname_edit = null;
    target.phone_edit = null;
    target.pass_edit = null;
    target.reg_btn = null;
    target.reg_check = null;
    target.pass_check = null;
    target.btn_code = null;
    target.user_code = null;
    target.reg_agreement_txt = null;
  }
}
