/*
 * Builds one child view per adapter item and arranges the children in rows. The adapter's data-set
 * observer rebuilds every child on each change. setAdapter and setAdapterCustom both go through
 * attach and differ only in the onePerLine flag, which fillViews, onMeasure and onLayout all read.
 * onMeasure and onLayout walk the children with the same wrapping test, so for an unchanged width
 * a line break falls before the same child in both. A tap on a child goes through its click
 * listener to performItemClick.
 */
package com.talvero.meco.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

/**
 * Lays its adapter's views out left to right, wrapping to a new line when a line is full, and
 * reports a tap on one through the OnItemClickListener. With setAdapterCustom each view takes a
 * whole line (the custom-size inputs). The views are made again whenever the data change.
 */
public class AutoWrapListView extends AdapterView<AutoWrapAdapter> {

    private AutoWrapAdapter adapter;
    private boolean onePerLine;
    /**
     * Gap both between items on a line and between lines, 8 dp; at density 2.0 it is 16 px.
     */
    private final int spacing;

    /**
     * Change and invalidation alike throw away all children and create them again; no item view is
     * reused.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public AutoWrapListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public AutoWrapAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(AutoWrapAdapter adapter) {
        // The flag is set before attach because fillViews reads it when it gives an item default
        // layout params.
        onePerLine = false;
        attach(adapter);
    }

    /** Sets an adapter whose views each take a whole line. */
    public void setAdapterCustom(AutoWrapAdapter adapter) {
        onePerLine = true;
        attach(adapter);
    }

    private void attach(AutoWrapAdapter adapter) {
        // Unregistering first means the old adapter's later changes no longer rebuild this view,
        // and re-attaching the same adapter never registers the observer twice.
        if (this.adapter != null)
            this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null)
            adapter.registerDataSetObserver(observer);
        // With a null adapter this leaves the view empty.
        fillViews();
    }

    private void fillViews() {
        // The in-layout remove and add calls skip a layout request per child; the single
        // requestLayout after the loop covers the whole batch.
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // A null convertView makes the adapter create each item view anew.
            final View item = adapter.getView(i, null, this);
            final int position = i;
            LayoutParams params = item.getLayoutParams();
            // Only an item without params gets defaults: full width in one-per-line mode, wrap
            // content otherwise. An item with its own params keeps them, but onMeasure still
            // forces the full width in one-per-line mode.
            if (params == null)
                params = new LayoutParams(onePerLine ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(item, position, adapter.getItemId(position));
                }
            });
            // Index -1 appends, so children keep adapter order, which the wrapping walk relies on.
            addViewInLayout(item, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        // There is no selection: no view is reported as selected and setSelection does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an unspecified width there is no limit, so items stay on one line unless onePerLine
        // is set.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, lineHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // One-per-line and MATCH_PARENT children are measured at exactly the line width; the
            // others at most that width. Height is left unrestricted.
            int childWidthSpec = onePerLine || child.getLayoutParams().width == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The x > 0 test keeps a line's first item on that line even when it is wider than
            // maxWidth. Example with maxWidth 300, spacing 16 and three items 120 wide: the second
            // starts at x 136, and 256 is not over 300; the third starts at x 272, and 392 is over
            // 300, so it wraps.
            if (x > 0 && (onePerLine || x + child.getMeasuredWidth() > maxWidth)) {
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // Subtracting spacing leaves out the gap after the line's last item.
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last line adds no trailing spacing; with no children the height is only the padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lines wrap against the width actually given, which can differ from the measured width.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && (onePerLine || x + child.getMeasuredWidth() > maxWidth)) {
                y += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x, top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
