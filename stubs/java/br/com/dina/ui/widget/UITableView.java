// Stand-in for dina's UITableView library (br.com.dina.ui), which no registry serves:
// a vertical list of BasicItem rows built in code (title at the left, value and an arrow at
// the right, thin lines between rows), which reports the index of a tapped row.
package br.com.dina.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import br.com.dina.ui.model.BasicItem;

/**
 * Keeps rows as BasicItem entries and builds views for them only in commit(), which first clears
 * the earlier views and value labels, so a second commit rebuilds instead of duplicating. A
 * one-pixel grey line follows each row but the last, unless lastLineDisplay is set.
 * updateBasicItem redraws a value only for rows already built. Each row reads the listener when
 * tapped, so it may be set after commit.
 */
public class UITableView extends LinearLayout {
    private final List<BasicItem> items = new ArrayList<BasicItem>();
    private final List<TextView> countViews = new ArrayList<TextView>();
    private boolean lastLineDisplay;
    private OnTableItemClickListener listener;

    public interface OnTableItemClickListener {
        void onItemClick(int index);
    }

    public UITableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addBasicItem(String title, String count) {
        items.add(new BasicItem(title, count));
    }

    public BasicItem getBasicItem(int index) {
        return items.get(index);
    }

    /** Puts the item at index and shows its value. */
    public void updateBasicItem(BasicItem item, int index) {
        items.set(index, item);
        if (index < countViews.size()) {
            countViews.get(index).setText(item.getCount());
        }
    }

    /** Whether a line is drawn under the last row too. */
    public void setLastLineDisplay(boolean display) {
        lastLineDisplay = display;
    }

    public void setOnTableItemClickListener(OnTableItemClickListener listener) {
        this.listener = listener;
    }

    /** Builds the rows from the items added so far. */
    public void commit() {
        removeAllViews();
        countViews.clear();
        for (int i = 0; i < items.size(); i++) {
            addView(row(i));
            if (i < items.size() - 1 || lastLineDisplay) {
                View line = new View(getContext());
                line.setBackgroundColor(0xFFDDDDDD);
                addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
        }
    }

    private View row(final int index) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight((int) (48 * density));
        int pad = (int) (16 * density);
        row.setPadding(pad, 0, pad, 0);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFFEEEEEE));
        background.addState(new int[]{}, new ColorDrawable(Color.WHITE));
        row.setBackground(background);

        TextView title = new TextView(getContext());
        title.setTextSize(15);
        title.setTextColor(0xFF333333);
        title.setText(items.get(index).getTitle());
        row.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView count = new TextView(getContext());
        count.setTextSize(14);
        count.setTextColor(0xFF999999);
        count.setText(items.get(index).getCount());
        row.addView(count);
        countViews.add(count);

        TextView arrow = new TextView(getContext());
        arrow.setTextSize(16);
        arrow.setTextColor(0xFFBBBBBB);
        arrow.setText(" \u203A");
        row.addView(arrow);

        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(index);
                }
            }
        });
        return row;
    }
}
