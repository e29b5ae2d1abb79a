/*
 * Looks up three required views by id and assigns them to the activity's fields: cosInfoBac as an
 * ImageView, cosInfolist as a SuperRecyclerView and viewBack as a plain View. reset nulls all
 * three, so the activity drops its view references.
 */
package com.talvero.meco.activity.Drama;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;

public class HotInfoActivity$$ViewInjector<T extends HotInfoActivity> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cosInfoBac, "field 'cosInfoBac'");
    target.cosInfoBac = finder.<ImageView>castView(view, R.id.cosInfoBac, "field 'cosInfoBac'");
    view = finder.findRequiredView(source, R.id.cosInfolist, "field 'cosInfolist'");
    target.cosInfolist = finder.<SuperRecyclerView>castView(view, R.id.cosInfolist, "field 'cosInfolist'");
    view = finder.findRequiredView(source, R.id.viewBack, "field 'viewBack'");
    // viewBack needs no cast because the field is declared as View.
    target.viewBack = view;
  }

  @Override
  public void reset(T target) {
    target.cosInfoBac = null;
    target.cosInfolist = null;
    target.viewBack = null;
  }
}
