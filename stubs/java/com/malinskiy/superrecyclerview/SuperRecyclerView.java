// Stand-in for superrecyclerview's SuperRecyclerView (com.malinskiy.superrecyclerview). It replaces the
// served 1.1.4 class, which lacks what the app calls: the app was written against a changed version whose
// list is an ObservableRecyclerView and which pages through PagingListView.onLoadingMore. Built in code:
// a SwipeRefreshLayout holding an ObservableRecyclerView, and a small progress bar at the bottom that
// shows while the next page loads.
package com.malinskiy.superrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.handmark.pulltorefresh.library.internal.PagingListView;
import com.malinskiy.superrecyclerview.swipe.SwipeDismissRecyclerViewTouchListener;

public class SuperRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipeToRefresh;
    private final ObservableRecyclerView recyclerView;
    private final ProgressBar moreProgress;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private PagingListView.onLoadingMore loadMoreListener;
    private boolean showMoreProgress;
    private boolean loadingMore;
    private int pageSize;
    /** The item count when the last page was asked for. */
    private int countAtLoad;
    /** A change of the adapter's data ends a page load, as in the library. */
    private final RecyclerView.AdapterDataObserver pageLoaded = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            OnloadMoreComplete();
        }
    };

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeToRefresh = new SwipeRefreshLayout(context) {
            // A pull refreshes only once a refresh listener is set, so a list without one never
            // keeps spinning.
            @Override
            public boolean isEnabled() {
                return super.isEnabled() && refreshListener != null;
            }
        };
        recyclerView = new ObservableRecyclerView(context);
        swipeToRefresh.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        moreProgress = new ProgressBar(context);
        moreProgress.setVisibility(GONE);
        addView(moreProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                loadMoreIfAtEnd();
            }
        });
    }

    /**
     * Asks the load-more listener for the next page once the last item is shown, unless a page is
     * still loading or the last page came back short (fewer new items than the page size). A page
     * that brought nothing (empty or failed) is asked for again at the next scroll to the end.
     */
    private void loadMoreIfAtEnd() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (loadMoreListener == null || loadingMore || count == 0
                || recyclerView.findViewHolderForAdapterPosition(count - 1) == null)
            return;
        if (count < countAtLoad)
            countAtLoad = 0; // emptied and filled again: paging starts over
        int added = count - countAtLoad;
        if (added > 0 && added < pageSize)
            return;
        loadingMore = true;
        countAtLoad = count;
        if (showMoreProgress)
            moreProgress.setVisibility(VISIBLE);
        loadMoreListener.onLoadMoreItems();
    }

    public ObservableRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeToRefresh;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView.getAdapter() != null)
            recyclerView.getAdapter().unregisterAdapterDataObserver(pageLoaded);
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(pageLoaded);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    /** Touches go to the list, which would otherwise take them before this view sees them. */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        recyclerView.setOnTouchListener(listener);
    }

    public void setOnItemClickListener(ItemClickSupport.OnItemClickListener listener) {
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(listener);
    }

    /** Rows swiped aside are handed to the callbacks to be removed. */
    public void setupSwipeToDismiss(SwipeDismissRecyclerViewTouchListener.DismissCallbacks callbacks) {
        SwipeDismissRecyclerViewTouchListener touchListener = new SwipeDismissRecyclerViewTouchListener(recyclerView, callbacks);
        recyclerView.setOnTouchListener(touchListener);
        recyclerView.addOnScrollListener(touchListener.makeScrollListener());
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshListener = listener;
        swipeToRefresh.setOnRefreshListener(listener);
    }

    public void setRefreshingColorResources(int color1, int color2, int color3, int color4) {
        swipeToRefresh.setColorSchemeResources(color1, color2, color3, color4);
    }

    /** The number of items a full page brings, as the callers ask for it. */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** Shows the progress bar at the bottom while the next page loads. */
    public void NeedLoadMoreContent() {
        showMoreProgress = true;
    }

    public void setOnloadMorelistener(PagingListView.onLoadingMore listener) {
        loadMoreListener = listener;
    }

    /** Ends the page load, so the next scroll to the end may ask for another page. */
    public void OnloadMoreComplete() {
        loadingMore = false;
        moreProgress.setVisibility(GONE);
    }
}
