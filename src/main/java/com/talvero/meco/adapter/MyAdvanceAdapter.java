/*
 * Binds each pre-sale order to a RecyclerView card with the consignee, the ordered products, a
 * deposit step, a retainage step, the totals and a pay button. onBindViewHolder reads the order
 * and its pre-sell info from the base adapter's mList and hands the products to a per-holder
 * AllOrderAdapter. It then compares the server-supplied current time with the deposit and
 * retainage windows and payment statuses to choose texts, colours and step markers. The same
 * ordered comparisons set the pay button's look at bind time and decide, on a tap, whether to show
 * a toast or open SettlementPayActivity with the amount due. The detail image opens
 * OrderDetailActivity.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.activity.BuyActivity.OrderDetailActivity;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.OrderBean;
import com.talvero.meco.bean.OrderInfoBean;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.NonScrollListView;
import com.talvero.meco.wxapi.SettlementPayActivity;

import java.util.List;

/**
 * 订单列表 预售订单
 */

public class MyAdvanceAdapter extends BaseRecycleAdapter<OrderInfoBean> {
    private List<OrderInfoBean> orderInfoBeanList;
    public MyAdvanceAdapter(Context ctx) {
        super(ctx);
    }
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same reserve_item layout because viewType is ignored. The view
        // is inflated against parent to get its layout params but is not attached, because
        // RecyclerView attaches it itself.
        return new AllOrderItemViewHolder(mInflater.inflate(
                R.layout.reserve_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder Holder, final int position) {
        super.onBindViewHolder(Holder, position);

        // The cast holds because onCreateViewHolder only ever returns AllOrderItemViewHolder.
        final AllOrderItemViewHolder holder = (AllOrderItemViewHolder) Holder;

        final OrderBean orderBean = mList.get(position).getOrder();
        holder.address_name.setText("收货人："+orderBean.getConsigneeName());
        holder.address_mobile.setText(orderBean.getConsigneePhone());
        // The address is the urban area, city and street address joined with no separator, after
        // the consignee address label.
        holder.express_address.setText("收货地址："+orderBean.getConsigneeUrbanAreas()+orderBean.getConsigneeCity()+orderBean.getConsigneeAddr());

        // Reuses the product adapter the holder created once rather than building a new one on
        // each bind; the order bean is passed along with its product list.
        holder.allOrderAdapter.setList(mList.get(position).getProductList(), orderBean);

        // Without pre-sell info, only the pay button's click listener is cleared; none of the
        // deposit, retainage, total or other pay button views are touched in this bind.
        holder.pay_btn.setOnClickListener(null);
        if(mList.get(position).getOrderPreSellInfo()!=null){
            // The current time comes from the pre-sell record, not the device clock, so every
            // window comparison below and in the click listener uses the time the data carried. It
            // is final so the listener can capture it.
            final long currentTime = mList.get(position).getOrderPreSellInfo().getNowTime();//当前时间
            //定金
            holder.deposit_time.setVisibility(View.GONE);
            // The deposit time is hidden on every bind and shown again only in the paid branch, so
            // a recycled card doesn't keep a pay time visible from an earlier paid order.
            holder.deposit_time.setText("付定金时间："+ MyTools.getTimeFormat("yyyy-MM-dd HH:mm:ss",mList.get(position).getOrderPreSellInfo().getEarnestPaytime()));

            // Only status "0" (unpaid) and "1" (paid) set the deposit price, status text, colour
            // and marker; any other value leaves those views as the last bind set them.
            // getEarnestStatus must be non-null for equals to run.
            if(mList.get(position).getOrderPreSellInfo().getEarnestStatus().equals("0")){
                holder.deposit_price.setText("定金 "+ DisplayUtil.getMoneyDisplay(mList.get(position).getOrderPreSellInfo().getEarnest()));
                holder.earnest_number.setBackground(ctx.getResources().getDrawable(R.drawable.point_corner_shape));
                holder.deposit_status.setTextColor(ctx.getResources().getColor(R.color.color_orange_01));

                // For an unpaid deposit: before earnestStime it reads not started; from
                // earnestStime up to and including earnestEtime it shows the window as started;
                // after that it shows the window as ended.
                if(currentTime<mList.get(position).getOrderPreSellInfo().getEarnestStime()){//定金未开始
                    holder.deposit_status.setText("未开始");
                } else if (currentTime <= mList.get(position).getOrderPreSellInfo().getEarnestEtime()){
                    // The shown end date is earnestEtime minus 86400, while the status test above
                    // uses earnestEtime itself.
                    holder.deposit_status.setText("("+MyTools.getTimeFormat("MM.dd",
                            mList.get(position).getOrderPreSellInfo().getEarnestStime())+"-"+
                            MyTools.getTimeFormat("MM.dd",
                                    mList.get(position).getOrderPreSellInfo().getEarnestEtime()-86400l)+")已开始");
                } else {
                    holder.deposit_status.setText("("+MyTools.getTimeFormat("MM.dd",
                            mList.get(position).getOrderPreSellInfo().getEarnestStime())+"-"+
                            MyTools.getTimeFormat("MM.dd",
                                    mList.get(position).getOrderPreSellInfo().getEarnestEtime()-86400l)+")已结束");
                }
            }else if(mList.get(position).getOrderPreSellInfo().getEarnestStatus().equals("1")){
                // For a paid deposit, the marker turns gray, the status reads done in black, and
                // the deposit pay time becomes visible.
                holder.deposit_price.setText("已付定金 "+ DisplayUtil.getMoneyDisplay(mList.get(position).getOrderPreSellInfo().getEarnest()));
                holder.deposit_status.setText("已完成");
                holder.deposit_status.setTextColor(ctx.getResources().getColor(R.color.color_black));
                holder.earnest_number.setBackground(ctx.getResources().getDrawable(R.drawable.point_corner_gray_shape));
                holder.deposit_time.setVisibility(View.VISIBLE);
            }

            //尾款
            holder.retainage_time.setVisibility(View.GONE);
            // This follows the same hide-then-reveal rule as the deposit time, so only a paid
            // retainage shows its pay time.
            holder.retainage_time.setText("付尾款时间："+ MyTools.getTimeFormat("yyyy-MM-dd HH:mm:ss",mList.get(position).getOrderPreSellInfo().getRetainagePaytime()));
            // The same two-status rule as the deposit applies here. While the retainage is unpaid,
            // an amount of exactly 0 is treated as not yet priced and shows as pending instead of
            // a figure.
            if(mList.get(position).getOrderPreSellInfo().getRetainageStatus().equals("0")){
                if(mList.get(position).getOrderPreSellInfo().getRetainage()==0){
                    holder.commodity_models_price.setText("商品款(待定)");
                }else{
                    holder.commodity_models_price.setText("商品款 "+ DisplayUtil.getMoneyDisplay(mList.get(position).getOrderPreSellInfo().getRetainage()));
                }
                holder.retainage_number.setBackground(ctx.getResources().getDrawable(R.drawable.point_corner_shape));
                holder.commodity_models_status.setTextColor(ctx.getResources().getColor(R.color.color_orange_01));

                if(currentTime<mList.get(position).getOrderPreSellInfo().getRetainageStime()){//尾款未开始
                    holder.commodity_models_status.setText("未开始");
                } else if (currentTime <= mList.get(position).getOrderPreSellInfo().getRetainageEtime()+86400l){
                    // Unlike the deposit step, the started window runs until retainageEtime plus
                    // 86400, and the shown end date is retainageEtime itself.
                    holder.commodity_models_status.setText("("+MyTools.getTimeFormat("MM.dd",
                            mList.get(position).getOrderPreSellInfo().getRetainageStime())+"-"+
                            MyTools.getTimeFormat("MM.dd",
                                    mList.get(position).getOrderPreSellInfo().getRetainageEtime())+")已开始");
                } else {
                    holder.commodity_models_status.setText("("+MyTools.getTimeFormat("MM.dd",
                            mList.get(position).getOrderPreSellInfo().getRetainageStime())+"-"+
                            MyTools.getTimeFormat("MM.dd",
                                    mList.get(position).getOrderPreSellInfo().getRetainageEtime())+")已结束");
                }

            }else if(mList.get(position).getOrderPreSellInfo().getRetainageStatus().equals("1")){
                // For a paid retainage, the amount is shown as paid, the marker turns gray, the
                // status turns black, and the retainage pay time becomes visible.
                holder.commodity_models_price.setText("已付商品款 "+ DisplayUtil.getMoneyDisplay(mList.get(position).getOrderPreSellInfo().getRetainage()));
                holder.commodity_models_status.setText("已完成");
                holder.commodity_models_status.setTextColor(ctx.getResources().getColor(R.color.color_black));
                holder.retainage_number.setBackground(ctx.getResources().getDrawable(R.drawable.point_corner_gray_shape));
                holder.retainage_time.setVisibility(View.VISIBLE);
            }
            holder.freight_price.setText(DisplayUtil.getMoneyDisplay(orderBean.getLogisticsCosts()));//运费
            // freight_price shows getLogisticsCosts, but the total adds the parsed
            // getLogisticsCosts2 string, which must be a number or parseDouble throws. For
            // example, an earnest of 100, a retainage of 900 and "10" give 1010 before formatting.
            holder.pay_price.setText(DisplayUtil.getMoneyDisplay(mList.get(position).getOrderPreSellInfo().getEarnest() + mList.get(position).getOrderPreSellInfo().getRetainage() + Double.parseDouble(orderBean.getLogisticsCosts2())));


            // On a tap, the item is read again by the bound position, while currentTime stays the
            // value captured at bind. The first matching branch wins. The three deposit checks
            // come first, so the retainage checks are reached only when none of them match, for
            // example once the deposit status is "1" and the time is past earnestStime.
            holder.pay_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(currentTime < mList.get(position).getOrderPreSellInfo().getEarnestStime()){//点击定金未到付定金时间
                        MyToast("尚未开始预定，请耐心等待！");
                    }else if(currentTime > mList.get(position).getOrderPreSellInfo().getEarnestEtime() && mList.get(position).getOrderPreSellInfo().getEarnestStatus().equals("0")){//点击定金未付过定金
                        MyToast("支付预定款时间已结束！");
                    }else if(currentTime > mList.get(position).getOrderPreSellInfo().getEarnestStime() && currentTime < mList.get(position).getOrderPreSellInfo().getEarnestEtime()&& mList.get(position).getOrderPreSellInfo().getEarnestStatus().equals("0")){
                        Intent confirmIntent = new Intent(ctx, SettlementPayActivity.class);//跳转付款确认页面(定金)
                        confirmIntent.putExtra("orderId", orderBean.getOrdersId());
                        confirmIntent.putExtra("ordersCid", orderBean.getOrdersCid());
                        confirmIntent.putExtra("order_tag",1);
                        confirmIntent.putExtra("orderPrice",DisplayUtil.getMoneyDisplay(mList.get(position).getOrderPreSellInfo().getEarnest()));
                        ctx.startActivity(confirmIntent);
                    }else if(currentTime < mList.get(position).getOrderPreSellInfo().getRetainageStime()){//点击尾款未到付尾款时间
                        MyToast("尚未到支付商品款时间，请耐心等待！");
                    }else if(currentTime > mList.get(position).getOrderPreSellInfo().getRetainageEtime()+86400l && mList.get(position).getOrderPreSellInfo().getRetainageStatus().equals("0")){//点击尾款未付过尾款
                        MyToast("支付商品款时间已结束！");
                    }else if(currentTime > mList.get(position).getOrderPreSellInfo().getRetainageStime() && currentTime < mList.get(position).getOrderPreSellInfo().getRetainageEtime()+86400l&& mList.get(position).getOrderPreSellInfo().getRetainageStatus().equals("0")){
                        Intent confirmIntent = new Intent(ctx, SettlementPayActivity.class);//跳转付款确认页面(余款)
                        confirmIntent.putExtra("orderId", orderBean.getOrdersId());
                        confirmIntent.putExtra("ordersCid", orderBean.getOrdersCid());
                        confirmIntent.putExtra("order_tag",1);
                        confirmIntent.putExtra("orderPrice",DisplayUtil.getMoneyDisplay(mList.get(position).getOrderPreSellInfo().getRetainage()+Double.parseDouble(orderBean.getLogisticsCosts2())));
                        ctx.startActivity(confirmIntent);
                    }
                }
            });


