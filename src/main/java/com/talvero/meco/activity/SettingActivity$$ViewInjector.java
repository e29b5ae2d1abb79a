/*
 * Binds the settings screen's twelve views to the matching fields of the activity and clears those
 * fields again. The activity's @InjectView fields are filled here by inject, one view ID per
 * field, and reset sets every one of them back to null. The two methods cover the same twelve
 * fields, so a field added to the activity must be added to both.
 */
package com.talvero.meco.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvero.meco.R;
import com.talvero.meco.view.UISwitchButton;

public class SettingActivity$$ViewInjector<T extends com.talvero.meco.activity.SettingActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field is filled in two steps: findRequiredView looks the ID up in source and fails if it
   * is absent, then castView casts it to the field's type. The quoted field name is only the label
   * used in those failure messages, so a missing or mistyped view stops the binding at that field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.auto_check, "field 'auto_check'");
    target.auto_check = (CheckBox) finder.castView(view, R.id.auto_check, "field 'auto_check'");
    view = (View) finder.findRequiredView(source, R.id.high_check, "field 'high_check'");
    target.high_check = (CheckBox) finder.castView(view, R.id.high_check, "field 'high_check'");
    view = (View) finder.findRequiredView(source, R.id.low_check, "field 'low_check'");
    target.low_check = (CheckBox) finder.castView(view, R.id.low_check, "field 'low_check'");
    view = (View) finder.findRequiredView(source, R.id.clean_img_cache, "field 'clean_img_cache'");
    target.clean_img_cache = (TextView) finder.castView(view, R.id.clean_img_cache, "field 'clean_img_cache'");
    view = (View) finder.findRequiredView(source, R.id.loginout_btn, "field 'loginout_btn'");
    target.loginout_btn = (Button) finder.castView(view, R.id.loginout_btn, "field 'loginout_btn'");
    view = (View) finder.findRequiredView(source, R.id.toggleButton, "field 'toggleButton'");
    target.toggleButton = (UISwitchButton) finder.castView(view, R.id.toggleButton, "field 'toggleButton'");
    view = (View) finder.findRequiredView(source, R.id.toggleButton1, "field 'toggleButton1'");
    target.toggleButton1 = (UISwitchButton) finder.castView(view, R.id.toggleButton1, "field 'toggleButton1'");
    view = (View) finder.findRequiredView(source, R.id.select_time_layout, "field 'select_time_layout'");
    target.select_time_layout = (LinearLayout) finder.castView(view, R.id.select_time_layout, "field 'select_time_layout'");
    view = (View) finder.findRequiredView(source, R.id.select_time_txt, "field 'select_time_txt'");
    target.select_time_txt = (TextView) finder.castView(view, R.id.select_time_txt, "field 'select_time_txt'");
    view = (View) finder.findRequiredView(source, R.id.about_us, "field 'about_us'");
    target.about_us = (TextView) finder.castView(view, R.id.about_us, "field 'about_us'");
    view = (View) finder.findRequiredView(source, R.id.update_version, "field 'update_version'");
    target.update_version = (TextView) finder.castView(view, R.id.update_version, "field 'update_version'");
    view = (View) finder.findRequiredView(source, R.id.version_layout, "field 'version_layout'");
    target.version_layout = (LinearLayout) finder.castView(view, R.id.version_layout, "field 'version_layout'");
  }

  /**
   * Drops every reference that inject assigned, so the activity no longer holds the views after a
   * reset; any field used after this is null until inject runs again.
   */
  @Override public void reset(T target) {
    target.auto_check = null;
    target.high_check = null;
    target.low_check = null;
    target.clean_img_cache = null;
    target.loginout_btn = null;
    target.toggleButton = null;
    target.toggleButton1 = null;
    target.select_time_layout = null;
    target.select_time_txt = null;
    target.about_us = null;
    target.update_version = null;
    target.version_layout = null;
  }
}
