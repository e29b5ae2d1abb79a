/*
 * Binds MyMecoGeneActivity's five annotated view fields for ButterKnife. inject looks up each
 * required view by id in the source and casts it into the matching field on the target, and reset
 * sets all five fields back to null.
 */
package com.talvero.meco.activity.MeActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvero.meco.R;
import com.talvero.meco.view.DragGridView;

public class MyMecoGeneActivity$$ViewInjector<T extends com.talvero.meco.activity.MeActivity.MyMecoGeneActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source; the quoted field name is used
    // in that failure message.
    view = finder.findRequiredView(source, R.id.dragGridView, "field 'dragGridView'");
    target.dragGridView = finder.castView(view, R.id.dragGridView, "field 'dragGridView'");
    view = finder.findRequiredView(source, R.id.more_gene, "field 'more_gene'");
    target.more_gene = finder.castView(view, R.id.more_gene, "field 'more_gene'");
    view = finder.findRequiredView(source, R.id.no_msg_layout, "field 'no_msg_layout'");
    target.no_msg_layout = finder.castView(view, R.id.no_msg_layout, "field 'no_msg_layout'");
    view = finder.findRequiredView(source, R.id.msg_top_txt, "field 'msg_top_txt'");
    target.msg_top_txt = finder.castView(view, R.id.msg_top_txt, "field 'msg_top_txt'");
    view = finder.findRequiredView(source, R.id.msg_bottom_txt, "field 'msg_bottom_txt'");
    target.msg_bottom_txt = finder.castView(view, R.id.msg_bottom_txt, "field 'msg_bottom_txt'");
  }

  /**
   * Clearing the fields drops the target's references to the views.
   */
  @Override public void reset(T target) {
    target.dragGridView = null;
    target.more_gene = null;
    target.no_msg_layout = null;
    target.msg_top_txt = null;
    target.msg_bottom_txt = null;
  }
}
