/*
 * Feeds delivery options to an AdapterView, showing each option's name and its total price
 * formatted as money.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.bean.FreightCountListBean;
import com.talvero.meco.util.DisplayUtil;

import java.util.List;

/**
 * 配送方式选择的适配器
 */
public class ExpressSelectAdapter extends BaseAdapter {


    private Context mContext;

    private List<FreightCountListBean> freightCountListBeanList;

    /**
     * Keeps the caller's list itself, not a copy. Later changes to it appear only after
     * notifyDataSetChanged, and a null list makes getCount throw.
     */
    public ExpressSelectAdapter(Context context, List<FreightCountListBean> freightCountListBeans) {
        mContext = context;
        freightCountListBeanList = freightCountListBeans;
    }

    @Override
    public int getCount() {
        return freightCountListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return freightCountListBeanList.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever items are added or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A row is inflated only when no recycled view is given. The ViewHolder stored in the
        // view's tag spares the findViewById lookups on reuse.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.express_select_item, null);

            holder.express_name = (TextView) convertView.findViewById(R.id.express_name);
            holder.express_price = (TextView) convertView.findViewById(R.id.express_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.express_name.setText(freightCountListBeanList.get(position).getName());
        holder.express_price.setText(DisplayUtil.getMoneyDisplay(freightCountListBeanList.get(position).getPriceTotal()));

        return convertView;
    }

    class ViewHolder {
        TextView express_name;
        TextView express_price;
    }
}
