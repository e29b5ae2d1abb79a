/*
 * Connects the nine widget fields of SearchResultProActivity to views found in a source object,
 * and clears them again. inject asks the ButterKnife Finder for each id as a required view, then
 * casts the view to the field's type and assigns it. reset sets the same nine fields back to null.
 * The ids here and the @InjectView fields in the activity must match one for one.
 */
package com.talvero.meco.activity.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class SearchResultProActivity$$ViewInjector<T extends SearchResultProActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when an id is missing from
        // source, so a layout without any of these ids stops injection at that view.
        view = (View) finder.findRequiredView(source, R.id.select_txt, "field 'select_txt'");
        target.select_txt = finder.castView(view, R.id.select_txt, "field 'select_txt'");

        view = (View) finder.findRequiredView(source, R.id.select_all_layout, "field 'select_all_layout'");
        target.select_all_layout = finder.castView(view, R.id.select_all_layout, "field 'select_all_layout'");


        view = (View) finder.findRequiredView(source, R.id.recommend_txt, "field 'recommend_txt'");
        target.recommend_txt = finder.castView(view, R.id.recommend_txt, "field 'recommend_txt'");

        view = (View) finder.findRequiredView(source, R.id.sortPrice_layout, "field 'sortPrice_layout'");
        target.sortPrice_layout = finder.castView(view, R.id.sortPrice_layout, "field 'sortPrice_layout'");
        view = (View) finder.findRequiredView(source, R.id.sortPrice_txt, "field 'sortPrice_txt'");
        target.sortPrice_txt = finder.castView(view, R.id.sortPrice_txt, "field 'sortPrice_txt'");
        view = (View) finder.findRequiredView(source, R.id.price_tag, "field 'price_tag'");
        target.price_tag = finder.castView(view, R.id.price_tag, "field 'price_tag'");

        view = (View) finder.findRequiredView(source, R.id.addTime_layout, "field 'addTime_layout'");
        target.addTime_layout = finder.castView(view, R.id.addTime_layout, "field 'addTime_layout'");
        view = (View) finder.findRequiredView(source, R.id.addTime_txt, "field 'addTime_txt'");
        target.addTime_txt = finder.castView(view, R.id.addTime_txt, "field 'addTime_txt'");
        view = (View) finder.findRequiredView(source, R.id.addTime_tag, "field 'addTime_tag'");
        target.addTime_tag = finder.castView(view, R.id.addTime_tag, "field 'addTime_tag'");

    }

    @Override
    public void reset(T target) {
        // Clearing each injected reference lets the target drop its view objects; every field set
        // in inject has a matching line here.
        target.select_txt = null;
        target.select_all_layout = null;
        target.recommend_txt = null;
        target.sortPrice_layout = null;
        target.sortPrice_txt = null;
        target.price_tag = null;
        target.addTime_layout = null;
        target.addTime_txt = null;
        target.addTime_tag = null;
    }
}
