/*
 * Binds a mixed cart list to list rows: an entry with a non-null group id is drawn as a suit row
 * with a horizontal strip of its products and one shared quantity, and any other entry is drawn as
 * a single-product row from its first product only. Each row's checkbox writes its flag back into
 * the shared bean list and posts ShoppingCartUpdateEvent codes over EventBus, so a subscriber can
 * recompute totals and the select-all state. Quantity edits and deletions go to server endpoints
 * through ApiHelper. The selected array re-checks rows by cart id on each draw until setAllCheck
 * clears it.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.ItemClickSupport;
import com.talvero.meco.R;
import com.talvero.meco.activity.product.ProuductDetailInfoActivity;
import com.talvero.meco.bean.CustomArgArrBean;
import com.talvero.meco.bean.GroupProductsBean;
import com.talvero.meco.bean.ProductsBean;
import com.talvero.meco.bean.SkuPropertyArrBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.Result;
import com.talvero.meco.event.ShoppingCartUpdateEvent;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MLog;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.GoodsCounter;
import com.talvero.meco.view.NonScrollListView;
import com.talvero.meco.view.dialog.DefaultDialog;
import com.talvero.meco.view.dialog.DialogSelectListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 购物车
 */
public class ShoppingCartAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds the caller's list reference, not a copy, so the check flags written here and the
     * clearing in cleanData are seen by whoever passed the list in.
     */
    private List<GroupProductsBean> groupProductsBeanList; //组合商品和普通商品混合集合
    /**
     * Sent as the memberId parameter on every quantity and delete request.
     */
    private String memberId="";

    /**
     * Cart ids to restore as checked; getView only ever sets a row's flag to true from this array
     * and never clears one, so it must be nulled or rebuilt before unchecks can stick.
     */
    private String[] selected;//上次选中值
    /**
     * Swaps the reference rather than copying and redraws at once.
     */
    public void setData(List<GroupProductsBean> groupProductsBeanList) {
        this.groupProductsBeanList=groupProductsBeanList;
        notifyDataSetChanged();
    }

    public ShoppingCartAdapter(Context mContext, List<GroupProductsBean> groupProductsBeanList, String memberId) {
        this.mContext=mContext;
        this.groupProductsBeanList=groupProductsBeanList;
        this.memberId=memberId;
    }

    /**
     * Empties the shared list in place, so the caller's list is emptied as well, then redraws with
     * a count of zero.
     */
    public void cleanData(){
        groupProductsBeanList.clear();
        notifyDataSetChanged();
    }
    /*设置所有选中状态*/
    public void setAllCheck(boolean check){
        MLog.e("sfsdfdsf", "=====设置全部选中====" + check);
        for(int i=0;i<groupProductsBeanList.size();i++){
            groupProductsBeanList.get(i).setCheck(check);
        }
        selected = null;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the array takes effect the next time getView runs for each row.
     */
    public void setLastSelected(String[] selected){
        this.selected =selected;
    }
    /**
     * Writes the flag into every bean and redraws.
     */
    public void setIsShowCheckBox(boolean show){
        for(int i=0;i<groupProductsBeanList.size();i++){
            groupProductsBeanList.get(i).setShowcheck(show);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return groupProductsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return groupProductsBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when entries are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view=null;
        boolean suitInit=false;/*初始化状态*/
        boolean sigleInit=false;
        boolean loseInit=false;
        DiscountViewHolder discountViewHolder = null;
        SuitViewHoler suitViewHoler = null;
        ShoppingCartTwoWayViewAdapter adapter = null;

        /*遍历所有数据*/
        if(selected!=null) {
            // For each remembered id, each product of this entry is compared; one match checks the
            // whole entry. With selected {"12","40"}, a suit holding cart ids 12 and 30 becomes
            // checked, while a single row with cart id 55 keeps its current flag.
            for (int m = 0; m < selected.length; m++) {
                for(int n=0;n<groupProductsBeanList.get(position).getProducts().size();n++){
                    if(selected[m].equals(groupProductsBeanList.get(position).getProducts().get(n).getCartId() )){
                            groupProductsBeanList.get(position).setCheck(true);
                              MLog.e("sdfsdf", "===selected开始加载====="  +groupProductsBeanList.get(position).isCheck() );
                    }
                }
            }
        }
        // A non-null group id picks the suit layout; everything in the else branch assumes at
        // least one product at index 0.
        if (groupProductsBeanList.get(position).getGroupId()!=null) {
            if(!suitInit){
                view= LayoutInflater.from(mContext).inflate(R.layout.shopping_cart_suit_item, null);
                suitViewHoler=new SuitViewHoler();
                suitViewHoler.checkbox=(CheckBox)view.findViewById(R.id.checkbox);
                suitViewHoler.suit_name=(TextView)view.findViewById(R.id.suit_name);
                suitViewHoler.get_praise=(TextView)view.findViewById(R.id.get_praise);
                suitViewHoler.price_txt=(TextView)view.findViewById(R.id.price_txt);
                suitViewHoler.goods_counter=(GoodsCounter)view.findViewById(R.id.goods_counter);
                suitViewHoler.two_way_view=(RecyclerView)view.findViewById(R.id.two_way_view);
                suitViewHoler.del_suit_btn=(ImageButton)view.findViewById(R.id.del_suit_btn);
                view.setTag(suitViewHoler);
            }else{
                suitViewHoler=(SuitViewHoler)view.getTag();
            }


            // Captured as final so the dialog, counter and item-click listeners below act on this
            // bean even after the list changes.
            final GroupProductsBean groupProductsBean=groupProductsBeanList.get(position);
            suitViewHoler.suit_name.setText(groupProductsBean.getGroupName()+" ");
            suitViewHoler.del_suit_btn.setVisibility(View.VISIBLE);
            double total_price=0;
            for(int i=0;i<groupProductsBean.getProducts().size();i++){
                total_price+=groupProductsBean.getProducts().get(i).getProductsPrice();
            }
            // The row price is the suit's final price rate times its buy count, e.g. a rate of
            // 99.5 with buyNum 2 shows 199.0 formatted by getMoneyDisplay.
            suitViewHoler.price_txt.setText(DisplayUtil.getMoneyDisplay(groupProductsBean.getFinalPriceRate() * groupProductsBean.getBuyNum()));

           /* 套装加载适配器*/
            if(!loseInit) {
                // The strip adapter is built over the suit's own product list, so strip index i
                // maps to getProducts().get(i).
                adapter = new ShoppingCartTwoWayViewAdapter(mContext, suitViewHoler.two_way_view, 1, groupProductsBean.getProducts());
            }
            // A new horizontal manager is set on each draw because the row view is freshly
            // inflated.
            suitViewHoler.two_way_view.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL, false));
            suitViewHoler.two_way_view.setAdapter(adapter);
            /*item事件*/
            ItemClickSupport itemClick = ItemClickSupport.addTo(suitViewHoler.two_way_view);
            suitViewHoler.del_suit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final DefaultDialog defaultDialog = new DefaultDialog(mContext);
                    defaultDialog.setDescription("确定删除套装吗？");
                    defaultDialog.setCanceledOnTouchOutside(true);
                    defaultDialog.setDialogListener(new DialogSelectListener() {
                        @Override
                        public void onChlidViewClick(View view) {
                            switch (view.getId()) {
                                case R.id.btn_ok:
                                    defaultDialog.dismiss();
                                    // Joins every product's cart id with a trailing comma, e.g.
                                    // products 12 and 30 give "12,30,"; the whole suit is removed
                                    // in one request.
                                    String cartIds = "";
                                    for (int j = 0; j < groupProductsBean.getProducts().size(); j++) {
                                        cartIds += groupProductsBean.getProducts().get(j).getCartId() + ",";
                                    }
                                    // Nothing is removed locally here; the list only changes once
                                    // the event posted by the delete callback leads the owner to
                                    // reload.
                                    deleteGoods(cartIds);

                                    break;
                                case R.id.btn_cancle:
                                    defaultDialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    defaultDialog.show();

                }
            });

            /*item事件*/
            itemClick.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position, long id) {
                    Intent intent = new Intent(mContext, ProuductDetailInfoActivity.class);
                    intent.putExtra("productId", groupProductsBean.getProducts().get(position).getProductId());
                    mContext.startActivity(intent);
                }
            });
            // The counter starts from the bean's buyNum; a redraw after a failed update therefore
            // snaps it back to the last confirmed count.
            suitViewHoler.goods_counter.inItState(groupProductsBean.getBuyNum(), Integer.MAX_VALUE, Integer.MAX_VALUE);
            suitViewHoler.goods_counter.setNumChangeListenter(new GoodsCounter.NumChange() {
                @Override
                public void OnNumChange(View paramView, boolean paramBoolean, int paramInt) {
                    // The suit's buy count is changed through its groupPid, and the bean is only
                    // updated once the server replies with code "0".
                    updateSuitCount(groupProductsBean.getGroupPid(),paramInt,groupProductsBean);
                }
            });

            if(groupProductsBeanList.get(position).isCheck()){
                suitViewHoler.checkbox.setChecked(true);
            }else{
                suitViewHoler.checkbox.setChecked(false);
            }

            suitViewHoler.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // position is the row position captured by getView, so the flag lands on the
                    // entry this row was drawn for.
                    groupProductsBeanList.get(position).setCheck(isChecked);
                    // When a remembered selection exists and a row is unchecked, the array is
                    // rebuilt from the current checks; without this the restore loop would
                    // re-check the row on the next draw.
                    if(selected!=null && !isChecked) {
                        selected = getSelectCartIds().split(",");
                    }
                    // Code 5 is posted on every toggle; a second event then follows, 2 only when a
                    // check leaves every entry checked, otherwise 3.
                    EventBus.getDefault().post(new ShoppingCartUpdateEvent(5));
                    MLog.e("change_sdf", "==通知选择状态改变==suitViewHoler==" );
                    if (isChecked) {
                        boolean select_all = true;
                        // Stops at the first unchecked entry; with three entries and the second
                        // unchecked, select_all ends false after two reads.
                        for (int i = 0; i < groupProductsBeanList.size(); i++) {
                            if (!groupProductsBeanList.get(i).isCheck()) {
                                select_all = false;
                                break;
                            }
                        }
                        if (select_all) {
                            EventBus.getDefault().post(new ShoppingCartUpdateEvent(2));
                        } else {
                            EventBus.getDefault().post(new ShoppingCartUpdateEvent(3));
                        }
                    } else {
                        EventBus.getDefault().post(new ShoppingCartUpdateEvent(3));
                    }
                }
            });
        } else {/*普通单品*/
            // Single rows read only the first product; any further products in such an entry are
            // ignored.
            if(!sigleInit) {
                view = LayoutInflater.from(mContext).inflate(R.layout.shop_cart_discount_small_item, null);
                discountViewHolder = new DiscountViewHolder();
                discountViewHolder.checkbox = (CheckBox) view.findViewById(R.id.checkbox);
                discountViewHolder.price_layout = (LinearLayout) view.findViewById(R.id.price_layout);
                discountViewHolder.goods_counter = (GoodsCounter) view.findViewById(R.id.goods_counter);
                discountViewHolder.pro_img = (ImageView) view.findViewById(R.id.pro_img);
                discountViewHolder.pro_detail_layout = (LinearLayout) view.findViewById(R.id.pro_detail_layout);
                discountViewHolder.pro_name = (TextView) view.findViewById(R.id.pro_name);
                discountViewHolder.pro_description = (TextView) view.findViewById(R.id.pro_description);
                discountViewHolder.pro_price = (TextView) view.findViewById(R.id.pro_price);
                discountViewHolder.goods_del_btn = (ImageButton) view.findViewById(R.id.goods_del_btn);
                discountViewHolder.divider_tag = view.findViewById(R.id.divider_tag);
                discountViewHolder.order_txt=(TextView)view.findViewById(R.id.order_txt);

                view.setTag(discountViewHolder);
            }else{
                discountViewHolder = (DiscountViewHolder) view.getTag();
            }
            final GroupProductsBean groupProductsBean=groupProductsBeanList.get(position);

            /*普通单品第一个item加分割线*/
            int suit_count=0;
            // Counts suit entries so the divider lands on the row at that index; with suits at
            // positions 0 and 1 the divider shows on position 2, the first single row when the
            // list places suits first.
            for (int i=0;i<groupProductsBeanList.size();i++){
                if (groupProductsBeanList.get(i).getGroupId() != null) {
                    suit_count += 1;
                }
            }
            if (position == suit_count) {
                discountViewHolder.divider_tag.setVisibility(View.VISIBLE);
            } else {
                discountViewHolder.divider_tag.setVisibility(View.GONE);
            }

            // Shows the first product's buy count; SetNum below writes the same value again.
            discountViewHolder.goods_counter.inItState(groupProductsBean.getProducts().get(0).getBuyNum(), Integer.MAX_VALUE, Integer.MAX_VALUE);
            ImageLoader.getInstance().displayImage(Constants.LoadImageURL_l +groupProductsBean.getProducts().get(0).getFirstPictureUrl(), discountViewHolder.pro_img, DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));

            discountViewHolder.pro_name.setText(groupProductsBean.getProducts().get(0).getProductName());
            // The price is the product's price rate times its buy count, e.g. 25.0 times 3 shows
            // 75.0.
            discountViewHolder.pro_price.setText(DisplayUtil.getMoneyDisplay(groupProductsBean.getProducts().get(0).getProductsPriceRate() * groupProductsBean.getProducts().get(0).getBuyNum()));
            discountViewHolder.goods_counter.SetNum(groupProductsBean.getProducts().get(0).getBuyNum());
            String description = "";
            // Custom-made products list each argument as name, value and unit followed by a space,
            // e.g. name "Width", value "120", unit "cm" gives "Width120cm ", and show order_txt.
            if (groupProductsBean.getProducts().get(0).getCustomArgs() != null) {
                discountViewHolder.order_txt.setVisibility(View.VISIBLE);
                for (int i = 0; i < groupProductsBean.getProducts().get(0).getCustomArgs().getCustomArgArr().size(); i++) {
                    description += groupProductsBean.getProducts().get(0).getCustomArgs().getCustomArgArr().get(i).getArgsName();
                    description += groupProductsBean.getProducts().get(0).getCustomArgs().getCustomArgArr().get(i).getArgsValue();
                    description += groupProductsBean.getProducts().get(0).getCustomArgs().getUnit() + " ";
                }
            } else {
                discountViewHolder.order_txt.setVisibility(View.GONE);
                // Otherwise each SKU property is appended as name plus configuration in brackets
                // with no separator, e.g. "Color(Red)Size(L)".
                for (int i = 0; i < groupProductsBean.getProducts().get(0).getSku().getSkuPropertyArr().size(); i++) {
                    description += groupProductsBean.getProducts().get(0).getSku().getSkuPropertyArr().get(i).getPropertyName();
                    description += "(" + groupProductsBean.getProducts().get(0).getSku().getSkuPropertyArr().get(i).getConfigurationName() + ")";
                }
            }


            discountViewHolder.goods_del_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final DefaultDialog defaultDialog = new DefaultDialog(mContext);
                    defaultDialog.setDescription("确定删除单品吗？");
                    defaultDialog.setCanceledOnTouchOutside(true);
                    defaultDialog.setDialogListener(new DialogSelectListener() {
                        @Override
                        public void onChlidViewClick(View view) {
                            switch (view.getId()) {
                                case R.id.btn_ok:
                                    defaultDialog.dismiss();
                                    // A single row sends one cart id with no trailing comma,
                                    // unlike the suit path.
                                    deleteGoods(groupProductsBean.getProducts().get(0).getCartId());
                                    break;
                                case R.id.btn_cancle:
                                    defaultDialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    defaultDialog.show();

                }
            });
            discountViewHolder.pro_description.setText(description);
            discountViewHolder.goods_counter.setNumChangeListenter(new GoodsCounter.NumChange() {
                @Override
                public void OnNumChange(View paramView, boolean paramBoolean, int paramInt) {
                    // The product's count is changed through its cart id, and the first product's
                    // buyNum is only updated after code "0" comes back.
                    updateProCount(groupProductsBean.getProducts().get(0).getCartId(), paramInt,groupProductsBean);
                }
            });

            // As in the suit row, the stored state is applied before the listener is attached, so
            // restoring it on a redraw posts no update events (which would redraw again).
            MLog.e("change_sdf", "====discountViewHolder==" + groupProductsBeanList.get(position).isCheck());
            if(groupProductsBeanList.get(position).isCheck()){
                discountViewHolder.checkbox.setChecked(true);
            }else{
                discountViewHolder.checkbox.setChecked(false);
            }
            discountViewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    MLog.e("change_sdf", "==通知选择状态改变==discountViewHolder==" + isChecked);
                    // Same flow as the suit checkbox: store the flag, rebuild selected on uncheck,
                    // then post 5 followed by 2 or 3.
                    groupProductsBeanList.get(position).setCheck(isChecked);
                    if(selected!=null && !isChecked) {
                        selected = getSelectCartIds().split(",");
                    }
                    EventBus.getDefault().post(new ShoppingCartUpdateEvent(5));
                    if (isChecked) {
                        boolean select_all = true;
                        for (int i = 0; i < groupProductsBeanList.size(); i++) {
                            if (!groupProductsBeanList.get(i).isCheck()) {
                                select_all = false;
                                break;
                            }
                        }
                        if (select_all) {
                            EventBus.getDefault().post(new ShoppingCartUpdateEvent(2));
                        } else {
                            EventBus.getDefault().post(new ShoppingCartUpdateEvent(3));
                        }
                    } else {
                        EventBus.getDefault().post(new ShoppingCartUpdateEvent(3));
                    }
                }
            });

            // Tapping the detail area opens the detail screen for the first product's id.
            discountViewHolder.pro_detail_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转产品详情页面
                    Intent intent = new Intent(mContext, ProuductDetailInfoActivity.class);
                    intent.putExtra("productId", groupProductsBean.getProducts().get(0).getProductId());
                    mContext.startActivity(intent);
                }
            });
        }
        return view;
    }

    /**
     * Holds the suit row's views and is stored as the row's tag.
     */
    class SuitViewHoler {
        CheckBox checkbox;
        TextView suit_name, get_praise, price_txt;
        RecyclerView two_way_view;
        ImageButton del_suit_btn;
        GoodsCounter goods_counter;
    }


    /*套装商品数*/
    private void updateSuitCount(final String groupPid ,final int buyNum, final GroupProductsBean groupProductsBean){
        ApiParams params = new ApiParams();
        params.put("memberId", memberId);
        params.put("cookieId", MyTools.getUUID(mContext));
        params.put("groupPid", groupPid);
        params.put("buyNum", buyNum);
        params.put("priceUnit", "RMB");
        params.put("websiteId", "9");
        params.put("countryCode","1");
        params.put("languageCode", "cn-cn");
        ApiHelper.get(mContext, "sp/shoppingCart/updateBuyNum.htm", params,new ApiCallBack(){
            @Override
            public void receive(Result result) {
                // On success with code "0" it posts 5 and stores the new count;
                // notifyDataSetChanged runs in every case, so on failure the redraw resets the
                // counter to the bean's old buyNum.
                if(result.isSuccess()){
                    // The response object is parsed as JSON text and its code field is compared as
                    // a string.
                    JSONObject jsonObject= JSON.parseObject(result.getObj().toString());
                    if(jsonObject.getString("code").equals("0")){
                        EventBus.getDefault().post(new ShoppingCartUpdateEvent(5));

                        groupProductsBean.setBuyNum(buyNum);
                        MLog.e("sdfdsf", "=====套装购买数量=====sdfsdfsdf=" + buyNum);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }
    /*商品数量编辑*/
    private void updateProCount(final String cartId, final int buyNum, final GroupProductsBean groupProductsBean){

        ApiParams apiParams=new ApiParams();
        apiParams.put("languageCode", "cn-cn");
        apiParams.put("cookieId", MyTools.getUUID(mContext));
        apiParams.put("memberId", memberId);
        apiParams.put("cartId", cartId);
        apiParams.put("buyNum", buyNum);
        apiParams.put("websiteId","9");
        apiParams.put("expressType","0");
        apiParams.put("websiteIdLastView",1);
        apiParams.put("countryCode","1");
        apiParams.put("priceUnit","RMB");
        apiParams.put("coupon","");
        apiParams.put("deviceType","4");
        ApiHelper.get(mContext,"sp/shoppingCart/modifyGoods.htm",apiParams,new ApiCallBack(){
            @Override
            public void receive(Result result) {
                if(result.isSuccess()){
                    JSONObject jsonObject= JSON.parseObject(result.getObj().toString());
                    if(jsonObject.getString("code").equals("0")){
                        EventBus.getDefault().post(new ShoppingCartUpdateEvent(5));

                        groupProductsBean.getProducts().get(0).setBuyNum(buyNum);
                    }
                }
                // Redraws whether or not the update succeeded, so the counter always shows the
                // bean's stored count afterwards.
                notifyDataSetChanged();
            }
        });
    }
    /**
     * Holds the single-product row's views and is stored as the row's tag.
     */
    class DiscountViewHolder {
        CheckBox checkbox;
        LinearLayout price_layout;
        ImageView pro_img;
        TextView order_txt,pro_name, pro_description, pro_price;
        LinearLayout pro_detail_layout;
        ImageButton goods_del_btn;
        View divider_tag;
        GoodsCounter goods_counter;
    }

    class LoseViewHolder {
        TextView clean_txt;
        NonScrollListView listview;
    }

    /**
     * Returns true as soon as one entry is checked; an empty list gives false.
     */
    public boolean getSelectGoods() {
        boolean checked = false;
        for (int i = 0; i < groupProductsBeanList.size(); i++) {
            if (groupProductsBeanList.get(i).isCheck()) {
                checked = true;
                break;
            }
        }
        return checked;
    }

    public void deleteGoods() {
        String cartIds = "";
        for (int i = 0; i < groupProductsBeanList.size(); i++) {
            if (groupProductsBeanList.get(i).isCheck()) {
                if (groupProductsBeanList.get(i).getGroupId() == null) {
                    cartIds += groupProductsBeanList.get(i).getProducts().get(0).getCartId() + ",";
                } else {
                    for (int j = 0; j < groupProductsBeanList.get(i).getProducts().size(); j++) {
                        cartIds += groupProductsBeanList.get(i).getProducts().get(j).getCartId() + ",";
                    }
                }

            }
        }

    }

    /**
     * A checked single entry contributes its first cart id, a checked suit every product's cart
     * id, each followed by a comma in list order; a checked single 40 then a suit 12, 30 gives
     * "40,12,30,". No checked entries gives an empty string.
     */
    public String getSelectCartIds() {
        String cartIds = "";
        for (int i = 0; i < groupProductsBeanList.size(); i++) {
            if (groupProductsBeanList.get(i).isCheck()) {
                if (groupProductsBeanList.get(i).getGroupId() == null) {
                    cartIds += groupProductsBeanList.get(i).getProducts().get(0).getCartId() + ",";
                } else {
                    for (int j = 0; j < groupProductsBeanList.get(i).getProducts().size(); j++) {
                        cartIds += groupProductsBeanList.get(i).getProducts().get(j).getCartId() + ",";
                    }
                }

            }
        }
        return cartIds;
    }

    /*删除商品*/
    public void deleteGoods(String cartIds) {
        ApiParams apiParams = new ApiParams();
        apiParams.put("languageCode", "cn-cn");
        apiParams.put("cookieId", MyTools.getUUID(mContext));
        apiParams.put("memberId", memberId);
        apiParams.put("cartIds", cartIds);
        apiParams.put("websiteIdLastView", 1);
        apiParams.put("websiteId", "9");
        apiParams.put("deviceType", "4");
        apiParams.put("priceUnit", "RMB");
        ApiHelper.get(mContext, "sp/shoppingCart/removeGoods.htm", apiParams, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                if (result.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(result.getObj().toString());
                    if (jsonObject.getString("code").equals("0")) {
                        EventBus.getDefault().post(new ShoppingCartUpdateEvent(1));
                    }
                }
            }
        });
    }
}
