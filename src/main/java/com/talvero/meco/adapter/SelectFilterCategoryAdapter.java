/*
 * Adapter for a category filter list that shows each RoleListBean's role name beside a selection
 * image. It keeps a list and a field string, supplied together by the constructor or setData, and
 * exposes both through getters. getView never reads the field. Every bind hides select_img.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.bean.RoleListBean;

import java.util.List;

public class SelectFilterCategoryAdapter extends BaseAdapter{

	private Context mContext;
	/**
	 * Held by reference, not copied; getCount calls size() on it, so it must be non-null while the
	 * list is displayed.
	 */
	private List<RoleListBean> optionsFilterBeanList;
	private String field = "";
	
	public SelectFilterCategoryAdapter(Context context,List<RoleListBean> optionsFilterBeanList,String field) {
		this.mContext = context;
		this.field = field;
		this.optionsFilterBeanList = optionsFilterBeanList;
	}
	
	public List<RoleListBean> getListData(){
		return this.optionsFilterBeanList;
	}
	
	public String getField(){
		return this.field;
	}

	/**
	 * Replaces list and field together, then notifies so the attached list rebinds its visible
	 * rows.
	 */
	public void setData(List<RoleListBean> l,String field) {
		this.optionsFilterBeanList = l;
		this.field = field;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return optionsFilterBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return optionsFilterBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.filter_category_item, null);
			holder = new ViewHolder();
			
			holder.category_txt = (TextView) convertView.findViewById(R.id.category_txt);
			holder.select_img = (ImageView) convertView.findViewById(R.id.select_img);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Reset on every bind, so any visibility set elsewhere on a recycled row's image is
		// cleared when that row is rebound.
		holder.select_img.setVisibility(View.INVISIBLE);
		holder.category_txt.setText(optionsFilterBeanList.get(position).getRoleName());
		
		return convertView;
	}
	
	class ViewHolder {
		TextView category_txt;
		ImageView select_img;
	}

}
