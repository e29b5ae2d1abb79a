package com.talvero.meco.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider with two thumbs that picks a range of whole numbers between min and max. Dragging the
 * thumb nearest the touch moves it (the lower never past the upper); each new value is reported to
 * the RangeSliderListener.
 */
public class MaterialRangeSlider extends View {

    private static final int ACCENT = Color.rgb(0xFF, 0x8A, 0x00);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private int min = 0, max = 100;
    private int minValue = 0, maxValue = 100;
    private RangeSliderListener listener;
    private boolean draggingMin;

    public MaterialRangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 8 * density;
        paint.setStrokeWidth(3 * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setRangeSliderListener(RangeSliderListener listener) {
        this.listener = listener;
    }

    public void setMin(int min) {
        this.min = min;
        minValue = Math.max(minValue, min);
        maxValue = Math.max(maxValue, min);
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        minValue = Math.min(minValue, max);
        maxValue = Math.min(maxValue, max);
        invalidate();
    }

    /** Places the thumbs at these values and reports both. */
    public void setStartingMinMax(int startingMin, int startingMax) {
        // Widened first, so that neither starting value is clipped by the other thumb's old one.
        minValue = min;
        maxValue = max;
        setMinValue(startingMin);
        setMaxValue(startingMax);
    }

    private void setMinValue(int value) {
        minValue = Math.max(min, Math.min(value, maxValue));
        if (listener != null)
            listener.onMinChanged(minValue);
        invalidate();
    }

    private void setMaxValue(int value) {
        maxValue = Math.min(max, Math.max(value, minValue));
        if (listener != null)
            listener.onMaxChanged(maxValue);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (getPaddingTop() + getPaddingBottom() + 4 * thumbRadius);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
    }

    private float toX(int value) {
        return max == min ? left() : left() + trackWidth() * (value - min) / (max - min);
    }

    private int toValue(float x) {
        if (trackWidth() <= 0)
            return min;
        return min + Math.round((x - left()) / trackWidth() * (max - min));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float from = toX(minValue), to = toX(maxValue);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left(), cy, left() + trackWidth(), cy, paint);
        paint.setColor(ACCENT);
        canvas.drawLine(from, cy, to, cy, paint);
        canvas.drawCircle(from, cy, thumbRadius, paint);
        canvas.drawCircle(to, cy, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float toMin = Math.abs(x - toX(minValue)), toMax = Math.abs(x - toX(maxValue));
                // On equal distance the side of the touch decides, so two thumbs at one value part.
                draggingMin = toMin < toMax || (toMin == toMax && x < toX(minValue));
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the touched thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                int value = toValue(x);
                if (draggingMin && value != minValue)
                    setMinValue(value);
                else if (!draggingMin && value != maxValue)
                    setMaxValue(value);
                return true;
        }
        return true;
    }

    public interface RangeSliderListener {
        void onMaxChanged(int newValue);

        void onMinChanged(int newValue);
    }
}
