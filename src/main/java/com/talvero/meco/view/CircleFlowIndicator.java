/*
 * Draws getCount dots centred across the view, each in a slot four radii wide, with the dot at
 * index active opaque white and the rest half-transparent white. The ViewFlow attaches itself
 * through setViewFlow and reports its position through onSwitched. The dot count is the ViewFlow's
 * getmSideBuffer value, or one before a ViewFlow is set.
 */
package com.talvero.meco.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewFlow, one per real page, the shown page's dot filled white.
 */
public class CircleFlowIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewFlow viewFlow;
    private int active;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dot radius is 3.5 dp.
        radius = 3.5f * context.getResources().getDisplayMetrics().density;
    }

    void setViewFlow(ViewFlow viewFlow) {
        this.viewFlow = viewFlow;
        // Layout is requested because the measured width depends on the dot count.
        requestLayout();
        invalidate();
    }

    /** Called by the ViewFlow with the adapter position it shows. */
    void onSwitched(int position) {
        // Folds an adapter position into the dot range; with 3 dots, position 7 lights dot 1.
        active = position % getCount();
        invalidate();
    }

    private int getCount() {
        return viewFlow == null ? 1 : viewFlow.getmSideBuffer();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes a slot of four radii: its two-radius diameter plus one radius on each
        // side.
        int width = (int) (getPaddingLeft() + getPaddingRight() + getCount() * 4 * radius);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        // x of the first dot's centre. The dots are centred on the full width, not on the padded
        // width. Example: width 200, radius 7, 3 dots: the dots span 84, start at 58, and the
        // centres fall at 72, 100 and 128.
        float left = (getWidth() - count * 4 * radius) / 2 + 2 * radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == active ? Color.WHITE : Color.argb(0x80, 0xFF, 0xFF, 0xFF));
            canvas.drawCircle(left + i * 4 * radius, cy, radius, paint);
        }
    }
}
