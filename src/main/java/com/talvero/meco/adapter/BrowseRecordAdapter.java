/*
 * Backs a list of browse records with a BaseAdapter, reusing recycled row views through a holder
 * stored in the view tag.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talvero.meco.R;
import com.talvero.meco.bean.BrowseRecordBean;

import java.util.List;

public class BrowseRecordAdapter extends BaseAdapter {
	private Context mContext;
	private List<BrowseRecordBean> browseRecordBeans;
	public BrowseRecordAdapter(Context context,List<BrowseRecordBean> browseRecordBeans) {
		this.mContext = context;
		this.browseRecordBeans = browseRecordBeans;
	}
	@Override
	public int getCount() {
		return browseRecordBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return browseRecordBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new product_list_item row and holder are made only when no recycled view is offered;
		// otherwise the holder comes back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.product_list_item, null);
			 viewHolder = new ViewHolder();
			 convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BrowseRecordBean browseRecordBean = browseRecordBeans.get(position);
		
		return convertView;
	}
	public class ViewHolder{
		
		
	}
}
