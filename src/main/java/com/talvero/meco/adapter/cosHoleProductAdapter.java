/*
 * Shows the products as a price sum: one row per product with its image and price, each followed
 * by a plus icon, the last product followed by an equals icon, then one extra row holding the
 * total. setList recomputes the totals whenever the data changes, and getItemCount adds the extra
 * row. onBindViewHolder compares the position with getItemCount to choose which of the three row
 * forms to draw.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.ProductListBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.view.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class cosHoleProductAdapter extends BaseRecycleAdapter<ProductListBean>{
	
	
	public cosHoleProductAdapter(Context context) {
		super(context);
	}
	
	/**
	 * These are sums over the list last passed to setList. Only the product-price total is displayed.
	 */
	public double SumpProductrice =0.0;
	public double SumMarketPrice =0.0;
	
	/**
	 * Both sums are reset before adding, so calling setList again replaces the totals instead of
	 * adding to them. The list must not be null, because it is iterated here.
	 */
	@Override
	public void setList(List<ProductListBean> list) {
		super.setList(list);
		
		SumpProductrice =0.0;
		SumMarketPrice =0.0;
		for(ProductListBean bean:list){
			SumpProductrice += bean.getProductPrice();
			SumMarketPrice += bean.getMarketPrice();
		}
	}
	
	/**
	 * One more than the product count: the extra last position is the total row, which has no bean
	 * behind it.
	 */
	@Override
	public int getItemCount() {
		return super.getItemCount()+1;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new cosHoleProductViewHolder(mInflater.inflate(R.layout.coshole_procudt_item,parent, false));
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		cosHoleProductViewHolder mholder = (cosHoleProductViewHolder) holder;
		// Each bind first restores the plain product-with-plus look, because a recycled holder may
		// have been the equals row or the total row before.
		mholder.imageShow.setVisibility(View.VISIBLE);
		mholder.moneySum.setVisibility(View.INVISIBLE);
		mholder.divider.setVisibility(View.VISIBLE);
		
		mholder.divider.setImageResource(R.drawable.icon_add);
		
		// With three products getItemCount is 4: positions 0 and 1 keep the plus icon, position 2
		// gets the equals icon, and position 3 hides the image, drops the divider and shows
		// SumpProductrice.
		if(position == getItemCount() - 2){
			mholder.divider.setImageResource(R.drawable.icon_equal);
		}else if(position == getItemCount() -1){
			mholder.imageShow.setVisibility(View.INVISIBLE);
			
			mholder.divider.setVisibility(View.GONE);
			mholder.moneySum.setVisibility(View.VISIBLE);
			mholder.moneySum.setText(DisplayUtil.getMoneyDisplay(SumpProductrice));
		}
		
		
		// Only product rows read a bean; the total row's position equals the list size and would
		// be past the end of the list.
		if(position != getItemCount() -1){
			ProductListBean bean = this.getList().get(position);
			mholder.moneyDis.setText(DisplayUtil.getMoneyDisplay(bean.getProductPrice()));
			ImageLoader.getInstance().displayImage(Constants.LoadImageURL_l+bean.getFirstPictureUrl(), mholder.image, DisplayUtil.getDisplayImageOptions(R.drawable.image_loading));
		}
		
	}

	private class cosHoleProductViewHolder extends RecyclerView.ViewHolder{

		private FrameLayout imageShow;
		private ImageView divider;
		private DynamicHeightImageView image;
		private TextView moneyDis,moneySum;
		
		public cosHoleProductViewHolder(View view) {
			super(view);

			imageShow = (FrameLayout) view.findViewById(R.id.imageShow);
			divider = (ImageView) view.findViewById(R.id.divider);
			image = (DynamicHeightImageView) view.findViewById(R.id.image);
			moneyDis = (TextView) view.findViewById(R.id.moneyDis);
			moneySum = (TextView) view.findViewById(R.id.moneySum);
		}
		
		
	}
	
}
