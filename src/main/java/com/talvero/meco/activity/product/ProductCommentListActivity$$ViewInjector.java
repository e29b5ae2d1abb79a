/*
 * Binds the mRecycler field of ProductCommentListActivity to the required superRecyclerView view,
 * casting it on inject, and clears the field to null on reset.
 */
package com.talvero.meco.activity.product;

import android.view.View;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;

public class ProductCommentListActivity$$ViewInjector<T extends ProductCommentListActivity> implements ButterKnife.Injector<T>
{

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.superRecyclerView, "field 'mRecycler'");
        target.mRecycler = finder.castView(view, R.id.superRecyclerView, "field 'mRecycler'");
    }

    @Override
    public void reset(T target)
    {
        target.mRecycler = null;
    }
}
