/*
 * Detects a long press in dispatchTouchEvent. A down posts startDrag after the long-press timeout;
 * moving past the touch slop, lifting or cancelling removes it. Once startDrag sets dragPosition,
 * onInterceptTouchEvent takes the gesture from the children. onTouchEvent then reorders items
 * through the adapter as the finger crosses them, and dispatchDraw paints the snapshot at the
 * finger. dragPosition is the shared flag, with INVALID_POSITION meaning no drag is under way.
 */
package com.talvero.meco.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import com.talvero.meco.adapter.DragGridBaseAdapter;

/**
 * A GridView whose items can be reordered: after a long press the item follows the finger as a
 * floating copy, its slot is hidden, and each time the finger is over another item the adapter
 * (a DragGridBaseAdapter) moves the dragged item there.
 */
public class DragGridView extends GridView {

    private final int touchSlop;
    private int dragPosition = INVALID_POSITION;
    private Bitmap dragBitmap;
    private float downX, downY, touchX, touchY;
    /**
     * Distance from the item's top-left to the finger, so the floating copy keeps the grabbed
     * point under the finger.
     */
    private int offsetX, offsetY;

    private final Runnable startDrag = new Runnable() {
        @Override
        public void run() {
            // Uses the down point, since by now the finger has moved less than the touch slop from
            // it.
            int position = pointToPosition((int) downX, (int) downY);
            // Child index is the adapter position minus the first visible position.
            View item = getChildAt(position - getFirstVisiblePosition());
            // Leaves dragPosition invalid, so no drag starts, when no item is under the point or
            // the adapter cannot reorder.
            if (position == INVALID_POSITION || item == null || !(getAdapter() instanceof DragGridBaseAdapter))
                return;
            // Snapshot of the item at its current size, drawn by dispatchDraw until the drag ends.
            dragBitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
            item.draw(new Canvas(dragBitmap));
            offsetX = (int) downX - item.getLeft();
            offsetY = (int) downY - item.getTop();
            dragPosition = position;
            ((DragGridBaseAdapter) getAdapter()).setHideItem(position);
            invalidate();
        }
    };

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = touchX = ev.getX();
                downY = touchY = ev.getY();
                postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a drag has started, moving no longer cancels it.
                if (dragPosition == INVALID_POSITION && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop)
                    removeCallbacks(startDrag);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startDrag);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While dragging, this returns true so later events reach onTouchEvent even over a child.
        return dragPosition != INVALID_POSITION || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a drag the grid scrolls and clicks as usual.
        if (dragPosition == INVALID_POSITION)
            return super.onTouchEvent(ev);
        touchX = ev.getX();
        touchY = ev.getY();
        DragGridBaseAdapter adapter = (DragGridBaseAdapter) getAdapter();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) touchX, (int) touchY);
                // Each crossing moves the dragged item to the item under the finger, and the
                // hidden slot follows it. Dragging from 2 over 5 calls reorderItems(2, 5), hides
                // 5, and makes 5 the drag position.
                if (position != INVALID_POSITION && position != dragPosition) {
                    adapter.reorderItems(dragPosition, position);
                    adapter.setHideItem(position);
                    dragPosition = position;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The drag state is cleared before the cancel below, so that event reaches the
                // grid's normal handling.
                dragPosition = INVALID_POSITION;
                dragBitmap = null;
                adapter.setHideItem(INVALID_POSITION);
                // The grid's own press and click handling ends here without a click.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                // Only the obtained copy is recycled; ev stays with its caller.
                cancel.recycle();
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the floating copy appears above them.
        if (dragBitmap != null)
            canvas.drawBitmap(dragBitmap, touchX - offsetX, touchY - offsetY, null);
    }
}
