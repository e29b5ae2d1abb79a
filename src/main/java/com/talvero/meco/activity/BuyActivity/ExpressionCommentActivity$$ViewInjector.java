/*
 * Binds the two buttons of ExpressionCommentActivity: inject looks up go_home_btn and
 * back_order_btn in source and casts them to Button fields, and reset nulls both.
 */
package com.talvero.meco.activity.BuyActivity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class ExpressionCommentActivity$$ViewInjector<T extends ExpressionCommentActivity>  implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if an id is missing, so both buttons must be in the layout.
        view = finder.findRequiredView(source, R.id.go_home_btn, "field 'go_home_btn'");
        target.go_home_btn = finder.castView(view, R.id.go_home_btn, "field 'go_home_btn'");
        view = finder.findRequiredView(source, R.id.back_order_btn, "field 'back_order_btn'");
        target.back_order_btn = finder.castView(view, R.id.back_order_btn, "field 'back_order_btn'");
    }

    @Override
    public void reset(T target) {
        target.go_home_btn = null;
        target.back_order_btn = null;
    }
}
