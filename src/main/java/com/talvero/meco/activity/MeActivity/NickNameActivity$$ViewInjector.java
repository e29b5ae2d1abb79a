/*
 * Binds NickNameActivity's nick_edit field to the required view R.id.nick_edit and sets it back to
 * null on reset.
 */
package com.talvero.meco.activity.MeActivity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class NickNameActivity$$ViewInjector<T extends com.talvero.meco.activity.MeActivity.NickNameActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nick_edit, "field 'nick_edit'");
    target.nick_edit = finder.castView(view, R.id.nick_edit, "field 'nick_edit'");
  }

  @Override public void reset(T target) {
    target.nick_edit = null;
  }
}
