/*
 * Binds the man_txt and woman_txt buttons of a SetSexActivity by id; both are required, so a
 * layout lacking either makes inject fail. reset nulls both fields so the views are no longer
 * held.
 */
package com.talvero.meco.activity.MeActivity;

import android.view.View;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class SetSexActivity$$ViewInjector<T extends com.talvero.meco.activity.MeActivity.SetSexActivity> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.man_txt, "field 'man_txt'");
    target.man_txt = finder.castView(view, R.id.man_txt, "field 'man_txt'");
    view = finder.findRequiredView(source, R.id.woman_txt, "field 'woman_txt'");
    target.woman_txt = finder.castView(view, R.id.woman_txt, "field 'woman_txt'");
  }

  public void reset(T target) {
    target.man_txt = null;
    target.woman_txt = null;
  }
}
