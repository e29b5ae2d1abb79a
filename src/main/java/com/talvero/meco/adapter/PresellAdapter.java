/*
 * Binds presale list items into a grid RecyclerView, where each row shows price, name, a coloured
 * status label and a picture whose base URL depends on the presale type. The constructor converts
 * 2dp to pixels once. onBindViewHolder then uses that value to give even and odd positions
 * mirrored margins, with the outer side four times the inner one. Rows are inflated against the
 * parent so GridLayoutManager layout params exist for the cast at the end of binding.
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
import com.talvero.meco.bean.PreSellListBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.view.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PresellAdapter extends BaseRecycleAdapter<PreSellListBean> {
	
	/**
	 * Pixel value of 2dp, set in the constructor and used as the unit for every item margin.
	 */
	private int padding = 0;
	public PresellAdapter(Context context){
		super(context);
		padding = DisplayUtil.dipToPixels(2, context.getResources());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflating against viewGroup without attaching gives the row LayoutParams generated by
		// the RecyclerView's layout manager, which onBindViewHolder casts to
		// GridLayoutManager.LayoutParams.
		return new HistoryItemViewHolder(mInflater.inflate(R.layout.product_list_item, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder , int position) {
		HistoryItemViewHolder mholder = (HistoryItemViewHolder) holder;
		PreSellListBean bean = getList().get(position);
		if(mholder != null) {
			mholder.money.setText(DisplayUtil.getMoneyDisplay(bean.getShowPrice()));
			mholder.desc.setText(bean.getPsName());
			
			//0未开始1预定中2已完结
			if(bean.getShowActiveStatus() == 0){
				mholder.presellLabel.setText("【未开始】");
				mholder.presellLabel.setTextColor(ctx.getResources().getColor(R.color.color_gray));
			}else if(bean.getShowActiveStatus() == 1){
				mholder.presellLabel.setText("【预定】");
				mholder.presellLabel.setTextColor(ctx.getResources().getColor(R.color.color_yellow));
			}else if(bean.getShowActiveStatus() == 2){
				mholder.presellLabel.setText("【已完结】");
				mholder.presellLabel.setTextColor(ctx.getResources().getColor(R.color.color_light_green));
			}
			
			// For a psType other than 1 or 2, the URL keeps this initial value and suit_txt keeps
			// its previous visibility.
			String url = "";
			// Single-item and suit presales load from different image base URLs, and only the suit
			// type shows the suit_txt badge.
			if(bean.getPsType() == 1){// == 1 单件预售
				mholder.suit_txt.setVisibility(View.GONE);
				url = Constants.LoadImageURL_l + bean.getShowPictureUrl();
			}else if(bean.getPsType() == 2){// == 2 套装预售
				mholder.suit_txt.setVisibility(View.VISIBLE);
				url = Constants.Meco_ImageLoadURL + bean.getShowPictureUrl();
			}
			ImageLoader.getInstance().displayImage(url, mholder.productPic, DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
		}
		
		// With padding p, even positions get left 4p and right p, and odd positions get left p and
		// right 4p. Top and bottom are p for both, so an even item and the odd item after it meet
		// with a 2p gap.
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
	 * Holds the product_list_item views; suit_txt starts hidden and presellLabel shown, and
	 * binding may change suit_txt afterwards.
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
			desc = (TextView) view.findViewById(R.id.desc);
			suit_txt = (ImageView) view.findViewById(R.id.suit_txt);
			suit_txt.setVisibility(View.GONE);
			presellLabel = (TextView) view.findViewById(R.id.presellLabel);
			presellLabel.setVisibility(View.VISIBLE);
		}
	}

}
