/*
 * Lets a pull at the very top grow the header instead of scrolling the view, and lets go with a
 * short animation back to the resting size. onFinishInflate finds the header and zoom view once.
 * onInterceptTouchEvent claims a downward move past the touch slop while canZoom holds.
 * onTouchEvent then sets the header's layout height to its resting height plus half the pull, and
 * on release springBack animates it back. The zooming flag and headerHeight are shared by these
 * paths, and onScrollChanged separately shifts the zoom view for parallax.
 */
package com.talvero.meco.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.talvero.meco.R;

/**
 * A ScrollView whose header grows, zooming its picture, while it is pulled down at the top, and
 * springs back on release. In XML it holds one vertical LinearLayout; that layout's first child is
 * the header, and the header's first child (an ImageView, match_parent) the zoom view. While
 * scrolling, the zoom view moves at half speed (parallax) unless isHeaderParallax is false.
 */
public class PullToZoomScrollViewEx extends ScrollView implements IPullToZoom<ScrollView> {

    private View headerView;
    private View zoomView;
    private boolean parallax = true;
    /**
     * True from the move that starts a zoom until ACTION_UP or ACTION_CANCEL; while set, every
     * move resizes the header even after canZoom would no longer hold.
     */
    private boolean zooming;
    /**
     * Resting header height in px. It is taken from the header's measured height on the first zoom
     * if it is still zero or less, which also covers a negative MATCH_PARENT or WRAP_CONTENT value
     * from setHeaderLayoutParams.
     */
    private int headerHeight;
    /**
     * Y of the latest ACTION_DOWN; the pull of each gesture is measured from here.
     */
    private float downY;
    private final int touchSlop;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The TypedArray must be recycled after reading, so the attributes are read through
        // handleStyledAttributes in between.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToZoomScrollViewEx);
        handleStyledAttributes(a);
        a.recycle();
    }

    @Override
    public void handleStyledAttributes(TypedArray typedArray) {
        parallax = typedArray.getBoolean(R.styleable.PullToZoomScrollViewEx_isHeaderParallax, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only when the scroll child is a ViewGroup with at least one child; otherwise
        // headerView stays null, and canZoom and isPullToZoomEnabled keep the view a plain
        // ScrollView.
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup && ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
            headerView = ((ViewGroup) getChildAt(0)).getChildAt(0);
            // A header without children is its own zoom view, and then onScrollChanged skips
            // parallax, since translating it would move the whole header.
            zoomView = headerView instanceof ViewGroup && ((ViewGroup) headerView).getChildCount() > 0
                    ? ((ViewGroup) headerView).getChildAt(0) : headerView;
            if (zoomView instanceof ImageView)
                ((ImageView) zoomView).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /** Sets the header's size at rest; the pull zooms from that height. */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
        if (headerView != null) {
            // Does nothing until inflation has found a header.
            headerHeight = params.height;
            headerView.setLayoutParams(params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down position is recorded here as well, because a child can take the ACTION_DOWN so
        // that onTouchEvent never sees it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
            downY = ev.getY();
        else if (ev.getAction() == MotionEvent.ACTION_MOVE && canZoom() && ev.getY() - downY > touchSlop)
            return true;
        // Upward moves, moves while scrolled away from the top, and short moves all go on to the
        // ScrollView and its children.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger has moved down; the header grows by half of it, e.g.
                // headerHeight 300 and a pull of 120 px give a height of 360.
                float pull = ev.getY() - downY;
                // Once zooming has started, moving back up keeps resizing; Math.max below holds
                // the height at its resting value rather than shrinking it.
                if (zooming || (canZoom() && pull > touchSlop)) {
                    if (!zooming) {
                        zooming = true;
                        // canZoom has already checked that headerView is not null.
                        if (headerHeight <= 0)
                            headerHeight = headerView.getHeight();
                    }
                    setHeaderHeight(headerHeight + (int) Math.max(0, pull / 2));
                    // Consuming the move keeps the ScrollView from scrolling at the same time.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (zooming) {
                    zooming = false;
                    // Consuming the release stops the ScrollView from treating the pull as a
                    // fling.
                    springBack();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canZoom() {
        // Zooming is allowed only while scrolled exactly to the top and with a visible header.
        return headerView != null && !isHideHeader() && getScrollY() == 0;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
    }

    private void springBack() {
        // Animates from the current layout height back to headerHeight over 200 ms. Each frame
        // sets the layout params again, which triggers a new layout.
        ValueAnimator animator = ValueAnimator.ofInt(headerView.getLayoutParams().height, headerHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Translating the zoom view down by half the scroll offset makes it move up at half speed,
        // e.g. scrolled 200 px gives a translation of 100.
        if (parallax && zoomView != null && zoomView != headerView)
            zoomView.setTranslationY(t / 2f);
    }

    @Override
    public boolean isHideHeader() {
        // INVISIBLE and GONE both count as hidden, and so does a missing header.
        return headerView == null || headerView.getVisibility() != VISIBLE;
    }

    @Override
    public boolean isParallax() {
        return parallax;
    }

    @Override
    public boolean isPullToZoomEnabled() {
        return headerView != null;
    }

    @Override
    public boolean isZooming() {
        return zooming;
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    /** The scrolling root of this pull-to-zoom view: the view itself. */
    @Override
    public ScrollView getRootView() {
        return this;
    }

    @Override
    public View getZoomView() {
        return zoomView;
    }
}
