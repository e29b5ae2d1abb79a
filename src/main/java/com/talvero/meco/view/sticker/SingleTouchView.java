package com.talvero.meco.view.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker over a picture. While editable it shows its frame, a delete control at the top left
 * and a turn-and-size control at the bottom right: dragging the sticker moves it, dragging the
 * bottom-right control turns and scales it about its centre, and the delete control removes it
 * (is_del). Touches beside the sticker are left to the views below.
 */
public class SingleTouchView extends View {

    private static final int NONE = 0, DRAG = 1, TURN = 2;

    private final StickItem item = new StickItem();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float controlRadius;
    /** Corners of the sticker on screen: left-top, right-top, right-bottom, left-bottom. */
    private final float[] corners = new float[8];
    private boolean editable = true;
    private boolean deleted;
    private boolean placed;
    private int mode = NONE;
    private float lastX, lastY;
    private float startDegree, startScale, startAngle, startDistance;

    public SingleTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        controlRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(1.5f * density);
        framePaint.setColor(Color.WHITE);
        controlPaint.setStrokeWidth(2 * density);
    }

    /** Shows this bitmap as the sticker, a third of the view wide, in the middle, editable. */
    public void setImageBitamp(Bitmap bitmap) {
        item.mBitmap = bitmap;
        item.mDegree = 0f;
        deleted = false;
        editable = true;
        placed = false;
        place();
        invalidate();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidate();
    }

    /** Whether the user removed the sticker. */
    public boolean is_del() {
        return deleted;
    }

    private void place() {
        if (placed || item.mBitmap == null || getWidth() == 0)
            return;
        item.mViewWidth = getWidth();
        item.mViewHeight = getHeight();
        item.mCenterPoint.set(getWidth() / 2f, getHeight() / 2f);
        item.mScale = getWidth() / 3f / Math.max(1, item.mBitmap.getWidth());
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    private boolean hasSticker() {
        return item.mBitmap != null && !deleted && placed;
    }

    private void updateMatrix() {
        Bitmap b = item.mBitmap;
        item.matrix.reset();
        item.matrix.postTranslate(-b.getWidth() / 2f, -b.getHeight() / 2f);
        item.matrix.postScale(item.mScale, item.mScale);
        item.matrix.postRotate(item.mDegree);
        item.matrix.postTranslate(item.mCenterPoint.x, item.mCenterPoint.y);
        float[] src = {0, 0, b.getWidth(), 0, b.getWidth(), b.getHeight(), 0, b.getHeight()};
        item.matrix.mapPoints(corners, src);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasSticker())
            return;
        updateMatrix();
        canvas.drawBitmap(item.mBitmap, item.matrix, null);
        if (!editable)
            return;
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(corners[2 * i], corners[2 * i + 1], corners[2 * j], corners[2 * j + 1], framePaint);
        }
        // Delete control: a red disc with a white cross.
        controlPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        canvas.drawCircle(corners[0], corners[1], controlRadius, controlPaint);
        controlPaint.setColor(Color.WHITE);
        float d = controlRadius / 2.5f;
        canvas.drawLine(corners[0] - d, corners[1] - d, corners[0] + d, corners[1] + d, controlPaint);
        canvas.drawLine(corners[0] - d, corners[1] + d, corners[0] + d, corners[1] - d, controlPaint);
        // Turn-and-size control: a blue disc.
        controlPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawCircle(corners[4], corners[5], controlRadius, controlPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasSticker())
            return false;
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                updateMatrix();
                if (editable && near(x, y, corners[0], corners[1])) {
                    deleted = true;
                    invalidate();
                    return true;
                }
                if (editable && near(x, y, corners[4], corners[5])) {
                    mode = TURN;
                    startDegree = item.mDegree;
                    startScale = item.mScale;
                    startAngle = angle(x, y);
                    startDistance = distance(x, y);
                } else if (inside(x, y)) {
                    mode = DRAG;
                    editable = true;
                } else {
                    return false;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    item.mCenterPoint.offset(x - lastX, y - lastY);
                } else if (mode == TURN && startDistance > 0) {
                    item.mDegree = startDegree + angle(x, y) - startAngle;
                    item.mScale = startScale * distance(x, y) / startDistance;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        return true;
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= controlRadius * 1.5f;
    }

    private float angle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - item.mCenterPoint.y, x - item.mCenterPoint.x));
    }

    private float distance(float x, float y) {
        return (float) Math.hypot(x - item.mCenterPoint.x, y - item.mCenterPoint.y);
    }

    /** Whether the point is on the sticker, whatever its turn. */
    private boolean inside(float x, float y) {
        float[] p = {x, y};
        android.graphics.Matrix inverse = new android.graphics.Matrix();
        item.matrix.invert(inverse);
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= item.mBitmap.getWidth() && p[1] <= item.mBitmap.getHeight();
    }
}
