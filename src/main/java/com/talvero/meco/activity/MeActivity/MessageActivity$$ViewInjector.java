/*
 * Connects the eighteen message-screen views of MessageActivity to their fields. inject looks each
 * id up in source, casts it to the field's declared widget type and stores it, and reset nulls the
 * same eighteen fields. The fields are assigned directly, so they must stay non-private in
 * MessageActivity, which shares this package. The lookups are independent of one another, so their
 * order does not matter, but every id must exist in the inflated layout or inject throws.
 */
package com.talvero.meco.activity.MeActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class MessageActivity$$ViewInjector<T extends com.talvero.meco.activity.MeActivity.MessageActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object searched for views and target receives them; one local view is reused for
   * every lookup.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The three section containers come first; MessageActivity toggles their visibility and uses
    // them as click targets.
    view = finder.findRequiredView(source, R.id.express_layout, "field 'express_layout'");
    target.express_layout = (LinearLayout) finder.castView(view, R.id.express_layout, "field 'express_layout'");
    view = finder.findRequiredView(source, R.id.sys_msg_layout, "field 'sys_msg_layout'");
    target.sys_msg_layout = (LinearLayout) finder.castView(view, R.id.sys_msg_layout, "field 'sys_msg_layout'");
    view = finder.findRequiredView(source, R.id.overdue_pay_layout, "field 'overdue_pay_layout'");
    target.overdue_pay_layout = (LinearLayout) finder.castView(view, R.id.overdue_pay_layout, "field 'overdue_pay_layout'");
    // The title, time, content and image views of the three sections follow; dealMessageData fills
    // the logistics and notice ones.
    view = finder.findRequiredView(source, R.id.express_name, "field 'express_name'");
    target.express_name = (TextView) finder.castView(view, R.id.express_name, "field 'express_name'");
    view = finder.findRequiredView(source, R.id.msg_name, "field 'msg_name'");
    target.msg_name = (TextView) finder.castView(view, R.id.msg_name, "field 'msg_name'");
    view = finder.findRequiredView(source, R.id.overdue_pay_name, "field 'overdue_pay_name'");
    target.overdue_pay_name = (TextView) finder.castView(view, R.id.overdue_pay_name, "field 'overdue_pay_name'");
    view = finder.findRequiredView(source, R.id.express_img, "field 'express_img'");
    target.express_img = (ImageView) finder.castView(view, R.id.express_img, "field 'express_img'");
    view = finder.findRequiredView(source, R.id.express_time, "field 'express_time'");
    target.express_time = (TextView) finder.castView(view, R.id.express_time, "field 'express_time'");
    view = finder.findRequiredView(source, R.id.express_address, "field 'express_address'");
    target.express_address = (TextView) finder.castView(view, R.id.express_address, "field 'express_address'");
    view = finder.findRequiredView(source, R.id.msg_time, "field 'msg_time'");
    target.msg_time = (TextView) finder.castView(view, R.id.msg_time, "field 'msg_time'");
    view = finder.findRequiredView(source, R.id.msg_txt, "field 'msg_txt'");
    target.msg_txt = (TextView) finder.castView(view, R.id.msg_txt, "field 'msg_txt'");
    view = finder.findRequiredView(source, R.id.overdue_pay_txt, "field 'overdue_pay_txt'");
    target.overdue_pay_txt = (TextView) finder.castView(view, R.id.overdue_pay_txt, "field 'overdue_pay_txt'");
    view = finder.findRequiredView(source, R.id.overdue_pay_time, "field 'overdue_pay_time'");
    target.overdue_pay_time = (TextView) finder.castView(view, R.id.overdue_pay_time, "field 'overdue_pay_time'");
    // The two badge views show unread counts and are hidden when the count is zero.
    view = finder.findRequiredView(source, R.id.express_badgeNum, "field 'express_badgeNum'");
    target.express_badgeNum = (TextView) finder.castView(view, R.id.express_badgeNum, "field 'express_badgeNum'");
    view = finder.findRequiredView(source, R.id.msg_badgeNum, "field 'msg_badgeNum'");
    target.msg_badgeNum = (TextView) finder.castView(view, R.id.msg_badgeNum, "field 'msg_badgeNum'");
    // The empty-state layout stays visible until a logistics or notice message arrives.
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_layout = (RelativeLayout) finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
    view = finder.findRequiredView(source, R.id.msg_img, "field 'msg_img'");
    target.msg_img = (ImageView) finder.castView(view, R.id.msg_img, "field 'msg_img'");
    // MessageActivity clears this image's bitmap in initView.
    view = finder.findRequiredView(source, R.id.empty_img, "field 'empty_img'");
    target.empty_img = (ImageView) finder.castView(view, R.id.empty_img, "field 'empty_img'");
  }

  /**
   * Run by ButterKnife.reset. Nulling every field drops the view references, so later use of a
   * field fails fast instead of reaching a detached view.
   */
  @Override public void reset(T target) {
    target.express_layout = null;
    target.sys_msg_layout = null;
    target.overdue_pay_layout = null;
    target.express_name = null;
    target.msg_name = null;
    target.overdue_pay_name = null;
    target.express_img = null;
    target.express_time = null;
    target.express_address = null;
    target.msg_time = null;
    target.msg_txt = null;
    target.overdue_pay_txt = null;
    target.overdue_pay_time = null;
    target.express_badgeNum = null;
    target.msg_badgeNum = null;
    target.empty_layout = null;
    target.msg_img = null;
    target.empty_img = null;
  }
}
