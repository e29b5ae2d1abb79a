/*
 * Draws the image's bitmap through a BitmapShader into a rounded rectangle instead of letting
 * ImageView draw it. onDraw gets a bitmap from getBitmap, which renders drawables that are not
 * bitmaps into a cached ARGB bitmap. It then asks getClipBounds and getCornerRadius for the shape
 * and sets the shader matrix so the picture covers the bounds and is centred. With no usable
 * bitmap it falls back to ImageView's own drawing.
 */
package com.talvero.meco.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its picture centre-cropped into a rectangle with rounded corners.
 */
public class RoundImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private final RectF bounds = new RectF();
    /**
     * Together with cachedBitmap, holds the last rendered drawable; the bitmap is reused while
     * getDrawable returns that same object.
     */
    private Drawable cachedDrawable;
    private Bitmap cachedBitmap;
    /** Corner radius in px, 6dp. */
    private final float cornerRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 6dp in px, e.g. a density of 2 gives 12 px.
        cornerRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The area the picture is clipped to; a subclass may narrow it.
     */
    protected void getClipBounds(RectF out) {
        // The area inside the padding.
        out.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

    /**
     * Corner radius for the given clip bounds.
     */
    protected float getCornerRadius(RectF clip) {
        return cornerRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            super.onDraw(canvas);
            return;
        }
        getClipBounds(bounds);
        // Zero-size bounds, as before layout or when padding takes the whole view, draw nothing.
        if (bounds.width() <= 0 || bounds.height() <= 0)
            return;
        // Centre-crop the bitmap into the bounds.
        float scale = Math.max(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
        // scale is the larger of the two ratios, so the bitmap covers both dimensions; e.g. a
        // 200x100 bitmap in 100x100 bounds gives max(0.5, 1) = 1, and the x shift (100 - 200) / 2
        // = -50 crops 50 px from each side.
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(bounds.left + (bounds.width() - bitmap.getWidth() * scale) / 2,
                bounds.top + (bounds.height() - bitmap.getHeight() * scale) / 2);
        // A new shader each draw picks up a changed bitmap; CLAMP repeats the edge pixels should
        // the scaled bitmap fall short of the bounds.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
        // Carries the drawable's colour filter over, so a tint set on it still shows; getDrawable
        // is not null here because a bitmap was found.
        paint.setColorFilter(getDrawable().getColorFilter());
        float radius = getCornerRadius(bounds);
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }

    /** The drawable as a bitmap; null when there is none or it has no size. */
    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null)
            return null;
        if (drawable instanceof BitmapDrawable)
            return ((BitmapDrawable) drawable).getBitmap();
        if (drawable != cachedDrawable) {
            // A drawable without an intrinsic size reports a value of zero or less and is rendered
            // at the view's size, which is still zero before layout and then yields null.
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
            if (w <= 0 || h <= 0)
                return null;
            cachedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cachedBitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            // The cache key is set only after a successful render, so a failed attempt is tried
            // again on the next draw.
            cachedDrawable = drawable;
        }
        return cachedBitmap;
    }
}
