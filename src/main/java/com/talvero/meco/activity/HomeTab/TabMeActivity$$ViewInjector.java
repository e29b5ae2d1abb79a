/*
 * Binds each view field of TabMeActivity to the view with the matching id, and later clears those
 * fields. inject looks up every id in source through the Finder, casts the view to the field's
 * declared type and assigns it, one field at a time in a fixed order. reset sets the same fifteen
 * fields back to null so the activity no longer holds the views.
 */
package com.talvero.meco.activity.HomeTab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvero.meco.R;
import com.talvero.meco.view.CircleImageView;
import com.talvero.meco.view.NonScrollGridView;

public class TabMeActivity$$ViewInjector<T extends TabMeActivity> implements ButterKnife.Injector<T> {
    /**
     * Must run after the layout holding these ids exists in source, so every lookup below can find
     * its view.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView treats a missing id as an error, and the quoted text names the field in
        // that error. A layout lacking any of these ids makes injection fail rather than leave the
        // field null.
        view = finder.findRequiredView(source, R.id.top_layout, "field 'top_layout'");
        // The target type comes from the field being assigned, here LinearLayout. A view of
        // another class makes castView fail with the same field description.
        target.top_layout = finder.castView(view, R.id.top_layout, "field 'top_layout'");
        view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
        target.bottom_layout = finder.castView(view, R.id.bottom_layout, "field 'bottom_layout'");
        view = finder.findRequiredView(source, R.id.bottom_second_layout, "field 'bottom_second_layout'");
        target.bottom_second_layout = finder.castView(view, R.id.bottom_second_layout, "field 'bottom_second_layout'");
        view = finder.findRequiredView(source, R.id.header_img, "field 'header_img'");
        // header_img is cast to CircleImageView, so the layout must declare that custom view under
        // this id.
        target.header_img = finder.castView(view, R.id.header_img, "field 'header_img'");
        view = finder.findRequiredView(source, R.id.my_txt, "field 'my_txt'");
        target.my_txt = finder.castView(view, R.id.my_txt, "field 'my_txt'");
        view = finder.findRequiredView(source, R.id.feedback_layout, "field 'feedback_layout'");
        target.feedback_layout = finder.castView(view, R.id.feedback_layout, "field 'feedback_layout'");
        view = finder.findRequiredView(source, R.id.myadvance_layout, "field 'myadvance_layout'");
        target.myadvance_layout = finder.castView(view, R.id.myadvance_layout, "field 'myadvance_layout'");
        view = finder.findRequiredView(source, R.id.coupons_layout, "field 'coupons_layout'");
        target.coupons_layout = finder.castView(view, R.id.coupons_layout, "field 'coupons_layout'");
        view = finder.findRequiredView(source, R.id.order_layout, "field 'order_layout'");
        target.order_layout = finder.castView(view, R.id.order_layout, "field 'order_layout'");
        view = finder.findRequiredView(source, R.id.msg_layout, "field 'msg_layout'");
        target.msg_layout = finder.castView(view, R.id.msg_layout, "field 'msg_layout'");
        view = finder.findRequiredView(source, R.id.browse_layout, "field 'browse_layout'");
        target.browse_layout = finder.castView(view, R.id.browse_layout, "field 'browse_layout'");
        view = finder.findRequiredView(source, R.id.collect_layout, "field 'collect_layout'");
        target.collect_layout = finder.castView(view, R.id.collect_layout, "field 'collect_layout'");
        view = finder.findRequiredView(source, R.id.iv_zoom, "field 'iv_zoom'");
        target.iv_zoom = finder.castView(view, R.id.iv_zoom, "field 'iv_zoom'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
        target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
        view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
        // gridview must be a NonScrollGridView in the layout, for the same cast reason.
        target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    }

    /**
     * Nulls exactly the fields that inject set, so the views can be released when the target is
     * torn down.
     */
    @Override public void reset(T target) {
        target.top_layout = null;
        target.bottom_layout = null;
        target.bottom_second_layout = null;
        target.header_img = null;
        target.my_txt = null;
        target.feedback_layout = null;
        target.myadvance_layout = null;
        target.coupons_layout = null;
        target.order_layout = null;
        target.msg_layout = null;
        target.browse_layout = null;
        target.collect_layout = null;
        target.iv_zoom = null;
        target.user_name = null;
        target.gridview = null;
    }
}
