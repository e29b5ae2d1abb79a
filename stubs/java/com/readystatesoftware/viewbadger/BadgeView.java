// Stand-in for the viewbadger library (com.readystatesoftware.viewbadger), which no registry
// serves: a small red rounded label with a count, pinned to a corner of another view. show()
// puts the target and the badge in a frame that takes the target's place in its parent.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {
    /** The badge sits at the target's top right corner. */
    public static final int POSITION_TOP_RIGHT = Gravity.TOP | Gravity.RIGHT;

    private final View target;
    private int position = POSITION_TOP_RIGHT;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padH = (int) (5 * density), padV = (int) (1 * density);
        setPadding(padH, padV, padH, padV);
        setMinWidth((int) (16 * density));
        setVisibility(GONE);
    }

    public void setBadgePosition(int position) {
        this.position = position;
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = position;
            requestLayout();
        }
    }

    /** Shows the badge on its target; if the target has no parent yet, once it gets one. */
    public void show() {
        setVisibility(VISIBLE);
        if (getParent() != null) {
            return;
        }
        if (target.getParent() instanceof ViewGroup) {
            wrapTarget();
        } else {
            target.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    target.removeOnAttachStateChangeListener(this);
                    if (getParent() == null && target.getParent() instanceof ViewGroup) {
                        wrapTarget();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void wrapTarget() {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        frame.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, position));
        if (params != null) {
            parent.addView(frame, index, params);
        } else {
            parent.addView(frame, index);
        }
    }
}
