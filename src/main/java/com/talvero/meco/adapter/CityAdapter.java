package com.talvero.meco.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseListAdapter;
import com.talvero.meco.bean.CityBean;

import java.util.List;

/**
 * The names of a province, city or district list. It shows the caller's list itself, so the
 * caller refills that list and notifies.
 */
public class CityAdapter extends BaseListAdapter<CityBean> {

    public CityAdapter(Context context, List<CityBean> list) {
        super(context);
        mList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_city, parent, false);
        ((TextView) convertView.findViewById(R.id.city_name_txt)).setText(mList.get(position).getAreaName());
        return convertView;
    }
}
