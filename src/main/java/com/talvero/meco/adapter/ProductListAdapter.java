/*
 * RecyclerView adapter that shows ProductListBean items as product_list_item rows with name and
 * market price. The view holder finds the row views once and sets the picture's height ratio to
 * 1.0. Binding fills only the two text views and loads no image.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.ProductListBean;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.view.DynamicHeightImageView;

public class ProductListAdapter extends BaseRecycleAdapter<ProductListBean>{

    public ProductListAdapter(Context context) {
        super(context);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int type) {
        // Inflated with a null parent, so the row gets no layout params from the RecyclerView at
        // inflation.
        return new ProductListViewHolder(mInflater.inflate(R.layout.product_list_item, null));
    }
    
    @Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
		ProductListViewHolder mHolder = (ProductListViewHolder)holder;
		ProductListBean bean = getList().get(pos);
		mHolder.desc.setText(bean.getProductName());
		// Uses marketPrice, whereas the other adapters that fill this layout show productPrice.
		mHolder.money.setText(DisplayUtil.getMoneyDisplay(bean.getMarketPrice()));
	}

    private class ProductListViewHolder extends RecyclerView.ViewHolder {
		private DynamicHeightImageView image;
		private TextView desc;
		private TextView money;

		public ProductListViewHolder(View itemview) {
			super(itemview);
			image = (DynamicHeightImageView) itemview.findViewById(R.id.productPic);
			// The ratio is set once per holder, not per bind, so every row that reuses this holder
			// keeps it.
			image.setHeightRatio(1.0);
			money = (TextView) itemview.findViewById(R.id.money);
			desc= (TextView) itemview.findViewById(R.id.desc);
		}
	}
    
}
