/*
 * Binds MecoInputView's six injected fields, covering the emoji toggle, the text input, the send
 * button, the panel container, the pager and its indicator, to views found by id in the given
 * source. Each lookup is required, so a layout lacking any of these ids fails during inject, and
 * castView converts each view to the field's declared type.
 */
package com.talvero.meco.view;

import android.view.View;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class MecoInputView$$ViewInjector<T extends com.talvero.meco.view.MecoInputView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.face_keyword, "field 'mkeyboard'");
    target.mkeyboard = finder.castView(view, R.id.face_keyword, "field 'mkeyboard'");
    view = finder.findRequiredView(source, R.id.editEmojicon, "field 'mInput'");
    target.mInput = finder.castView(view, R.id.editEmojicon, "field 'mInput'");
    view = finder.findRequiredView(source, R.id.btn_code, "field 'mBtnSend'");
    target.mBtnSend = finder.castView(view, R.id.btn_code, "field 'mBtnSend'");
    view = finder.findRequiredView(source, R.id.emojinConainer, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.emojinConainer, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'emojiconViewPager'");
    target.emojiconViewPager = finder.castView(view, R.id.viewpager, "field 'emojiconViewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
  }

  /**
   * Nulls all six fields so the target drops its references to the bound child views.
   */
  @Override public void reset(T target) {
    target.mkeyboard = null;
    target.mInput = null;
    target.mBtnSend = null;
    target.mContainer = null;
    target.emojiconViewPager = null;
    target.mIndicator = null;
  }
}
