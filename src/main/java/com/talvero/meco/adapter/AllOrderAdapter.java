/*
 * Lists the products of an order in a ListView, with an optional cap on the number of rows shown
 * and an optional comment link on each row. setList replaces the backing list and records the
 * order, addListData appends to it, and setShowLines sets the cap; each of these refreshes the
 * view. Each row shows an image, name, count, price and a description built from either custom
 * arguments or SKU properties. Tapping a row opens the order's detail screen when an OrderBean was
 * given, and the product's detail screen otherwise; the comment link passes the whole product bean
 * on.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.activity.BuyActivity.OrderCommentActivity;
import com.talvero.meco.activity.BuyActivity.OrderDetailActivity;
import com.talvero.meco.activity.product.ProuductDetailInfoActivity;
import com.talvero.meco.bean.OrderBean;
import com.talvero.meco.bean.OrderProductListBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.view.GoodsCounter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllOrderAdapter extends BaseAdapter {

    /**
     * setList stores the caller's list reference itself, so later changes to that list, including
     * addListData appends, act on the caller's list.
     */
    private List<OrderProductListBean> orderInfoBeanList = new ArrayList<>();
    private Context mContext;
    /**
     * When true, every row shows the comment link.
     */
    private boolean is_show_comment= false;
    /**
     * Null until setList is called. Whether it is present, not what it contains, decides where a
     * row tap navigates.
     */
    private OrderBean orderBean;

    public AllOrderAdapter(Context mContext) {
        this.mContext = mContext;
        show_count=0;
    }


    public void setIsComment(boolean is_show_comment){
        this.is_show_comment=is_show_comment;
    }

    /**
     * 0 means no cap; any other value limits getCount to at most this many rows.
     */
    private int show_count=0;

    /**
     * Clamps the cap to the list size at call time. Example: with 5 items, setShowLines(3) stores
     * 3 and setShowLines(8) stores 5. With an empty list, any argument stores 0, which means no
     * cap.
     */
    public void setShowLines(int show_count){
        if(show_count>=orderInfoBeanList.size()){
            this.show_count=orderInfoBeanList.size();
        }else{
            this.show_count=show_count;
        }
        notifyDataSetChanged();
    }

    public void addListData(List<OrderProductListBean> orderInfoBeanListDatas){
        orderInfoBeanList.addAll(orderInfoBeanListDatas);
        notifyDataSetChanged();
    }

    public void setList(List<OrderProductListBean> orderInfoBeanListDatas, OrderBean data){
        this.orderInfoBeanList=orderInfoBeanListDatas;
        orderBean=data;
        notifyDataSetChanged();
    }


    public List<OrderProductListBean> getListData(){
        return orderInfoBeanList;
    }

    @Override
    public int getCount() {
        // Example: show_count 3 with 5 items gives 3 rows, and show_count 0 gives all 5. The min
        // keeps the count in range if setList later supplies a shorter list.
        return show_count==0?orderInfoBeanList.size() : Math.min(show_count, orderInfoBeanList.size());
    }

    @Override
    public Object getItem(int position) {
        return orderInfoBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.all_order_small_item, null);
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

            holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.order_comment_txt =(TextView) convertView.findViewById(R.id.order_comment_txt);
            holder.order_txt=(TextView) convertView.findViewById(R.id.order_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Hidden on every bind, so only the single-product layout shows.
        holder.suit_pro_layout.setVisibility(View.GONE);

        OrderProductListBean bean=orderInfoBeanList.get(position);

        ImageLoader.getInstance().displayImage(Constants.LoadImageURL_l + bean.getProductsPicture(), holder.logo, DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
        holder.pro_name.setText(bean.getProductName());
        holder.pro_count.setText("X"+bean.getBuyNum());
        holder.pro_price.setText(DisplayUtil.getMoneyDisplay(bean.getProductsPrice()));



        // desc starts empty on each bind, so text from a recycled row never carries over.
        String desc="";

        // With custom arguments, the order_txt label shows and each argument is written as name,
        // value and the shared unit, followed by a space. Otherwise SKU properties are written as
        // name:configuration; pairs. Example: Color=Red and Size=M give "Color:Red; Size:M; ".
        if(bean.getCustomArgs()!=null){
            holder.order_txt.setVisibility(View.VISIBLE);
            for (int i=0 ; i<bean.getCustomArgs().getCustomArgArr().size();i++){
                desc+=bean.getCustomArgs().getCustomArgArr().get(i).getArgsName()+bean.getCustomArgs().getCustomArgArr().get(i).getArgsValue()+bean.getCustomArgs().getUnit()+" ";
            }

        }else{
            holder.order_txt.setVisibility(View.GONE);
            for (int i=0 ; i< bean.getSku().getSkuPropertyArr().size();i++){
                desc+=bean.getSku().getSkuPropertyArr().get(i).getPropertyName()+":"+bean.getSku().getSkuPropertyArr().get(i).getConfigurationName()+"; ";
            }
        }

        holder.pro_description.setText(desc);

        if(is_show_comment){
            holder.order_comment_txt.setVisibility(View.VISIBLE);
        }else{
            holder.order_comment_txt.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind and capture this call's position, so a recycled
        // view acts on the row it currently shows. The item is read from the list at click time.
        holder.order_comment_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast to Serializable for the extra needs OrderProductListBean to implement
                // it; otherwise the cast throws when the link is clicked.
                mContext.startActivity(new Intent(mContext, OrderCommentActivity.class).putExtra("data",(Serializable)orderInfoBeanList.get(position)));
            }
        });

        holder.single_pro_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(orderBean==null){
                    Intent intent = new Intent(mContext, ProuductDetailInfoActivity.class);
                    intent.putExtra("productId", orderInfoBeanList.get(position).getProductId());
                    mContext.startActivity(intent);
                }else{
                    Intent intent=new Intent(mContext,OrderDetailActivity.class);
                    // Appending "" turns the order ID into a String extra, so the receiving screen
                    // must read it as a string.
                    intent.putExtra("orderId",orderInfoBeanList.get(position).getOrderId()+"");
                    mContext.startActivity(intent);
                }

            }
        });


        return convertView;
    }


    /**
     * Holds the views looked up once when a row is inflated. It is stored as the row's tag and
     * read back for recycled rows.
     */
    public  class ViewHolder{
        ImageView logo;
        TextView pro_name;
        TextView pro_description;
        TextView pro_price;

        TextView pro_count;

        LinearLayout single_pro_layout;
        LinearLayout suit_pro_layout;

        TextView suit_name;
        RecyclerView two_way_view;
        TextView price_txt;
        GoodsCounter goods_counter;

        CheckBox checkbox;
        TextView order_comment_txt,order_txt;
    }

}
