/*
 * Centres a left drawable and its text as one group. The content is aligned left, then the canvas
 * is shifted right by half the space left over before the Button draws.
 */
package com.talvero.meco.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * A Button that keeps its left drawable next to its text, the pair centred in the button.
 */
public class MyButton extends Button {

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Left gravity is set only when a left drawable exists at construction.
        if (getCompoundDrawables()[0] != null)
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float content = getPaint().measureText(getText().toString()) + getCompoundDrawablePadding()
                    + left.getIntrinsicWidth();
            // Example: width 300, paddings 20 each and content 140 give a shift of 60. The text is
            // measured as one line, and only the x position moves.
            canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - content) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
