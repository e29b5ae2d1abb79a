/*
 * RecyclerView adapter for product search results in a grid, using a mirrored-margin scheme built
 * on 2dp converted to pixels in the constructor. Binding sets price and name. It then uses the
 * is_suit string to choose the picture base URL and the visibility of the badge and price. A
 * coloured status label is shown only when the product carries a presell subject.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.ProductListBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.view.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SearchResultProAdapter extends BaseRecycleAdapter<ProductListBean> {
	
	/**
	 * Pixel value of 2dp, the unit for all item margins.
	 */
	private int padding = 0;
	public SearchResultProAdapter(Context context){
		super(context);
		padding = DisplayUtil.dipToPixels(2, context.getResources());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflating against viewGroup gives the row the GridLayoutManager.LayoutParams cast at the
		// end of binding.
		return new HistoryItemViewHolder(mInflater.inflate(R.layout.product_list_item, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder , int position) {
		HistoryItemViewHolder mholder = (HistoryItemViewHolder) holder;
		ProductListBean bean = getList().get(position);
		if(mholder != null) {
			mholder.money.setText(DisplayUtil.getMoneyDisplay(bean.getProductPrice()));
			mholder.desc.setText(bean.getProductName());
			// Price is made visible first on every bind, so only the "1" branch below hides it;
			// this restores rows recycled from such an item.
			mholder.money.setVisibility(View.VISIBLE);

			// "0" and "1" both load from Meco_ImageLoadURL, and "1" also hides price and badge.
			// Null or any other value loads from LoadImageURL_l with the badge hidden.
			if(bean.getIs_suit() != null && bean.getIs_suit().equals("0")){//套装
				mholder.suit_txt.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + bean.getFirstPictureUrl(),
						mholder.productPic, DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
			}else if(bean.getIs_suit() != null && bean.getIs_suit().equals("1")){// 预售商品
				mholder.suit_txt.setVisibility(View.GONE);
				mholder.money.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + bean.getFirstPictureUrl(),
						mholder.productPic, DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
			}else {
				mholder.suit_txt.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(Constants.LoadImageURL_l + bean.getFirstPictureUrl(),
						mholder.productPic, DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
			}

			// Without a presell subject the label is INVISIBLE, keeping its space rather than
			// collapsing. With one it is shown, and a status outside 0 to 2 keeps the previous
			// bind's text and colour.
			if(bean.getPresellSubject() != null) {
				if(bean.getPresellSubject().getShowActiveStatus() == 0){
					mholder.presellLabel.setText("【未开始】");
					mholder.presellLabel.setTextColor(ctx.getResources().getColor(R.color.color_gray));
				}else if(bean.getPresellSubject().getShowActiveStatus() == 1){
					mholder.presellLabel.setText("【预定】");
					mholder.presellLabel.setTextColor(ctx.getResources().getColor(R.color.color_yellow));
				}else if(bean.getPresellSubject().getShowActiveStatus() == 2){
					mholder.presellLabel.setText("【已完结】");
					mholder.presellLabel.setTextColor(ctx.getResources().getColor(R.color.color_light_green));
				}
				mholder.presellLabel.setVisibility(View.VISIBLE);
			}else{
				mholder.presellLabel.setVisibility(View.INVISIBLE);
			}

		}

		// With padding p, position 4 is even and gets left 4p and right p, while position 5 is odd
		// and gets left p and right 4p. Top and bottom are always p.
		GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
		if(position % 2 == 0){
			lp.leftMargin = padding * 4;
			lp.rightMargin = padding;
			lp.bottomMargin = lp.topMargin = padding;
		}else{
			lp.bottomMargin = lp.topMargin = padding;
			lp.leftMargin = padding;
			lp.rightMargin = padding * 4;
		}
		holder.itemView.setLayoutParams(lp);
	}
	
	/**
	 * Unlike the presale holder, this constructor sets no initial visibility; binding decides
	 * money, suit_txt and presellLabel visibility each time.
	 */
	private class HistoryItemViewHolder extends RecyclerView.ViewHolder {
		private DynamicHeightImageView productPic;
		private TextView money;
		private TextView desc;
		private ImageView suit_txt;
		private TextView presellLabel;

		public HistoryItemViewHolder(View view) {
			super(view);
			productPic = (DynamicHeightImageView) view.findViewById(R.id.productPic);
			money = (TextView) view.findViewById(R.id.money);
			suit_txt = (ImageView) view.findViewById(R.id.suit_txt);
			desc = (TextView) view.findViewById(R.id.desc);
			presellLabel = (TextView) view.findViewById(R.id.presellLabel);
		}
	}
}
