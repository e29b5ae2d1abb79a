/*
 * Binds the feedback screen's submit button, text box and counter label to the matching fields of
 * a FeedBackActivity. inject looks up each view by id and casts it into its field, and reset nulls
 * the same three fields.
 */
package com.talvero.meco.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class FeedBackActivity$$ViewInjector<T extends FeedBackActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView reports a missing id using the quoted field description instead of leaving
   * that field null.
   */
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submit_btn'");
    target.submit_btn = finder.castView(view, R.id.submit_btn, "field 'submit_btn'");
    view = finder.findRequiredView(source, R.id.edt_operator_name, "field 'edt_operator_name'");
    target.edt_operator_name = finder.castView(view, R.id.edt_operator_name, "field 'edt_operator_name'");
    view = finder.findRequiredView(source, R.id.limit_txt, "field 'limit_txt'");
    target.limit_txt = finder.castView(view, R.id.limit_txt, "field 'limit_txt'");
  }

  /**
   * Clears every reference that inject set; the fields stay null until the next inject.
   */
  @Override public void reset(T target) {
    target.submit_btn = null;
    target.edt_operator_name = null;
    target.limit_txt = null;
  }
}
