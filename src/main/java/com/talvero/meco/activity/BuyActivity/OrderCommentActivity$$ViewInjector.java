/*
 * ButterKnife binding for `OrderCommentActivity`. `inject` finds each of the seven views by id in
 * `source`, casts it to the declared type and assigns it to the package-visible `@InjectView`
 * field. The error text passed with each lookup names that field. `reset` sets the same seven
 * fields back to null.
 */
package com.talvero.meco.activity.BuyActivity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvero.meco.R;
import com.talvero.meco.view.NonScrollGridView;

public class OrderCommentActivity$$ViewInjector<T extends com.talvero.meco.activity.BuyActivity.OrderCommentActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The single `view` local is reused for each lookup before it is cast and stored.
        View view;
        view = finder.findRequiredView(source, R.id.noScrollgridview, "field 'noScrollgridview'");
        // `castView` takes the id and field name as well, so a view of the wrong type is reported
        // against this field.
        target.noScrollgridview = (NonScrollGridView) finder.castView(view, R.id.noScrollgridview, "field 'noScrollgridview'");
        view = finder.findRequiredView(source, R.id.commit_comment_txt, "field 'commit_comment_txt'");
        target.commit_comment_txt = (TextView) finder.castView(view, R.id.commit_comment_txt, "field 'commit_comment_txt'");
        view = finder.findRequiredView(source, R.id.share_check, "field 'share_check'");
        target.share_check = (CheckBox) finder.castView(view, R.id.share_check, "field 'share_check'");
        view = finder.findRequiredView(source, R.id.comment_edit, "field 'comment_edit'");
        target.comment_edit = (EditText) finder.castView(view, R.id.comment_edit, "field 'comment_edit'");
        view = finder.findRequiredView(source, R.id.pro_logo, "field 'pro_logo'");
        target.pro_logo = (ImageView) finder.castView(view, R.id.pro_logo, "field 'pro_logo'");
        view = finder.findRequiredView(source, R.id.pro_name, "field 'pro_name'");
        target.pro_name = (TextView) finder.castView(view, R.id.pro_name, "field 'pro_name'");
        view = finder.findRequiredView(source, R.id.pro_price, "field 'pro_price'");
        target.pro_price = (TextView) finder.castView(view, R.id.pro_price, "field 'pro_price'");
    }

    @Override
    public void reset(T target) {
        target.noScrollgridview = null;
        target.commit_comment_txt = null;
        target.share_check = null;
        target.comment_edit = null;
        target.pro_logo = null;
        target.pro_name = null;
        target.pro_price = null;
    }
}
