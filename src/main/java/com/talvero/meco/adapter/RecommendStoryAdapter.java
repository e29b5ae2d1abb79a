/*
 * Shows recent search terms, one text cell per array entry, reusing recycled rows. setData swaps
 * in a new array and notifies the view. The array must not be null, because getCount reads its
 * length.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvero.meco.R;

/**
 * The recent search terms, one cell each.
 */
public class RecommendStoryAdapter extends BaseAdapter {

    private Context mContext;
    private String[] list;

    public RecommendStoryAdapter(Context context, String[] list) {
        this.mContext = context;
        this.list = list;
    }

    public String[] getList() {
        return list;
    }

    public void setData(String[] list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A zero-length array gives an empty list.
        return list.length;
    }

    @Override
    public Object getItem(int position) {
        return list[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_story, parent, false);
        ((TextView) convertView.findViewById(R.id.story_txt)).setText(list[position]);
        return convertView;
    }
}
