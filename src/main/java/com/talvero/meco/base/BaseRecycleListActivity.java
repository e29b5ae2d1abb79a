package com.talvero.meco.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.internal.PagingListView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.malinskiy.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;
import com.talvero.meco.R;

/**
 * A screen whose layout holds a SuperRecyclerView (id superRecyclerView) of T, which pages: it asks
 * onLoadMoreItems for the next page; screens hand it onRefresh as pull-to-refresh listener.
 */
public abstract class BaseRecycleListActivity<T> extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, PagingListView.onLoadingMore {

    protected SuperRecyclerView mRecycler;

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    /** Whether a row swiped aside is removed from the list. */
    protected abstract boolean isSwipeToDismissEnabled();

    @Override
    protected void initView() {
        mRecycler = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
        mRecycler.setLayoutManager(getLayoutManager());
        mRecycler.NeedLoadMoreContent();
        mRecycler.setOnloadMorelistener(this);
        if (isSwipeToDismissEnabled()) {
            mRecycler.setupSwipeToDismiss(new SwipeDismissRecyclerViewTouchListener.DismissCallbacks() {
                @Override
                public boolean canDismiss(int position) {
                    return true;
                }

                @SuppressWarnings("unchecked")
                @Override
                public void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions) {
                    BaseRecycleAdapter<T> adapter = (BaseRecycleAdapter<T>) mRecycler.getAdapter();
                    for (int position : reverseSortedPositions)
                        adapter.remove(position);
                }
            });
        }
    }

    /** Whether the list can be pulled to refresh. */
    public void setIsSwipe(boolean isSwipe) {
        mRecycler.getSwipeToRefresh().setEnabled(isSwipe);
    }
}
