package com.talvero.meco.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T. When its context is a BaseActivity, it can show that
 * screen's progress and toasts.
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context ctx;
    protected MyApplication app;
    /** The context as a BaseActivity, or null if it is none. */
    protected BaseActivity activity;
    protected LayoutInflater mInflater;
    protected List<T> mList = new ArrayList<T>();

    public BaseRecycleAdapter(Context context) {
        ctx = context;
        app = (MyApplication) context.getApplicationContext();
        activity = context instanceof BaseActivity ? (BaseActivity) context : null;
        mInflater = LayoutInflater.from(context);
    }

    /** Binds nothing itself; subclasses bind their rows. */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /** The number of items, without any header row a subclass adds. */
    public int getCount() {
        return mList.size();
    }

    public List<T> getList() {
        return mList;
    }

    /** Shows list; null shows nothing. */
    public void setList(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void add(T item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
    }

    public void remove(T item) {
        int position = mList.indexOf(item);
        if (position >= 0)
            remove(position);
    }

    /** Removes the item at position of a list shown below one header row. */
    public void removeRecycleViewHaveHead(int position) {
        mList.remove(position);
        notifyItemRemoved(position + 1);
    }

    public void MyToast(String text) {
        if (activity != null)
            activity.MyToast(text);
    }

    public void showProgress(boolean cancelable) {
        if (activity != null)
            activity.showProgress(cancelable);
    }

    public void dismissProgress() {
        if (activity != null)
            activity.dismissProgress();
    }
}
