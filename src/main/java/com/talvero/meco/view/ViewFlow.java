/*
 * Keeps at most three child views, for the current adapter position and one neighbour on each
 * side, laid out side by side one view-width apart. It shows a page by setting scrollX to that
 * child's slot. A drag moves scrollX directly; on release, snapToPage runs the Scroller through
 * scrollStep, and showPage then rebuilds the children around the new position. fillPages is the
 * only place children are made, called on adapter changes, on selection and after every snap. The
 * auto-flow runnable advances one page every 3 seconds and never goes past the last page.
 */
package com.talvero.meco.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages its adapter's views horizontally, one screen-wide page at a time: a swipe moves to the
 * next or previous page, and the auto-flow timer moves on every few seconds. Only the shown page
 * and its neighbours exist as child views. The flow indicator is told each page it settles on;
 * with an endless adapter, setmSideBuffer gives the real number of pages for the indicator.
 */
public class ViewFlow extends AdapterView<Adapter> {

    private static final long FLOW_INTERVAL = 3000;
    private static final int SNAP_VELOCITY = 600;

    private Adapter adapter;
    private CircleFlowIndicator indicator;
    /** The adapter position shown, and the position of the first child view. */
    private int current, firstPosition;
    /**
     * At least 1; it is stored, returned by getmSideBuffer, and its change refreshes the
     * indicator.
     */
    private int sideBuffer = 1;
    /**
     * Child views in position order; index 0 holds the view for firstPosition.
     */
    private final List<View> pages = new ArrayList<View>();
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * Obtained on the first touch event and recycled on ACTION_UP or ACTION_CANCEL.
     */
    private VelocityTracker velocityTracker;
    private float downX, downY, lastX;
    private boolean dragging;
    /**
     * Position a running snap will settle on, or -1. While it is set, auto-flow skips its tick and
     * onLayout leaves the scroll alone.
     */
    private int targetPage = -1;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // fillPages also clamps current when the adapter has shrunk.
            fillPages();
        }

        @Override
        public void onInvalidated() {
            fillPages();
        }
    };

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // Advances one step per animation frame until the Scroller finishes, then shows the
            // page the snap was aiming at.
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                postOnAnimation(this);
            } else if (targetPage >= 0) {
                int page = targetPage;
                // Cleared before showPage so the layout that follows may reset the scroll to the
                // new page's slot.
                targetPage = -1;
                showPage(page);
            }
        }
    };

    private final Runnable autoFlow = new Runnable() {
        @Override
        public void run() {
            // Skips a tick while dragging, during a snap, or on the last page, but reposts itself
            // either way, so the timer runs until stopAutoFlowTimer.
            if (!dragging && targetPage < 0 && adapter != null && current + 1 < adapter.getCount())
                snapToPage(current + 1);
            postDelayed(this, FLOW_INTERVAL);
        }
    };

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null)
            this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null)
            adapter.registerDataSetObserver(observer);
        current = 0;
        // The old adapter's views are dropped rather than passed as convertView to the new
        // adapter.
        removeAllViewsInLayout();
        pages.clear();
        fillPages();
    }

    @Override
    public View getSelectedView() {
        int index = current - firstPosition;
        // Converts the adapter position to an index in pages; null when there are no pages.
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    /** Shows the page at this adapter position at once. */
    @Override
    public void setSelection(int position) {
        // Cancels any snap in progress so it cannot override the jump.
        targetPage = -1;
        scroller.forceFinished(true);
        showPage(position);
    }

    /** The number of real pages, for the indicator. */
    public void setmSideBuffer(int sideBuffer) {
        this.sideBuffer = Math.max(1, sideBuffer);
        if (indicator != null)
            indicator.onSwitched(current);
    }

    public int getmSideBuffer() {
        return sideBuffer;
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        this.indicator = indicator;
        // The indicator is given this view and the current position straight away.
        indicator.setViewFlow(this);
        indicator.onSwitched(current);
    }

    public void startAutoFlowTimer() {
        // Removing first keeps repeated starts from running several timers.
        removeCallbacks(autoFlow);
        postDelayed(autoFlow, FLOW_INTERVAL);
    }

    public void stopAutoFlowTimer() {
        removeCallbacks(autoFlow);
    }

    private void showPage(int position) {
        int count = adapter == null ? 0 : adapter.getCount();
        // Clamped to the adapter; with a count of 0, min gives -1 and max brings it back to 0, and
        // fillPages then leaves no children.
        current = Math.max(0, Math.min(position, count - 1));
        fillPages();
        if (indicator != null)
            indicator.onSwitched(current);
    }

    /** Makes the child views for the shown page and its neighbours, reusing the old ones. */
    private void fillPages() {
        int count = adapter == null ? 0 : adapter.getCount();
        // Copies the old pages so that views for positions still inside the new window can be
        // handed back to the adapter as convertView.
        List<View> old = new ArrayList<View>(pages);
        int oldFirst = firstPosition;
        pages.clear();
        removeAllViewsInLayout();
        if (count == 0) {
            requestLayout();
            return;
        }
        // Pulls current back in range if the adapter has shrunk.
        current = Math.min(current, count - 1);
        // The window is current and one position on each side, cut at both ends of the adapter.
        firstPosition = Math.max(0, current - 1);
        int last = Math.min(count - 1, current + 1);
        for (int p = firstPosition; p <= last; p++) {
            int oldIndex = p - oldFirst;
            // set returns the old view and empties its slot, so no view is handed out twice. E.g.
            // moving from current 2 (views for 1, 2, 3) to current 3 reuses the views for 2 and 3
            // and asks for a new one for 4.
            View convert = oldIndex >= 0 && oldIndex < old.size() ? old.set(oldIndex, null) : null;
            View page = adapter.getView(p, convert, this);
            LayoutParams params = page.getLayoutParams();
            if (params == null)
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addViewInLayout(page, -1, params, true);
            pages.add(page);
        }
        // Scrolls to the shown page's slot: 0 at position 0, otherwise one width, since the left
        // neighbour is in slot 0.
        scrollTo((current - firstPosition) * getWidth(), 0);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Children get the view's width exactly. The height spec is passed on when it is exact;
        // otherwise children are measured unconstrained and the tallest one sets the height.
        int childHeightSpec = heightMode == MeasureSpec.EXACTLY ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i sits at i * width, which is why a page's scroll offset is (position -
            // firstPosition) * width.
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        // The scroll is not reset during a drag or snap, which would make the page jump.
        if (targetPage < 0 && !dragging)
            scrollTo((current - firstPosition) * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Takes the gesture only when the horizontal move exceeds both the touch slop and
                // the vertical move, leaving vertical gestures to children and parents.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    startDrag(ev);
                    return true;
                }
                break;
        }
        // Other events go to the children, so taps on a page still reach it.
        return false;
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        lastX = ev.getX();
        // A running snap is stopped where it is and the drag continues from that scroll position.
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        targetPage = -1;
        // Keeps a scrolling parent from taking the gesture once paging has started.
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Also starts a drag here when no child took the touch, in which case events come
                // straight to onTouchEvent.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop)
                    startDrag(ev);
                if (dragging) {
                    // scrollX is kept between the first and the last child's slot.
                    int max = (getChildCount() - 1) * getWidth();
                    // Moving the finger left increases scrollX, showing the page to the right.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, max)), 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    // How far the drag has moved from the current page's slot; positive means
                    // towards the next page.
                    int offset = getScrollX() - (current - firstPosition) * getWidth();
                    int page = current;
                    // A fling faster than 600 px/s, or a drag past a third of the width, picks a
                    // neighbour; e.g. width 900 and offset 350 > 300 goes to current + 1.
                    if (velocity < -SNAP_VELOCITY || offset > getWidth() / 3)
                        page = current + 1;
                    else if (velocity > SNAP_VELOCITY || offset < -getWidth() / 3)
                        page = current - 1;
                    dragging = false;
                    // Limited to pages that exist as children, so a rightward swipe at position 0
                    // snaps back to 0.
                    snapToPage(Math.max(firstPosition, Math.min(page, firstPosition + getChildCount() - 1)));
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    /** Scrolls smoothly to a neighbouring page, then shows it. */
    private void snapToPage(int page) {
        // With no width or while not shown there is nothing to animate, so the page is shown at
        // once.
        if (getWidth() == 0 || !isShown()) {
            showPage(page);
            return;
        }
        targetPage = page;
        // Distance from the current scroll to the target page's slot.
        int dx = (page - firstPosition) * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, dx, 0, 400);
        // Removing first keeps a single step runnable driving the Scroller.
        removeCallbacks(scrollStep);
        postOnAnimation(scrollStep);
    }
}
