/*
 * Shows the first-level filter dramas by name, using the caller's own list, so the caller changes
 * that list and notifies.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseListAdapter;
import com.talvero.meco.bean.DramaListBean;

import java.util.List;

/**
 * The dramas of the search filter's first level, by name.
 */
public class FilterCategoryAdapter extends BaseListAdapter<DramaListBean> {

    public FilterCategoryAdapter(Context context, List<DramaListBean> list) {
        super(context);
        mList = list;
    }

    /**
     * Returns that same list, so a click handler can find the drama at the clicked position.
     */
    public List<DramaListBean> getListData() {
        return mList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_filter_category, parent, false);
        ((TextView) convertView.findViewById(R.id.filter_drama_txt)).setText(mList.get(position).getDramaName());
        return convertView;
    }
}
