/*
 * Binds a list of order entries to rows of an adapter-backed list, where each row shows either a
 * bundle of products or one product. getView reuses rows through a ViewHolder kept in the view's
 * tag. It then chooses the layout by whether the entry has a non-empty group id. Bundles show the
 * group name, the group total, the first product's buy count and a horizontal RecyclerView of
 * every product. Single entries show an image, a name, a description built from custom args or SKU
 * properties, a price and a count.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.ItemClickSupport;
import com.talvero.meco.R;
import com.talvero.meco.bean.GroupProductsBean;
import com.talvero.meco.bean.ProductsBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.view.GoodsCounter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AllOrderItemAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by the reference the constructor receives, so getCount, getItem and getView always read
     * the caller's current list.
     */
    private List<GroupProductsBean> productsBeanList;


    public AllOrderItemAdapter(Context context, List<GroupProductsBean> productsBeanList) {
        this.context = context;
        this.productsBeanList = productsBeanList;
    }


    @Override
    public int getCount() {
        return productsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return productsBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null parent, the root layout params of the item layout are not applied to the
            // inflated row.
            convertView = LayoutInflater.from(context).inflate(R.layout.all_order_small_item, null);
            holder = new ViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
            holder.pro_name = (TextView) convertView.findViewById(R.id.pro_name);
            holder.pro_description = (TextView) convertView.findViewById(R.id.pro_description);
            holder.pro_price = (TextView) convertView.findViewById(R.id.pro_price);
            holder.pro_count = (TextView) convertView.findViewById(R.id.pro_count);
            holder.single_pro_layout = (LinearLayout) convertView.findViewById(R.id.single_pro_layout);

            holder.suit_pro_layout = (LinearLayout) convertView.findViewById(R.id.suit_pro_layout);
            holder.suit_name = (TextView) convertView.findViewById(R.id.suit_name);
            holder.two_way_view = (RecyclerView) convertView.findViewById(R.id.two_way_view);
            holder.price_txt = (TextView) convertView.findViewById(R.id.price_txt);
            holder.goods_counter = (GoodsCounter) convertView.findViewById(R.id.goods_counter);
            holder.buy_num_txt = (TextView) convertView.findViewById(R.id.buy_num_txt);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.order_txt = (TextView)convertView.findViewById(R.id.order_txt);

            // Storing the holder in the tag lets recycled rows skip every findViewById lookup on
            // later binds.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These three are set on every bind, so both fresh and recycled rows show the plain
        // buy-count text and hide the counter and checkbox.
        holder.goods_counter.setVisibility(View.GONE);
        holder.buy_num_txt.setVisibility(View.VISIBLE);
        holder.checkbox.setVisibility(View.GONE);
        // This runs before the branch, so every entry, bundles included, needs at least one
        // product; an empty products list makes get(0) throw IndexOutOfBoundsException.
        final ProductsBean bean = productsBeanList.get(position).getProducts().get(0);


        // A null or "" group id means a single product; any other value is shown as a bundle.
        if (productsBeanList.get(position).getGroupId() != null &&
                !productsBeanList.get(position).getGroupId().equals("")) {

            holder.single_pro_layout.setVisibility(View.GONE);
            holder.suit_pro_layout.setVisibility(View.VISIBLE);
            GroupProductsBean bean1 = productsBeanList.get(position);

            holder.suit_name.setText(bean1.getGroupName()+" ");
            double total_price = 0;
            for (int i = 0; i < bean1.getProducts().size(); i++) {
                ProductsBean bean_temp = bean1.getProducts().get(i);
                total_price += bean_temp.getProductsPrice();
            }

            // The price comes from the group's own total field, formatted by DisplayUtil.
            holder.price_txt.setText(DisplayUtil.getMoneyDisplay(bean1.getGroupProductPriceTotal()));

            // Only the first product's buy count is shown, for example "X2", with no space after
            // the X.
            holder.buy_num_txt.setText(
                    "X" + bean1.getProducts().get(0).getBuyNum());


            // A new adapter and layout manager are made on each bind, so a recycled row never
            // keeps the previous entry's products.
            ShoppingCartTwoWayViewAdapter adapter = new ShoppingCartTwoWayViewAdapter(context, holder.two_way_view,
                    1, bean1.getProducts());

            holder.two_way_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.two_way_view.setAdapter(adapter);

            ItemClickSupport itemClick = ItemClickSupport.addTo(holder.two_way_view);
            itemClick.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View child, int position, long id) {
                }
            });

        } else {
            // Both layouts are set in each branch because a recycled row may last have shown the
            // other one.
            holder.single_pro_layout.setVisibility(View.VISIBLE);
            holder.suit_pro_layout.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage
                    (Constants.LoadImageURL_l + bean.getFirstPictureUrl(),
                            holder.logo,
                            DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));

            // For example, category "Tea" and product "Oolong" give "【Tea】Oolong".
            holder.pro_name.setText("【"+bean.getCategoryName()+"】"+(bean.getProductName()));
            String description = "";
            // Custom args take priority over the SKU, and only they make order_txt visible; each
            // arg adds name, value, unit and a space, so "Size", "30", "cm" gives "Size30cm ".
            if (bean.getCustomArgs() != null) {
                holder.order_txt.setVisibility(View.VISIBLE);
                for (int j = 0; j < bean.getCustomArgs().getCustomArgArr().size(); j++) {
                    description += bean.getCustomArgs().getCustomArgArr().get(j).getArgsName() + bean.getCustomArgs().getCustomArgArr().get(j).getArgsValue() + bean.getCustomArgs().getUnit() + " ";
                }
            } else {
                holder.order_txt.setVisibility(View.GONE);
                // Reached only when custom args are null, so the SKU must then be non-null;
                // properties join as "Color:Red;Size:L;".
                for (int j = 0; j < bean.getSku().getSkuPropertyArr().size(); j++) {
                    description += bean.getSku().getSkuPropertyArr().get(j).getPropertyName() + ":"
                            + bean.getSku().getSkuPropertyArr().get(j).getConfigurationName() + ";";
                }
            }
            holder.pro_description.setText(description);
            holder.pro_price.setText(DisplayUtil.getMoneyDisplay(bean.getProductPriceTotal()));
            // Unlike the bundle branch, this count has a space after the X, as in "X 3".
            holder.pro_count.setText("X " + bean.getBuyNum());
        }
        return convertView;
    }

    /**
     * One holder type serves both layouts; each bind fills only the fields of the branch it takes.
     */
    public class ViewHolder {
        ImageView logo;
        TextView pro_name;
        TextView pro_description;
        TextView pro_price;
        TextView pro_count;

        RecyclerView two_way_view;
        GoodsCounter goods_counter;
        TextView buy_num_txt;
        LinearLayout single_pro_layout;
        LinearLayout suit_pro_layout;
        TextView suit_name;
        TextView price_txt;
        CheckBox checkbox;
        TextView order_txt;
    }

}
