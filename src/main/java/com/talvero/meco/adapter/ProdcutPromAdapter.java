/*
 * List adapter that renders recommended-product beans into product_list_item views, showing price,
 * name and a picture loaded from the LoadImageURL_l base. Rows are reused through the convertView
 * pattern. The holder stores itself as its view's tag when built, and later calls for a recycled
 * view read it back from that tag.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseListAdapter;
import com.talvero.meco.bean.ProductDetailRecommendProductsBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.view.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProdcutPromAdapter extends BaseListAdapter<ProductDetailRecommendProductsBean> {

	public ProdcutPromAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DramsInfoItemViewHolder holder = null;
		// A null convertView means there is no recycled row, so a new view is inflated. The
		// holder's constructor sets the tag that the else branch relies on.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.product_list_item, null);
			holder = new DramsInfoItemViewHolder(convertView);
		} else {
			holder = (DramsInfoItemViewHolder) convertView.getTag();
		}
		
		ProductDetailRecommendProductsBean bean = getList().get(position);
		holder.money.setText(DisplayUtil.getMoneyDisplay(bean
				.getProductPrice()));
		holder.desc.setText(bean.getProductName());
		// Every item uses the same base URL with its first picture path appended;
		// drama_image_default is passed to DisplayUtil's options builder.
		ImageLoader.getInstance().displayImage(Constants.LoadImageURL_l + bean.getFirstPictureUrl(),
				holder.productPic, DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));

		return convertView;
	}

	/**
	 * Caches the three child views so findViewById runs once per inflated row instead of on every
	 * getView.
	 */
	private class DramsInfoItemViewHolder {
		private DynamicHeightImageView productPic;
		private TextView money;
		private TextView desc;

		public DramsInfoItemViewHolder(View view) {
			productPic = (DynamicHeightImageView) view.findViewById(R.id.productPic);
			money = (TextView) view.findViewById(R.id.money);
			desc = (TextView) view.findViewById(R.id.desc);
			view.setTag(this);
		}
	}
}
