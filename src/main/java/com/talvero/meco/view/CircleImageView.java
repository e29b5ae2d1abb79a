/*
 * Shrinks the clip rectangle from RoundImageView to a square centred in it and returns half the
 * square's side as the corner radius. A rounded square with that radius is a circle.
 */
package com.talvero.meco.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * An ImageView that draws its picture centre-cropped into the largest circle that fits it.
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void getClipBounds(RectF out) {
        super.getClipBounds(out);
        // Example: a 200 × 120 clip becomes a 120 square, inset 40 from the left and right.
        float size = Math.min(out.width(), out.height());
        float cx = out.centerX(), cy = out.centerY();
        out.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
    }

    @Override
    protected float getCornerRadius(RectF clip) {
        return clip.width() / 2;
    }
}
