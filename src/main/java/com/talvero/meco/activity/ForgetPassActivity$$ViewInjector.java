/*
 * Binds the five widgets of the password-reset screen to the matching fields of ForgetPassActivity
 * by resource id, and clears those fields again in reset.
 */
package com.talvero.meco.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class ForgetPassActivity$$ViewInjector<T extends ForgetPassActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup uses findRequiredView, which fails with the quoted field description if the id
     * is missing from source. The view is then cast to the field's declared type, EditText or
     * Button.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.phone_edit, "field 'phone_edit'");
        target.phone_edit = (EditText) finder.castView(view, R.id.phone_edit, "field 'phone_edit'");
        view = finder.findRequiredView(source, R.id.pass_edit, "field 'pass_edit'");
        target.pass_edit = (EditText) finder.castView(view, R.id.pass_edit, "field 'pass_edit'");
        view = finder.findRequiredView(source, R.id.user_code, "field 'user_code'");
        target.user_code = (EditText) finder.castView(view, R.id.user_code, "field 'user_code'");
        view = finder.findRequiredView(source, R.id.btn_code, "field 'btn_code'");
        target.btn_code = (Button) finder.castView(view, R.id.btn_code, "field 'btn_code'");
        view = finder.findRequiredView(source, R.id.find_btn, "field 'find_btn'");
        target.find_btn = (Button) finder.castView(view, R.id.find_btn, "field 'find_btn'");
    }

    /**
     * Nulls every bound field so the activity no longer holds these view references.
     */
    @Override public void reset(T target) {
        target.phone_edit = null;
        target.pass_edit = null;
        target.user_code = null;
        target.btn_code = null;
        target.find_btn = null;
    }
}
