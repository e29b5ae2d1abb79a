/*
 * Binds the activity's cancel_img and skip_txt fields to their views by id. inject looks up each
 * view as required and casts it to the field's type. reset sets both fields back to null.
 */
package com.talvero.meco.view.image;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class ProductPictureFullscreen$$ViewInjector<T extends ProductPictureFullscreen> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field in the error reported when the view is missing.
        view = finder.findRequiredView(source, R.id.cancel_img, "field 'cancel_img'");
        target.cancel_img = finder.castView(view, R.id.cancel_img, "field 'cancel_img'");
        view = finder.findRequiredView(source, R.id.skip_txt, "field 'skip_txt'");
        target.skip_txt = finder.castView(view, R.id.skip_txt, "field 'skip_txt'");
    }

    @Override public void reset(T target) {
        target.cancel_img = null;
        target.skip_txt = null;
    }
}
