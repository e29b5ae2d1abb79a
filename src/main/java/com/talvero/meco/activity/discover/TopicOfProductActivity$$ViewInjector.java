/*
 * Assigns TopicOfProductActivity's viewPager field from the required view with id viewPager, cast
 * to ViewPager; reset sets the field back to null so the activity keeps no view reference.
 */
package com.talvero.meco.activity.discover;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class TopicOfProductActivity$$ViewInjector<T extends TopicOfProductActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void reset(T target) {
    target.viewPager = null;
  }
}
