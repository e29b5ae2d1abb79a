/*
 * Binds the six views of ExpressTracksActivity: inject looks up each id in source and casts it to
 * the type of the matching field, and reset sets every one of those fields back to null. The field
 * names, ids and order match the @InjectView declarations in the activity.
 */
package com.talvero.meco.activity.BuyActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvero.meco.R;
import com.talvero.meco.view.NonScrollListView;

public class ExpressTracksActivity$$ViewInjector<T extends ExpressTracksActivity>  implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView throws if its id is absent, so the layout must contain all six
        // views before the activity can use them.
        view = finder.findRequiredView(source, R.id.express_info_layout, "field 'express_info_layout'");
        target.express_info_layout = finder.castView(view, R.id.express_info_layout, "field 'express_info_layout'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.show_more_pro_txt, "field 'show_more_pro_txt'");
        target.show_more_pro_txt = finder.castView(view, R.id.show_more_pro_txt, "field 'show_more_pro_txt'");
        view = finder.findRequiredView(source, R.id.express_logo, "field 'express_logo'");
        target.express_logo = finder.castView(view, R.id.express_logo, "field 'express_logo'");
        view = finder.findRequiredView(source, R.id.express_name, "field 'express_name'");
        target.express_name = finder.castView(view, R.id.express_name, "field 'express_name'");
        view = finder.findRequiredView(source, R.id.express_id, "field 'express_id'");
        target.express_id = finder.castView(view, R.id.express_id, "field 'express_id'");
    }

    @Override
    public void reset(T target) {
        // Clearing the fields drops the view references held by the target.
        target.express_info_layout = null;
        target.listview = null;
        target.show_more_pro_txt = null;
        target.express_logo = null;
        target.express_name = null;
        target.express_id = null;
    }
}
