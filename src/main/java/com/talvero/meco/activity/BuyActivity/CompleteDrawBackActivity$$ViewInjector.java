/*
 * Binds the one view of CompleteDrawBackActivity: inject looks up R.id.drawback_money in source
 * and stores it as the TextView field, and reset nulls it again.
 */
package com.talvero.meco.activity.BuyActivity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class CompleteDrawBackActivity$$ViewInjector<T extends CompleteDrawBackActivity>  implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if source has no view with this id, so the activity's layout
        // must contain drawback_money.
        view = finder.findRequiredView(source, R.id.drawback_money, "field 'drawback_money'");
        target.drawback_money = finder.castView(view, R.id.drawback_money, "field 'drawback_money'");
    }

    @Override
    public void reset(T target) {
        target.drawback_money = null;
    }
}
