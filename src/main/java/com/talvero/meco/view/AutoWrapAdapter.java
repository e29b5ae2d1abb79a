package com.talvero.meco.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of an AutoWrapListView: a list of items, each made into a view by getView.
 */
public abstract class AutoWrapAdapter<T> extends BaseAdapter {

    protected Context ctx;
    protected LayoutInflater mInflater;
    private List<T> list = new ArrayList<T>();

    public AutoWrapAdapter(Context context) {
        ctx = context;
        mInflater = LayoutInflater.from(context);
    }

    /** Keeps the given list (not a copy) and rebuilds the views. */
    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
