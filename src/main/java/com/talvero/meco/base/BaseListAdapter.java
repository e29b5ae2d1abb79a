/*
 * mList holds the items; each mutator changes it and then calls notifyDataSetChanged so the
 * attached ListView redraws.
 */
package com.talvero.meco.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of T.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context ctx;
    protected MyApplication app;
    protected LayoutInflater mInflater;
    protected List<T> mList = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        ctx = context;
        app = (MyApplication) context.getApplicationContext();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items are inserted or removed before it.
        return position;
    }

    public List<T> getList() {
        return mList;
    }

    /** Shows list; null shows nothing. */
    public void setList(List<T> list) {
        // The given list itself is kept, so later changes the caller makes to it show on the next
        // redraw.
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        // position must lie between 0 and the current size, as List.add requires.
        mList.add(position, item);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
    }
}
