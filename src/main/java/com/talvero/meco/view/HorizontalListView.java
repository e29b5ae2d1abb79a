/*
 * Mirrors an adapter into a horizontal LinearLayout inside the scroll view. Each pass asks the
 * adapter for view i, offering the current child i for reuse. It swaps in the returned view only
 * when it differs, then trims the surplus children. setAdapter moves the data-set observer from
 * the old adapter to the new one and fills the row at once.
 */
package com.talvero.meco.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of its adapter's views, rebuilt when the adapter's data change.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout row;
    private ListAdapter adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The scroll view holds this row as its only child. The row wraps its content, so it can
        // grow wider than the view and scroll.
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null)
            this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null)
            adapter.registerDataSetObserver(observer);
        fillRow();
    }

    private void fillRow() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            android.view.View convert = i < row.getChildCount() ? row.getChildAt(i) : null;
            android.view.View item = adapter.getView(i, convert, row);
            // When the adapter returns the offered view, it was updated in place and the row is
            // not touched.
            if (item != convert) {
                if (convert != null)
                    row.removeViewAt(i);
                row.addView(item, i);
            }
        }
        // A shorter list, or a null adapter, drops the children past count.
        while (row.getChildCount() > count)
            row.removeViewAt(count);
    }
}
