/*
 * Binds three views from the detail screen's layout to the target activity's fields by resource
 * id, and clears those fields again; inject must run before the activity uses them.
 */
package com.talvero.meco.activity.MeCoBa;

import android.view.View;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.view.MecoInputView;
import com.talvero.meco.view.MyLinerLayout;

public class ShareItemDetailActiviy$$ViewInjector<T extends ShareItemDetailActiviy> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a missing or mistyped view raises an error naming the field rather
   * than leaving it null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'mRecycle'");
    target.mRecycle = (SuperRecyclerView) finder.castView(view, R.id.list, "field 'mRecycle'");
    view = (View) finder.findRequiredView(source, R.id.onsizeChange, "field 'mOnChange'");
    target.mOnChange = (MyLinerLayout) finder.castView(view, R.id.onsizeChange, "field 'mOnChange'");
    view = (View) finder.findRequiredView(source, R.id.inputView, "field 'inputView'");
    target.inputView = (MecoInputView) finder.castView(view, R.id.inputView, "field 'inputView'");
  }

  /**
   * Dropping the references lets the views be collected.
   */
  @Override public void reset(T target) {
    target.mRecycle = null;
    target.mOnChange = null;
    target.inputView = null;
  }
}
