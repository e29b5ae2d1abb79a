/*
 * Feeds a ListView with one coupon row per CouponsBean, using an internal list that setListData
 * replaces and that getView reads by position. setListData also sets a single expired flag for the
 * whole list. When the flag is on, every row is drawn gray with the used marker shown; otherwise
 * each row is coloured by the discount value that discountValue parses. Rows are recycled with a
 * view holder kept in the row's tag.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.bean.CouponsBean;
import com.talvero.meco.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 *
 */
public class MyCouponsAdapter extends BaseAdapter {
	/**
	 * This list is never reassigned, so getListData hands out this same live list. Changes made
	 * through it appear only after notifyDataSetChanged.
	 */
	private List<CouponsBean> couponsBeanList = new ArrayList<CouponsBean>();

	private Context mContext;
	/**
	 * The flag applies to every row, not to each coupon, and it changes only through setListData.
	 */
	private boolean is_out_date = false;

	public MyCouponsAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 设置数据、清空数据
	 * 
	 * @param couponsBeanList
	 * @param is_out_date 是否过期 false 未过期 , true 为已过期
	 */
	public void setListData(List<CouponsBean> couponsBeanList, boolean is_out_date) {
		this.is_out_date = is_out_date;
		if (this.couponsBeanList != null) {
			this.couponsBeanList.clear();
		}
		// The items are copied into the adapter's own list, so later adds or removes on the
		// caller's list are not seen. A null argument just leaves the adapter empty.
		if (couponsBeanList != null) {
			this.couponsBeanList.addAll(couponsBeanList);
		}
		notifyDataSetChanged();
	}

	public List<CouponsBean> getListData() {
		return this.couponsBeanList;
	}

	@Override
	public int getCount() {
		return couponsBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return couponsBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row looks up its views once and stores them as the tag; a recycled row takes them
		// back from the tag instead of searching again.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.my_coupons_item, null);
			viewHolder = new ViewHolder();
			viewHolder.logo = (CircleImageView) convertView.findViewById(R.id.logo);
			viewHolder.coupons_date = (TextView) convertView.findViewById(R.id.coupons_date);
			viewHolder.coupons_price = (TextView) convertView.findViewById(R.id.coupons_price);
			viewHolder.coupons_type = (TextView) convertView.findViewById(R.id.coupons_type);
			viewHolder.all_layout = (LinearLayout) convertView.findViewById(R.id.all_layout);
			viewHolder.has_use_img = (ImageView) convertView.findViewById(R.id.has_use_img);
			viewHolder.top_img = (ImageView) convertView.findViewById(R.id.top_img);
			viewHolder.center_img = (ImageView) convertView.findViewById(R.id.center_img);
			viewHolder.bottom_img = (ImageView) convertView.findViewById(R.id.bottom_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CouponsBean couponsBean = couponsBeanList.get(position);
		// The date text is chosen in this order: a non-empty use time comes first, then any range
		// time other than "-1", and otherwise long-term validity. So a null or "-1" range with no
		// use time reads as long-term.
		if(couponsBean.getUseTime()!=null&& !couponsBean.getUseTime().equals("")){
		    viewHolder.coupons_date.setText("使用期限:您于"+couponsBean.getUseTime()+"使用了该优惠券！");
        }else if(couponsBean.getRangeTime() !=null && !couponsBean.getRangeTime().equals("-1")){
            viewHolder.coupons_date.setText("使用期限:截止到"+couponsBean.getRangeTime());
        }else{
            viewHolder.coupons_date.setText("使用期限:长期有效");
        }
		viewHolder.coupons_price.setText(couponsBean.getDiscountData() + "");
		viewHolder.coupons_type.setText("使用条件:" + couponsBean.getCeremony_details());
		
		// Every branch sets all three backgrounds and the used marker's visibility, so a recycled
		// row never keeps the colours or marker of the row it showed before.
		if (is_out_date) {
			viewHolder.top_img.setBackgroundResource(R.drawable.coupons_top_gray_bitmap);
			viewHolder.center_img.setBackgroundColor(mContext.getResources().getColor(R.color.conpous_gray));
			viewHolder.bottom_img.setBackgroundResource(R.drawable.coupons_bottom_gray_bitmap);
			viewHolder.has_use_img.setVisibility(View.VISIBLE);
		} else {
			// The colour tier depends on the numeric discount: over 99 is blue, over 49 up to 99 is
			// yellow, and anything lower is orange. For example, "100" is blue, "50" yellow and
			// "49" orange. A missing or unreadable value is shown as orange.
			if (discountValue(couponsBean.getDiscountData()) > 99) {
				viewHolder.top_img.setBackgroundResource(R.drawable.coupons_top_blue_bitmap);
				viewHolder.center_img.setBackgroundColor(mContext.getResources().getColor(R.color.conpous_blue));
				viewHolder.bottom_img.setBackgroundResource(R.drawable.coupons_bottom_blue_bitmap);
			} else if (discountValue(couponsBean.getDiscountData()) > 49) {
				viewHolder.top_img.setBackgroundResource(R.drawable.coupons_top_yellow_bitmap);
				viewHolder.center_img.setBackgroundColor(mContext.getResources().getColor(R.color.conpous_yellow));
				viewHolder.bottom_img.setBackgroundResource(R.drawable.coupons_bottom_yellow_bitmap);
			} else {
				viewHolder.top_img.setBackgroundResource(R.drawable.coupons_top_orange_bitmap);
				viewHolder.center_img.setBackgroundColor(mContext.getResources().getColor(R.color.conpous_orange));
				viewHolder.bottom_img.setBackgroundResource(R.drawable.coupons_bottom_orange_bitmap);
			}

			viewHolder.has_use_img.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * The text is trimmed before parsing, so " 60 " gives 60 and the yellow tier. A null value, or
	 * text that isn't a number, gives 0.
	 */
	private double discountValue(String discount) {
		if (discount == null) {
			return 0;
		}
		try {
			return Double.parseDouble(discount.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public class ViewHolder {
		CircleImageView logo;
		LinearLayout all_layout;
		TextView coupons_date;
		TextView coupons_price;
		TextView coupons_type;
		ImageView has_use_img;
		ImageView top_img;
		ImageView center_img;
		ImageView bottom_img;
	}
}
