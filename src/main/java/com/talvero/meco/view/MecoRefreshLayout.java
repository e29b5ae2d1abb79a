package com.talvero.meco.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talvero.meco.R;

/**
 * A SwipeRefreshLayout that refreshes when its content is pulled down at the top (onRefresh) and
 * loads more when it is pushed up at the bottom (onLoad). The XML attribute direction (top, bottom
 * or both, the default) picks which of the two it does. Either one shows the spinner, until
 * setRefreshing(false).
 */
public class MecoRefreshLayout extends SwipeRefreshLayout {

    private SwipyRefreshLayoutDirection direction;
    private OnRefreshListener listener;
    private final float loadDistance;
    private float downY;

    public MecoRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MecoRefreshLayout);
        direction = SwipyRefreshLayoutDirection.getFromInt(a.getInt(R.styleable.MecoRefreshLayout_direction, 2));
        a.recycle();
        loadDistance = 48 * context.getResources().getDisplayMetrics().density;
        setEnabled(direction != SwipyRefreshLayoutDirection.BOTTOM);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        this.listener = listener;
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SwipyRefreshLayoutDirection.TOP.ordinal());
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null && direction != SwipyRefreshLayoutDirection.TOP && getChildCount() > 0) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The content is the last child: the spinner is added before the XML children.
                    View content = getChildAt(getChildCount() - 1);
                    if (!isRefreshing() && downY - ev.getY() > loadDistance && !content.canScrollVertically(1)) {
                        setRefreshing(true);
                        listener.onLoad(SwipyRefreshLayoutDirection.BOTTOM.ordinal());
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnRefreshListener {
        /** Pulled down at the top; index is TOP's ordinal. */
        void onRefresh(int index);

        /** Pushed up at the bottom; index is BOTTOM's ordinal. */
        void onLoad(int index);
    }
}
