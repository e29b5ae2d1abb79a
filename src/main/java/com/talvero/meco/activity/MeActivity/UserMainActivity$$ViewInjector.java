/*
 * Binds the eight annotated view fields of a UserMainActivity to views found in a source by
 * resource id, and clears them again. inject looks up each required view and casts it to the
 * field's type. The quoted field description lets lookup or cast errors name the field. reset sets
 * the same fields to null.
 */
package com.talvero.meco.activity.MeActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class UserMainActivity$$ViewInjector<T extends UserMainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup; each found view is cast and stored before the
    // next lookup replaces it.
    View view;
    // findRequiredView fails if the id is missing from the source, instead of leaving the field
    // null.
    view = finder.findRequiredView(source, R.id.my_meco_txt, "field 'my_meco_txt'");
    target.my_meco_txt = (TextView) finder.castView(view, R.id.my_meco_txt, "field 'my_meco_txt'");
    view = finder.findRequiredView(source, R.id.my_reply_txt, "field 'my_reply_txt'");
    target.my_reply_txt = (TextView) finder.castView(view, R.id.my_reply_txt, "field 'my_reply_txt'");
    view = finder.findRequiredView(source, R.id.iv_zoom, "field 'iv_zoom'");
    target.iv_zoom = (ImageView) finder.castView(view, R.id.iv_zoom, "field 'iv_zoom'");
    view = finder.findRequiredView(source, R.id.attention_layout, "field 'attention_layout'");
    target.attention_layout = (LinearLayout) finder.castView(view, R.id.attention_layout, "field 'attention_layout'");
    view = finder.findRequiredView(source, R.id.my_attention_layout, "field 'my_attention_layout'");
    target.my_attention_layout = (LinearLayout) finder.castView(view, R.id.my_attention_layout, "field 'my_attention_layout'");
    view = finder.findRequiredView(source, R.id.fans_layout, "field 'fans_layout'");
    target.fans_layout = (LinearLayout) finder.castView(view, R.id.fans_layout, "field 'fans_layout'");
    view = finder.findRequiredView(source, R.id.praise_layout, "field 'praise_layout'");
    target.praise_layout = (LinearLayout) finder.castView(view, R.id.praise_layout, "field 'praise_layout'");
    view = finder.findRequiredView(source, R.id.seduce_txt, "field 'seduce_txt'");
    target.seduce_txt = (TextView) finder.castView(view, R.id.seduce_txt, "field 'seduce_txt'");
  }

  /**
   * Must clear exactly the fields that inject sets, so the target holds no references to the views
   * after reset.
   */
  @Override public void reset(T target) {
    target.my_meco_txt = null;
    target.my_reply_txt = null;
    target.iv_zoom = null;
    target.attention_layout = null;
    target.my_attention_layout = null;
    target.fans_layout = null;
    target.praise_layout = null;
    target.seduce_txt = null;
  }
}
