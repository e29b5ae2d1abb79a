/*
 * Replaces CheckBox's drawing with a track and knob drawn from isChecked, while CheckBox's own
 * click handling toggles the state. The button drawable, background and text are cleared in the
 * constructor, so only the shapes from onDraw show.
 */
package com.talvero.meco.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A checkable on/off switch: a rounded track, green when checked and grey when not, with a white
 * knob at the right or left end. A click toggles it and tells the OnCheckedChangeListener.
 */
public class UISwitchButton extends CheckBox {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final float density;

    public UISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setButtonDrawable(null);
        setBackgroundDrawable(null);
        setText(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 50 by 30 dp, resolved against the parent's measure specs.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getPaddingTop() + h);
        paint.setColor(isChecked() ? Color.rgb(0x4C, 0xD9, 0x64) : Color.rgb(0xCC, 0xCC, 0xCC));
        // A corner radius of half the height gives the track round ends.
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        // The knob is 2dp smaller than half the track height and sits h/2 in from one end; e.g. h
        // = 60 px at density 2 gives radius 26 centred 30 px from the edge.
        float radius = h / 2 - 2 * density;
        float cx = isChecked() ? track.right - h / 2 : track.left + h / 2;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, track.centerY(), radius, paint);
    }
}
