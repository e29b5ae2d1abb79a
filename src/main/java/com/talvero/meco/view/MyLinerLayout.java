package com.talvero.meco.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A LinearLayout that reports its size changes (the soft keyboard opening or closing) and, while
 * the comment input is shown, the first scroll gesture over it.
 */
public class MyLinerLayout extends LinearLayout {

    private onLinerlayoutListener listener;
    private boolean inputViewShown;
    private float downY;
    private final int touchSlop;

    public MyLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(onLinerlayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Whether the input view is showing; a scroll is reported only then, once.
     */
    public void setInputViewStatus(boolean shown) {
        inputViewShown = shown;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null)
            listener.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (inputViewShown && Math.abs(ev.getY() - downY) > touchSlop) {
                    inputViewShown = false;
                    if (listener != null)
                        listener.onScroll();
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface onLinerlayoutListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);

        void onScroll();
    }
}
