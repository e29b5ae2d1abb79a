/*
 * Cycles through an adapter's texts in a TextSwitcher, sliding the old line up and out while the
 * new one comes in from below. setAdapter resets to position 0 and shows the first text without
 * animation. startSchedul posts the next runnable, which advances position modulo the count and
 * reposts itself every 3 seconds until stopSchedul or a new adapter removes it. The click listener
 * reads the same position field.
 */
package com.talvero.meco.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

/**
 * One line of text that scrolls up to its adapter's next text every few seconds, in a loop, while
 * scheduled. A click goes to the adapter with the position shown.
 */
public class ScrollVertialTextView extends TextSwitcher {

    private static final long INTERVAL = 3000;
    private scrollVertialAdapter adapter;
    /**
     * Index of the text on screen, wrapping back to 0 after the last.
     */
    private int position;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling itself when the adapter is gone or holds fewer than two texts.
            if (adapter != null && adapter.getCount() > 1) {
                // e.g. with 3 texts the positions go 0, 1, 2, 0.
                position = (position + 1) % adapter.getCount();
                setText(adapter.getTextString(position));
                postDelayed(this, INTERVAL);
            }
        }
    };

    public ScrollVertialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // TextSwitcher asks this factory for the two TextViews it alternates between.
        setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                TextView text = new TextView(getContext());
                text.setSingleLine(true);
                text.setEllipsize(TextUtils.TruncateAt.END);
                text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                text.setTextColor(Color.DKGRAY);
                text.setTextSize(14);
                text.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return text;
            }
        });
        // Offsets are fractions of the view's own height: the new line goes from one height below
        // to 0, the old one from 0 to one height above, each over 500 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check skips a click whose position is no longer within the adapter's count.
                if (adapter != null && position < adapter.getCount())
                    adapter.onItemClick(position);
            }
        });
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    /**
     * Shows the adapter's first text; startSchedul starts the scrolling.
     */
    public void setAdapter(scrollVertialAdapter adapter) {
        // Removes any pending step before the adapter and position change underneath it.
        stopSchedul();
        this.adapter = adapter;
        position = 0;
        // setCurrentText changes the text without running the slide animations.
        setCurrentText(adapter != null && adapter.getCount() > 0 ? adapter.getTextString(0) : "");
    }

    /** Scrolls on every few seconds; nothing to do with fewer than two texts. */
    public void startSchedul() {
        // Removing first keeps repeated calls from stacking several runnables.
        removeCallbacks(next);
        if (adapter != null && adapter.getCount() > 1)
            postDelayed(next, INTERVAL);
    }

    public void stopSchedul() {
        removeCallbacks(next);
    }
}
