/*
 * Adapter that lists recommended search terms, showing each bean's role name in
 * recommend_search_item rows. setData replaces the data wholesale and triggers a refresh, and the
 * position doubles as the item id. Even positions align the text right and odd positions left,
 * giving an alternating layout.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.bean.RecommendSearchBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseAdapter{

	private Context mContext;
	/**
	 * Starts empty so getCount returns 0 before setData; setData stores the caller's list
	 * reference without copying it.
	 */
	private List<RecommendSearchBean> recommendSearchBeanList = new ArrayList<RecommendSearchBean>();

	public RecommendAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(List<RecommendSearchBean> l) {
		this.recommendSearchBeanList = l;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return recommendSearchBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return recommendSearchBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent. The holder is built once per new row and stored as the
			// tag for later reuse.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.recommend_search_item, null);
			holder = new ViewHolder();
			holder.recommend_txt = (TextView) convertView.findViewById(R.id.recommend_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.recommend_txt.setText(recommendSearchBeanList.get(position).getRoleName());
		
		// New params are set on every bind because a recycled row may come from the other parity.
		// For example, positions 0 and 2 go right and 1 and 3 go left. Gravity only takes effect
		// if recommend_txt's parent is a LinearLayout.
		if(position % 2 == 0){// 右
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.RIGHT;
			holder.recommend_txt.setLayoutParams(lp);
		}else{
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.LEFT;
			holder.recommend_txt.setLayoutParams(lp);
		}
		
		return convertView;
	}
	
	class ViewHolder {
		TextView recommend_txt;
	}

}
