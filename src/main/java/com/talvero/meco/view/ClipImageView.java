package com.talvero.meco.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView for cropping: the picture can be moved with one finger, zoomed with two, and turned
 * by a quarter, and it always covers a fixed square frame (setFixXY); clipImage returns the part of
 * the picture inside that frame.
 */
public class ClipImageView extends ImageView {

    /** The picture's orientation: as loaded (VERTICAL) or turned a quarter (HORIZONTAL). */
    public enum State {
        HORIZONTAL, VERTICAL
    }

    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final RectF mapped = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private State state = State.VERTICAL;
    private float lastX, lastY;

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * Places the square frame at (x, y), width wide, in this view's coordinates, and fits the
     * picture to it.
     */
    public void setFixXY(float x, float y, int width) {
        frame.set(x, y, x + width, y + width);
        fitToFrame();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        state = State.VERTICAL;
        fitToFrame();
    }

    public State getStateVH() {
        return state;
    }

    /** Turns the picture a quarter about the frame's centre and records the new orientation. */
    public void roteImage(State state) {
        this.state = state;
        matrix.postRotate(90, frame.centerX(), frame.centerY());
        applyMatrix();
    }

    /** The part of the picture inside the frame, as a new square bitmap; null without a picture. */
    public Bitmap clipImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || frame.isEmpty())
            return null;
        Bitmap clip = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clip);
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        drawable.draw(canvas);
        return clip;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null)
            return false;
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Moving starts over from the finger that stays.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stay);
                lastY = event.getY(stay);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        return true;
    }

    /** Scales the picture to cover the frame and centres it on the frame. */
    private void fitToFrame() {
        Drawable drawable = getDrawable();
        if (drawable == null || frame.isEmpty())
            return;
        float w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
        float scale = Math.max(frame.width() / w, frame.height() / h);
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - w * scale / 2, frame.centerY() - h * scale / 2);
        applyMatrix();
    }

    /** Keeps the frame covered (scaling up and moving back as needed), then shows the matrix. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null && !frame.isEmpty()) {
            mapped.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(mapped);
            float scale = Math.max(frame.width() / mapped.width(), frame.height() / mapped.height());
            if (scale > 1) {
                matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
                mapped.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                matrix.mapRect(mapped);
            }
            float dx = mapped.left > frame.left ? frame.left - mapped.left : mapped.right < frame.right ? frame.right - mapped.right : 0;
            float dy = mapped.top > frame.top ? frame.top - mapped.top : mapped.bottom < frame.bottom ? frame.bottom - mapped.bottom : 0;
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
        invalidate();
    }
}