            //判断付定金状态
            if(currentTime < mList.get(position).getOrderPreSellInfo().getEarnestStime()){//定金未开始
                holder.pay_btn.setBackground(ctx.getResources().getDrawable(R.drawable.gray_shape));
                holder.pay_name.setText("预定金 ");
                holder.remind_price.setText(DisplayUtil.getMoneyDisplay(mList.get(position).getOrderPreSellInfo().getEarnest()));
            } else if(currentTime > mList.get(position).getOrderPreSellInfo().getEarnestEtime() && mList.get(position).getOrderPreSellInfo().getEarnestStatus().equals("0")){//定金已结束并且未付过定金
                holder.pay_btn.setBackground(ctx.getResources().getDrawable(R.drawable.gray_shape));
                holder.pay_name.setText("预定金 ");
                holder.remind_price.setText(DisplayUtil.getMoneyDisplay(mList.get(position).getOrderPreSellInfo().getEarnest()));
            } else if(currentTime > mList.get(position).getOrderPreSellInfo().getEarnestStime() && currentTime < mList.get(position).getOrderPreSellInfo().getEarnestEtime()&& mList.get(position).getOrderPreSellInfo().getEarnestStatus().equals("0")){
                // The button is purple only in the payable deposit window, which is the same test
                // the click listener uses. The other deposit branches, and every retainage branch
                // except the payable one, use gray.
                holder.pay_btn.setBackground(ctx.getResources().getDrawable(R.drawable.btn_purple_color_selector));
                holder.pay_name.setText("预定金 ");
                holder.remind_price.setText(DisplayUtil.getMoneyDisplay(mList.get(position).getOrderPreSellInfo().getEarnest()));
            } else {
                // This branch is reached once no deposit branch matches. From here the label is
                // the retainage and the amount is the retainage plus the parsed
                // getLogisticsCosts2; only the button background differs between the branches
                // below.
                if(currentTime < mList.get(position).getOrderPreSellInfo().getRetainageStime()){//尾款未开始
                    holder.pay_btn.setBackground(ctx.getResources().getDrawable(R.drawable.gray_shape));
                    holder.pay_name.setText("商品尾款 ");
                    holder.remind_price.setText(DisplayUtil.getMoneyDisplay(mList.get(position).getOrderPreSellInfo().getRetainage()+Double.parseDouble(mList.get(position).getOrder().getLogisticsCosts2())));
                } else if(currentTime > mList.get(position).getOrderPreSellInfo().getRetainageEtime()+86400l && mList.get(position).getOrderPreSellInfo().getRetainageStatus().equals("0")){//尾款已结束并且未付过尾款
                    holder.pay_btn.setBackground(ctx.getResources().getDrawable(R.drawable.gray_shape));
                    holder.pay_name.setText("商品尾款 ");
                    holder.remind_price.setText(DisplayUtil.getMoneyDisplay(mList.get(position).getOrderPreSellInfo().getRetainage()+Double.parseDouble(mList.get(position).getOrder().getLogisticsCosts2())));
                } else if(currentTime > mList.get(position).getOrderPreSellInfo().getRetainageStime() && currentTime < mList.get(position).getOrderPreSellInfo().getRetainageEtime()+86400l && mList.get(position).getOrderPreSellInfo().getRetainageStatus().equals("0")){//开始尾款支付
                    // The purple background marks the payable retainage window, matching the
                    // listener's retainage payment branch.
                    holder.pay_btn.setBackground(ctx.getResources().getDrawable(R.drawable.btn_purple_color_selector));
                    holder.pay_name.setText("商品尾款 ");
                    holder.remind_price.setText(DisplayUtil.getMoneyDisplay(mList.get(position).getOrderPreSellInfo().getRetainage()+Double.parseDouble(mList.get(position).getOrder().getLogisticsCosts2())));
                } else {
                    holder.pay_btn.setBackground(ctx.getResources().getDrawable(R.drawable.gray_shape));
                    holder.pay_name.setText("商品尾款 ");
                    holder.remind_price.setText(DisplayUtil.getMoneyDisplay(mList.get(position).getOrderPreSellInfo().getRetainage()+Double.parseDouble(mList.get(position).getOrder().getLogisticsCosts2())));
                }

                // A zero retainage replaces whichever amount was set above with the pending text,
                // while the button background stays as chosen.
                if(mList.get(position).getOrderPreSellInfo().getRetainage()==0){//尾款价格为0（待定）
                    holder.remind_price.setText("(待定)");
                }
            }
        }
        //跳转到订单详情
        holder.scan_express_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is set outside the pre-sell check, so the detail link works for
                // orders with or without pre-sell info.
                Intent intent = new Intent(ctx, OrderDetailActivity.class);
                // The order id is turned into a String by concatenation before it is put in the
                // intent.
                intent.putExtra("orderId", ""+orderBean.getOrdersId());
                ctx.startActivity(intent);
            }
        });
    }

    /**
     * The holder is an inner, non-static class so it can use the adapter's ctx. Each holder
     * creates one AllOrderAdapter and attaches it to its NonScrollListView once; later binds only
     * replace that adapter's data through setList.
     */
    private class AllOrderItemViewHolder extends RecyclerView.ViewHolder {
        TextView address_name;//收货人
        TextView address_mobile;//手机
        TextView express_address;//收货地址
        ImageView scan_express_img;//查看订单详情
        TextView deposit_price;//定金
        TextView deposit_time;//定金时间
        TextView deposit_status;//定金状态
        TextView commodity_models_price;//尾款
        TextView commodity_models_status;//尾款状态
        TextView freight_price;//运费
        TextView pay_price;//实付
        TextView remind_price;//付款价格
        Button pay_btn;//付款按钮
        TextView earnest_number;//定金步骤标记
        TextView retainage_number;//尾款步骤标记
        TextView retainage_time;//付尾款时间
        TextView pay_name;//付款项名称
        NonScrollListView listView;
        AllOrderAdapter allOrderAdapter;

        public AllOrderItemViewHolder(View view) {
            super(view);
            address_name = (TextView) view.findViewById(R.id.address_name);
            address_mobile = (TextView) view.findViewById(R.id.address_mobile);
            express_address = (TextView) view.findViewById(R.id.express_address);
            scan_express_img = (ImageView) view.findViewById(R.id.scan_express_img);
            deposit_price = (TextView) view.findViewById(R.id.deposit_price);
            deposit_time = (TextView) view.findViewById(R.id.deposit_time);
            deposit_status = (TextView) view.findViewById(R.id.deposit_status);
            commodity_models_price = (TextView) view.findViewById(R.id.commodity_models_price);
            commodity_models_status = (TextView) view.findViewById(R.id.commodity_models_status);
            freight_price = (TextView) view.findViewById(R.id.freight_price);
            pay_price = (TextView) view.findViewById(R.id.pay_price);
            remind_price = (TextView) view.findViewById(R.id.remind_price);
            pay_btn = (Button) view.findViewById(R.id.pay_btn);
            listView = (NonScrollListView) view.findViewById(R.id.listView);
            earnest_number = (TextView) view.findViewById(R.id.earnest_number);
            retainage_number = (TextView) view.findViewById(R.id.retainage_number);
            retainage_time = (TextView) view.findViewById(R.id.retainage_time);
            pay_name = (TextView) view.findViewById(R.id.pay_name);

            allOrderAdapter = new AllOrderAdapter(ctx);
            listView.setAdapter(allOrderAdapter);
        }
    }
}
