/*
 * Binds the gene screen's grid. inject looks up the required view with id gridview, casts it to
 * GridView and stores it in the target's gridview field. reset sets that field back to null.
 */
package com.talvero.meco.activity.MeActivity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.talvero.meco.R;

public class AddMyGeneActivity$$ViewInjector<T extends AddMyGeneActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = (GridView) finder.castView(view, R.id.gridview, "field 'gridview'");
  }

  @Override public void reset(T target) {
    target.gridview = null;
  }
}
