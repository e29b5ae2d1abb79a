/*
 * Feeds a horizontal RecyclerView with the products of a suit, one small card per entry of
 * productsBeanList, each holding a picture and a line of text. onBindViewHolder builds that text
 * from the product's custom arguments when it has them and from its SKU properties otherwise, then
 * hands the picture URL to the shared ImageLoader. The list is kept by reference, so its current
 * size is what getItemCount reports.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.bean.ProductsBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 套装商品横向Adapter
 *
 */

public class ShoppingCartTwoWayViewAdapter extends RecyclerView.Adapter<ShoppingCartTwoWayViewAdapter.SimpleViewHolder> {

    private static final int COUNT = 10;
    private final Context mContext;
    private final RecyclerView mRecyclerView;
    private int mCurrentItemId = 0;
    private final int mLayoutId;
    /**
     * Must not be null, because getItemCount and every bind read it directly.
     */
    private List<ProductsBean> productsBeanList;

    public ShoppingCartTwoWayViewAdapter(Context context,
                                         RecyclerView rv,
                                         int layoutId, List<ProductsBean> productsBeanList) {
        mContext = context;
        this.productsBeanList = productsBeanList;
        mRecyclerView = rv;
        mLayoutId = layoutId;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shopping_cart_suit_small_item, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        // The text is built up by concatenation and stays empty when the chosen argument or
        // property list is empty.
        String description = "";
        //判断 是否带定制属性
        if (productsBeanList.get(position).getCustomArgs() != null) {
            // The loop count and the entries both come from getCustomArgArr.
            for (int i = 0; i < productsBeanList.get(position).getCustomArgs().getCustomArgArr().size(); i++) {
                // Each custom argument adds its name, its value, the shared unit and a trailing
                // space; arguments (W, 30) and (H, 40) with unit cm give "W30cm H40cm ".
                description += productsBeanList.get(position).getCustomArgs().getCustomArgArr().get(i).getArgsName()
                        + productsBeanList.get(position).getCustomArgs().getCustomArgArr().get(i).getArgsValue()
                        + productsBeanList.get(position).getCustomArgs().getUnit() + " ";
            }
        } else {
            // Without custom arguments the product must carry a SKU; each property appends its
            // name and its configuration in parentheses with no separator, e.g.
            // "Color(Red)Size(M)".
            for (int i = 0; i < productsBeanList.get(position).getSku().getSkuPropertyArr().size(); i++) {
                description += productsBeanList.get(position).getSku().getSkuPropertyArr().get(i).getPropertyName()
                        + "(" + productsBeanList.get(position).getSku().getSkuPropertyArr().get(i).getConfigurationName() + ")";
            }

        }

        holder.pro_description.setText(description);
        // The URL is the prefix in Constants.LoadImageURL_l joined to the product's first picture
        // path, shown with options built around the default drama image drawable.
        ImageLoader.getInstance().displayImage(Constants.LoadImageURL_l + productsBeanList.get(position).getFirstPictureUrl(),
                holder.pro_logo,
                DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));

    }

    @Override
    public int getItemCount() {
        return productsBeanList.size();
    }

    /**
     * Looks up the two child views once per inflated card so that binds can reuse them.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        public final ImageView pro_logo;
        public TextView pro_description;

        public SimpleViewHolder(View itemView) {
            super(itemView);

            pro_logo = (ImageView) itemView.findViewById(R.id.pro_logo);
            pro_description = (TextView) itemView.findViewById(R.id.pro_description);
        }
    }
}
