// Stand-in for superrecyclerview's ItemClickSupport (com.malinskiy.superrecyclerview), which the
// served superrecyclerview 1.1.4 lacks: it makes each item view of a RecyclerView clickable and
// tells the listener which adapter position and item id were clicked. One per RecyclerView. A row
// whose adapter set a click listener on its root keeps that listener.
package com.malinskiy.superrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class ItemClickSupport {
    private static final Map<RecyclerView, ItemClickSupport> attached = new WeakHashMap<RecyclerView, ItemClickSupport>();

    private final RecyclerView recyclerView;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, long id);
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(recyclerView, v, position, holder.getItemId());
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            listen(recyclerView.getChildAt(i));
        }
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                listen(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    private void listen(View row) {
        if (!row.hasOnClickListeners())
            row.setOnClickListener(clickListener);
    }

    /** The RecyclerView's ItemClickSupport, made on first use. */
    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        synchronized (attached) {
            ItemClickSupport support = attached.get(recyclerView);
            if (support == null) {
                support = new ItemClickSupport(recyclerView);
                attached.put(recyclerView, support);
            }
            return support;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
