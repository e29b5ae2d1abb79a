/*
 * Binds six views of CouponsActivity to its annotated fields and clears them again. inject looks
 * up each view by resource id in the given source and casts it to the field's type before
 * assigning it. reset sets the same fields back to null.
 */
package com.talvero.meco.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvero.meco.R;
import com.talvero.meco.view.MecoRefreshLayout;

// Generated code from Butter Knife. Do not modify!
public class CouponsActivity$$ViewInjector<T extends com.talvero.meco.activity.CouponsActivity> implements ButterKnife.Injector<T> {
  /**
   * Every view here is required. findRequiredView throws when the id is missing from the source,
   * and castView throws when the view has the wrong type; both put the quoted field name in the
   * message. The lookups follow the order of the field declarations.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_theme_check, "field 'title_theme_check'");
    target.title_theme_check = (TextView) finder.castView(view, R.id.title_theme_check, "field 'title_theme_check'");
    view = (View) finder.findRequiredView(source, R.id.logo_theme_check, "field 'logo_theme_check'");
    target.logo_theme_check = (TextView) finder.castView(view, R.id.logo_theme_check, "field 'logo_theme_check'");
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = (View) finder.findRequiredView(source, R.id.no_msg_layout, "field 'no_msg_layout'");
    target.no_msg_layout = (LinearLayout) finder.castView(view, R.id.no_msg_layout, "field 'no_msg_layout'");
    view = (View) finder.findRequiredView(source, R.id.ptr_layout, "field 'ptrLayout'");
    target.ptrLayout = (MecoRefreshLayout) finder.castView(view, R.id.ptr_layout, "field 'ptrLayout'");
    view = (View) finder.findRequiredView(source, R.id.empty_img, "field 'empty_img'");
    target.empty_img = (ImageView) finder.castView(view, R.id.empty_img, "field 'empty_img'");
  }

  /**
   * Nulls the same six fields that inject set, so the activity no longer holds these views once it
   * is reset.
   */
  @Override public void reset(T target) {
    target.title_theme_check = null;
    target.logo_theme_check = null;
    target.listview = null;
    target.no_msg_layout = null;
    target.ptrLayout = null;
    target.empty_img = null;
  }
}
