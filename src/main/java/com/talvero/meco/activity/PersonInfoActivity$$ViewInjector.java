/*
 * Binds the profile table, the avatar row container and the round avatar image to
 * PersonInfoActivity fields, and nulls them in reset.
 */
package com.talvero.meco.activity;

import android.view.View;
import android.widget.RelativeLayout;

import br.com.dina.ui.widget.UITableView;

import butterknife.ButterKnife;

import com.talvero.meco.R;
import com.talvero.meco.view.CircleImageView;

public class PersonInfoActivity$$ViewInjector<T extends PersonInfoActivity> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails with the quoted field description if an id is missing. Note the image
     * field is spelled heaerImage.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.UITableView_chang_user_information, "field 'uiTableView'");
        target.uiTableView = (UITableView) finder.castView(view, R.id.UITableView_chang_user_information, "field 'uiTableView'");
        view = finder.findRequiredView(source, R.id.relative_user_head, "field 'relative_user_head'");
        target.relative_user_head = (RelativeLayout) finder.castView(view, R.id.relative_user_head, "field 'relative_user_head'");
        view = finder.findRequiredView(source, R.id.circularImageView_user_head, "field 'heaerImage'");
        target.heaerImage = (CircleImageView) finder.castView(view, R.id.circularImageView_user_head, "field 'heaerImage'");
    }

    /**
     * Clears all three bound references on the target.
     */
    @Override public void reset(T target) {
        target.uiTableView = null;
        target.relative_user_head = null;
        target.heaerImage = null;
    }
}
