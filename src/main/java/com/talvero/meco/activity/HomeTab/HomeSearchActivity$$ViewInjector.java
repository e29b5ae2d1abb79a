/*
 * Binds three fields of a HomeSearchActivity to their views during inject: del_txt to the TextView
 * with id del_txt, and story_gridview and recommend_gridview to the NonScrollGridViews of the same
 * ids; findRequiredView throws if any one is absent.
 */
package com.talvero.meco.activity.HomeTab;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvero.meco.R;
import com.talvero.meco.view.NonScrollGridView;

public class HomeSearchActivity$$ViewInjector<T extends HomeSearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.del_txt, "field 'del_txt'");
    target.del_txt = finder.castView(view, R.id.del_txt, "field 'del_txt'");
    view = finder.findRequiredView(source, R.id.story_gridview, "field 'story_gridview'");
    target.story_gridview = finder.castView(view, R.id.story_gridview, "field 'story_gridview'");
    view = finder.findRequiredView(source, R.id.recommend_gridview, "field 'recommend_gridview'");
    target.recommend_gridview = finder.castView(view, R.id.recommend_gridview, "field 'recommend_gridview'");
  }

  /**
   * Nulls all three fields so the target stops holding the views after reset.
   */
  @Override public void reset(T target) {
    target.del_txt = null;
    target.story_gridview = null;
    target.recommend_gridview = null;
  }
}
