// Stand-in for the pull-to-refresh library's internal PagingListView
// (com.handmark.pulltorefresh.library.internal), which no registry serves. The app uses only
// its "load more" callback, which the lists call when they are scrolled to their end.
package com.handmark.pulltorefresh.library.internal;

public class PagingListView {
    /** Asked for the next page of a paging list. */
    public interface onLoadingMore {
        void onLoadMoreItems();
    }
}
