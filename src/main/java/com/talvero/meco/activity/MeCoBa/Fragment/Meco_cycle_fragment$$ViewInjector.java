/*
 * Binds the three views that Meco_cycle_fragment declares with @InjectView. inject finds each
 * required view by id in the source, casts it to the field's type and stores it on the target.
 * reset sets the same three fields back to null. ButterKnife's findRequiredView fails if an id is
 * absent, and the quoted field name is used in that error.
 */
package com.talvero.meco.activity.MeCoBa.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.view.MecoInputView;
import com.talvero.meco.view.MyLinerLayout;

public class Meco_cycle_fragment$$ViewInjector<T extends Meco_cycle_fragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'shareList'");
        target.shareList = (SuperRecyclerView) finder.castView(view, R.id.list, "field 'shareList'");
        view = finder.findRequiredView(source, R.id.onsizeChange, "field 'onsizeChange'");
        target.onsizeChange = (MyLinerLayout) finder.castView(view, R.id.onsizeChange, "field 'onsizeChange'");
        view = finder.findRequiredView(source, R.id.inputView, "field 'inputView'");
        target.inputView = (MecoInputView) finder.castView(view, R.id.inputView, "field 'inputView'");
    }

    /**
     * Clears exactly the fields that inject sets, so the fragment holds no views after its layout
     * is released.
     */
    @Override public void reset(T target) {
        target.shareList = null;
        target.onsizeChange = null;
        target.inputView = null;
    }
}
