/*
 * Runs the order-confirmation step of checkout. It reads a cart snapshot from the Intent and
 * flattens its product groups for the list adapter. It shows totals, freight, automatic discounts
 * and a coupon picker, and it loads the user's addresses from the server to choose a delivery
 * address. Picking a coupon re-queries cart info and rewrites the displayed totals. The pay button
 * posts the order and then hands off to the payment screen. Shared state lives in the fields
 * defaultAddress, freightCountListBean, groupProductsBeanList and shoppingCartBean's coupon list.
 * Address picks made on other screens arrive as AddressSelectEvent over EventBus.
 */
package com.talvero.meco.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.activity.MeActivity.MessageActivity;
import com.talvero.meco.adapter.AllOrderItemAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.AutoUsedCouponsBean;
import com.talvero.meco.bean.FreightCountListBean;
import com.talvero.meco.bean.GroupProductsBean;
import com.talvero.meco.bean.ProductsBean;
import com.talvero.meco.bean.ReceivingAddressBean;
import com.talvero.meco.bean.ShoppingCartBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.event.AddressSelectEvent;
import com.talvero.meco.event.ShoppingCartUpdateEvent;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MLog;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.NonScrollListView;
import com.talvero.meco.wxapi.SettlementPayActivity;
import com.talvero.meco.wxapi.WXEntryActivity;
import com.tandong.bottomview.view.BottomView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认信息界面
 * 立即购买
 *    1：表示立即购买
 */
public class InstanceBuyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The annotated views below are assigned by the generated injector and cleared by its reset.
     * Their ids must exist in instance_buy_layout.
     */
    @InjectView(R.id.listview)
    NonScrollListView listview;
    @InjectView(R.id.pay_btn)
    Button pay_btn;
    @InjectView(R.id.total_price)
    TextView total_price;
    @InjectView(R.id.top_total_price)
    TextView top_total_price;
    @InjectView(R.id.update_address_layout)
    LinearLayout update_address_layout;
    @InjectView(R.id.show_address_layout)
    LinearLayout show_address_layout;
    @InjectView(R.id.receiving_user_name)
    TextView receiving_user_name;
    @InjectView(R.id.receiving_user_mobile)
    TextView receiving_user_mobile;
    @InjectView(R.id.receiving_user_address)
    TextView receiving_user_address;
    @InjectView(R.id.edit_name)
    TextView edit_name;
    @InjectView(R.id.set_default_txt)
    TextView set_default_txt;
    @InjectView(R.id.express_layout)
    LinearLayout express_layout;
    @InjectView(R.id.express_show_name)
    TextView express_show_name;
    @InjectView(R.id.express_show_price)
    TextView express_show_price;
    @InjectView(R.id.total_pro_count)
    TextView total_pro_count;
    @InjectView(R.id.scroll_view)
    ScrollView scroll_view;
    @InjectView(R.id.coupons_layout)
    LinearLayout coupons_layout;
    // 选择优惠券
    @InjectView(R.id.select_coupons_layout)
    LinearLayout select_coupons_layout;
    @InjectView(R.id.select_coupons_price)
    TextView select_coupons_price;
    // 优惠减免金额
    @InjectView(R.id.coupons_price)
    TextView coupons_price;
    // 订单备注
    @InjectView(R.id.remarks_edit)
    EditText remarks_edit;
    /**
     * Holds the address list from the most recent successful address load.
     */
    List<ReceivingAddressBean> receivingAddressBeanList;

    /**
     * shoppingCartBean is the Intent snapshot and owns the coupon list whose is_check flags drive
     * the picker. shoppingCartBeans holds only the latest getCartInfo response and is read for
     * prices and coupon status.
     */
    private ShoppingCartBean shoppingCartBean,shoppingCartBeans;
    private List<GroupProductsBean> groupProductsBeanList;
    AllOrderItemAdapter allOrderItemAdapter;

    /**
     * Stays null until onCreateOptionsMenu runs, so onResume skips the icon update before that.
     */
    private Menu msgMenu;
    /**
     * The address the order is placed against. The address load or onEvent sets it, and
     * confirmOrder refuses the order while it is null or has an empty consignee name.
     */
    private ReceivingAddressBean defaultAddress;
    /**
     * First entry of the snapshot's freight list; its expressType goes into the order request.
     */
    private FreightCountListBean freightCountListBean;

    // 用的哪个购物车传过来
    private int ORDER_TAG = 0;
    // 购物车购买 0
    // 立即购买 1
    private int buy_status = 0;
    // 订单预定除商品之外的其他东西。
    private boolean is_order = false;

    @Override
    protected int getContentView() {
        return R.layout.instance_buy_layout;
    }

    @Override
    protected void initView() {
        // A buy_status of 1 selects the first title; any other value, including the default 0,
        // selects the confirm-order title.
        buy_status = getIntent().getIntExtra("buy_status", 0);
        is_order = getIntent().getBooleanExtra("is_order", false);

        if (buy_status == 1){
            setCustomTitle("立即购买");
        }else{
            setCustomTitle("确认订单");
        }
        // Registration pairs with the unregister in onDestroy, which stops events reaching a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }
    /**
     * Receives an address picked elsewhere. One with an empty consignee name is ignored and the
     * current selection is kept. The address line joins area, city, county and street with no
     * separators.
     */
    public void onEvent(AddressSelectEvent event) {
        if (!event.getMsg().getConsigneeName().equals("")){
            defaultAddress = event.getMsg();
            update_address_layout.setVisibility(View.GONE);
            show_address_layout.setVisibility(View.VISIBLE);
            receiving_user_address.setText(event.getMsg().getMemberUrbanAreas() + event.getMsg().getConsigneeCity() + event.getMsg().getConsigneeCounty() + event.getMsg().getConsigneeAddr());
            receiving_user_name.setText("收货人: " + event.getMsg().getConsigneeName());
            receiving_user_mobile.setText(event.getMsg().getConsigneePhone());
            // Scrolls back near the top so the updated address block is in view.
            scroll_view.smoothScrollTo(10,10);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Exactly one of the two message icons is left visible, chosen by the unread flag.
        if (msgMenu != null){
            if (app.getNotReadMessage()){
                msgMenu.findItem(R.id.action_msg).setVisible(true);
                msgMenu.findItem(R.id.action_no_msg).setVisible(false);
            }else{
                msgMenu.findItem(R.id.action_msg).setVisible(false);
                msgMenu.findItem(R.id.action_no_msg).setVisible(true);

            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListener() {
        pay_btn.setOnClickListener(this);
        show_address_layout.setOnClickListener(this);
        update_address_layout.setOnClickListener(this);
        // Placeholder text for the no-address state; the address load replaces it.
        edit_name.setText("您还没有编辑过收货地址");
        set_default_txt.setOnClickListener(this);
        express_layout.setOnClickListener(this);
        select_coupons_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The data extra must hold a ShoppingCartBean, and only its first website cart is shown
        // and ordered.
        shoppingCartBean = (ShoppingCartBean) getIntent().getSerializableExtra("data");
        ORDER_TAG = getIntent().getIntExtra("order_tag",0);
        groupProductsBeanList = dealData(shoppingCartBean.getWebsiteCarts().get(0).getGroupProducts() , shoppingCartBean.getWebsiteCarts().get(0).getProducts());
        // 添加“不使用优惠券”选项
        AutoUsedCouponsBean autoUsedCouponsBean=new AutoUsedCouponsBean();
        autoUsedCouponsBean.setName("不使用优惠券");
        autoUsedCouponsBean.setDiscountData("0.00");
        // The no-coupon entry has zero discount and is appended last, so it becomes the
        // preselected entry below. With two member coupons the list grows to three and
        // conpous_index becomes 2.
        autoUsedCouponsBean.setIs_check(true);
        shoppingCartBean.getCouponMember().add(autoUsedCouponsBean);
        allOrderItemAdapter = new AllOrderItemAdapter(this, groupProductsBeanList);
        listview.setAdapter(allOrderItemAdapter);
        // Both totals start from the snapshot's payable price; a successful coupon change later
        // replaces them.
        top_total_price.setText(DisplayUtil.getMoneyDisplay(shoppingCartBean.getCartPricePay()));
        total_price.setText(DisplayUtil.getMoneyDisplay(shoppingCartBean.getCartPricePay()));
        // 用户的收货地址
        getDefaultUserAddressData();
        if (shoppingCartBean.getCouponMember() != null && shoppingCartBean.getCouponMember().size() > 0){
            select_coupons_layout.setVisibility(View.VISIBLE);
            // The last element read here is the no-coupon option appended above.
            select_coupons_price.setText(shoppingCartBean.getCouponMember().get(shoppingCartBean.getCouponMember().size() - 1).getName());
            coupons_price.setText("-￥" + shoppingCartBean.getCouponMember().get(shoppingCartBean.getCouponMember().size() - 1).getDiscountData());
            conpous_index = shoppingCartBean.getCouponMember().size() - 1;
            shoppingCartBean.getCouponMember().get(conpous_index).setIs_check(true);
        }else{
            select_coupons_layout.setVisibility(View.GONE);
        }
        // Deposit orders hide both coupon areas, overriding the visibility set just before, so
        // this block must stay after that one.
        if (is_order){
            select_coupons_layout.setVisibility(View.GONE);
            coupons_layout.setVisibility(View.GONE);
        }
        // 选择运送方式。
        if (shoppingCartBean.getFreightCountList().size() > 0){
            // Only the first freight option is used. With an empty list, freightCountListBean
            // stays null and confirmOrder refuses the order, so an order needs at least one
            // freight option.
            freightCountListBean = shoppingCartBean.getFreightCountList().get(0);
            express_show_name.setText("配送方式（"+ shoppingCartBean.getFreightCountList().get(0).getName() + ")");
            express_show_price.setText("￥" + shoppingCartBean.getFreightCountList().get(0).getPriceTotal());
        }
        // Sums buyNum over every product of every group. Groups holding buyNums 2 and 1,3 give 6.
        int pro_count = 0;
        // 统计商品总件数，遍历商品，累加每个商品的购买数量
        for (int m = 0 ;m < groupProductsBeanList.size() ; m ++){
            for (int n = 0; n < groupProductsBeanList.get(m).getProducts().size();n ++){
                pro_count += groupProductsBeanList.get(m).getProducts().get(n).getBuyNum();
            }
        }
        // The label after the count differs for deposit orders.
        if (is_order){
            total_pro_count.setText("共" + pro_count + "件商品" + "   预付定金:");
        }else{
            total_pro_count.setText("共" + pro_count + "件商品" + "   合计:");
        }

        // 添加控件。展示商品折抵项。
        if (shoppingCartBean.getAutoUsedCoupons() != null && shoppingCartBean.getAutoUsedCoupons().size() > 0 && shoppingCartBean.getAutoUsedCoupons().get(0).getStatus().equals("0")) {
            // Only the first auto-applied entry's status gates the block. Each entry then gets its
            // own inflated row. The local coupons_price hides the field of the same name within
            // this loop.
            for (int m = 0; m < shoppingCartBean.getAutoUsedCoupons().size(); m++) {
                View view = LayoutInflater.from(this).inflate(R.layout.autousedcoupons_layout, null);
                TextView coupons_name = (TextView) view.findViewById(R.id.coupons_name);
                TextView coupons_price = (TextView) view.findViewById(R.id.coupons_price);
                coupons_name.setText(shoppingCartBean.getAutoUsedCoupons().get(m).getName());
                coupons_price.setText("-￥" + shoppingCartBean.getAutoUsedCoupons().get(m).getPriceDis());
                coupons_layout.addView(view);
            }
            coupons_layout.setVisibility(View.VISIBLE);
        }else{
            coupons_layout.setVisibility(View.GONE);
        }

    }


    /** 处理 groupProducts 和 products */
    private List<GroupProductsBean> dealData(List<GroupProductsBean> groupProductsBeanList , List<ProductsBean> productsBeanList){
        // Copies the existing groups first, then wraps each standalone product in a new group of
        // its own with no groupId. Two groups plus three standalone products yield five groups. A
        // null or empty input adds nothing, and two nulls give an empty list.
        List<GroupProductsBean> group = new ArrayList<>();
        if (groupProductsBeanList != null && groupProductsBeanList.size() != 0){
            group.addAll(groupProductsBeanList);
        }
        if (productsBeanList != null){
            for (int i = 0 ; i < productsBeanList.size() ; i ++){
                List<ProductsBean> productsBeans = new ArrayList<>();
                productsBeans.add(productsBeanList.get(i));
                GroupProductsBean groupProductsBean = new GroupProductsBean();
                groupProductsBean.setProducts(productsBeans);
                group.add(groupProductsBean);
            }
        }
        return group;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pay_btn:
                confirmOrder();
                break;
            case R.id.show_address_layout:
                Intent selectIntent = new Intent(this , ReceivingAddressActivity.class);
                selectIntent.putExtra("title" , "选择地址");
                startActivity(selectIntent);
                break;
            case R.id.update_address_layout:
                // The action depends on the label text set by the address load. One text opens the
                // address picker, the other opens the add-address screen, and any other text does
                // nothing.
                if (set_default_txt.getText().equals("点此设置")){
                    Intent selectsIntent = new Intent(this , ReceivingAddressActivity.class);
                    selectsIntent.putExtra("title" , "选择地址");
                    startActivity(selectsIntent);
                }else if (set_default_txt.getText().equals("添加收货地址")){
                    Intent addIntent = new Intent(this , AddReceivingAddressActivity.class);
                    startActivity(addIntent);
                }
                break;
            case  R.id.select_coupons_layout:
                // The bottom sheet and its adapter are rebuilt on each tap. The adapter wraps the
                // same couponMember list that selectItemCoupons updates. A null libkey is sent as
                // an empty string.
                bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.select_coupons_layout);
                couponslistview = (ListView) bottomView.getView().findViewById(R.id.listview);
                bottomView.setAnimation(R.style.BottomToTopAnim);
                couponsAdapter = new CouponsAdapter(shoppingCartBean.getCouponMember());
                couponslistview.setAdapter(couponsAdapter);
                couponslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (shoppingCartBean.getCouponMember().get(position).getLibkey() == null) {
                            selectItemCoupons("", position);
                        }else{
                            selectItemCoupons(shoppingCartBean.getCouponMember().get(position).getLibkey(), position);
                        }
                    }
                });
                bottomView.showBottomView(true);
                break;
        }
    }

    /**
     * 获取默认地址
     */
    private void getDefaultUserAddressData(){
        // Fetches the member's addresses and picks one to show. A null object, or a null address
        // array, both leave the add-address prompt.
        ApiParams params = new ApiParams();
        params.put("memberId" , app.getUserId_2());
        // An inline loading indicator is used here, unlike the dialog used for order and coupon
        // requests.
        loadingType = LoadingType.TypeInside;
        showProgress(true);
        ApiHelper.get(ctx, "sp/courier/getAddressByLoginUser.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    // Cleared after a successful load; the retry path sets it back before calling
                    // again.
                    needShowProgress = false;
                    if (JSON.parseObject(result.getObj().toString()) == null){
                        // 显示添加地址
                        update_address_layout.setVisibility(View.VISIBLE);
                        show_address_layout.setVisibility(View.GONE);
                        edit_name.setText("您还没有编辑过收货地址");
                        set_default_txt.setText("添加收货地址");
                    }else {
                        JSONObject json = JSON.parseObject(result.getObj().toString());
                        if ((List) JSON.parseArray(json.getString("address"), ReceivingAddressBean.class) == null) {
                            // 显示添加地址
                            update_address_layout.setVisibility(View.VISIBLE);
                            show_address_layout.setVisibility(View.GONE);
                            edit_name.setText("您还没有编辑过收货地址");
                            set_default_txt.setText("添加收货地址");
                        } else {
                            receivingAddressBeanList = JSON.parseArray(json.getString("address"), ReceivingAddressBean.class);
                            // Shows the add-address prompt first so that an empty list keeps it. A
                            // chosen address then overrides it.
                            if (receivingAddressBeanList != null) {
                                // 没有默认地址
                                update_address_layout.setVisibility(View.VISIBLE);
                                show_address_layout.setVisibility(View.GONE);
                                edit_name.setText("您还没有编辑过收货地址");
                                set_default_txt.setText("添加收货地址");
                                if (receivingAddressBeanList.size() != 0) {
                                    boolean is_have_default = false;
                                    for (int m = 0; m < receivingAddressBeanList.size(); m++) {
                                        // An address flagged "2" counts as default, and the first
                                        // such address wins because of the break.
                                        if (receivingAddressBeanList.get(m).getDefaultAddress().equals("2")) {
                                            is_have_default = true;
                                            update_address_layout.setVisibility(View.GONE);
                                            show_address_layout.setVisibility(View.VISIBLE);
                                            defaultAddress = receivingAddressBeanList.get(m);
                                            receiving_user_address.setText(receivingAddressBeanList.get(m).getMemberUrbanAreas() + receivingAddressBeanList.get(m).getConsigneeCity() + receivingAddressBeanList.get(m).getConsigneeCounty() + receivingAddressBeanList.get(m).getConsigneeAddr());
                                            receiving_user_name.setText("收货人: " + receivingAddressBeanList.get(m).getConsigneeName());
                                            receiving_user_mobile.setText(receivingAddressBeanList.get(m).getConsigneePhone());
                                            break;
                                        }
                                    }
                                    // With no flagged address, the first address in the list is
                                    // used instead.
                                    if (!is_have_default) {
                                        if (receivingAddressBeanList != null && receivingAddressBeanList.size() > 0) {
                                            update_address_layout.setVisibility(View.GONE);
                                            show_address_layout.setVisibility(View.VISIBLE);
                                            defaultAddress = receivingAddressBeanList.get(0);
                                            receiving_user_address.setText(receivingAddressBeanList.get(0).getMemberUrbanAreas() + receivingAddressBeanList.get(0).getConsigneeCity() + receivingAddressBeanList.get(0).getConsigneeCounty() + receivingAddressBeanList.get(0).getConsigneeAddr());
                                            receiving_user_name.setText("收货人: " + receivingAddressBeanList.get(0).getConsigneeName());
                                            receiving_user_mobile.setText(receivingAddressBeanList.get(0).getConsigneePhone());
                                        } else {
                                            edit_name.setText("你没有设置默认收货地址");
                                            set_default_txt.setText("添加收货地址");
                                        }

                                    }
                                }
                            }
                            // Scrolls near the top in each case where the address array parsed,
                            // whatever address was chosen.
                            scroll_view.smoothScrollTo(10, 10);
                        }
                    }
                } else {
                    // On failure, the base class handles the error code, and the retry reruns this
                    // whole load.
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            needShowProgress = true;
                            getDefaultUserAddressData();
                        }
                    });
                }
            }
        });
    }


    /**
     * -1 means no coupon has been preselected; initData sets it to the last coupon index.
     */
    private int conpous_index = -1;
    /**
     * 提交订单
     * cartIds    购物车的id 格式如：1,2,3,4
     * addressId    地址Id
     * remarks    备注
     */
    private void confirmOrder(){
        // Checks in order: first a usable address, then a freight option, and only then sends
        // anything.
        if (defaultAddress != null && !defaultAddress.getConsigneeName().equals("")) {

            String cartIds = "";
            // Groups with no groupId came from dealData and hold one product, so only that
            // product's cartId is taken. Grouped products contribute every cartId. Groups [5] and
            // [7,8] give "5,7,8," and the trim below gives "5,7,8". An empty list leaves ""
            // untouched.
            for (int m = 0 ; m < groupProductsBeanList.size() ; m ++){
                if (groupProductsBeanList.get(m).getGroupId() == null){
                    cartIds = cartIds + groupProductsBeanList.get(m).getProducts().get(0).getCartId() + ",";
                }else{
                    for (int j = 0 ;j < groupProductsBeanList.get(m).getProducts().size() ; j ++){
                        cartIds = cartIds + groupProductsBeanList.get(m).getProducts().get(j).getCartId() + ",";
                    }
                }
            }
            if (cartIds.contains(",")) {
                cartIds = cartIds.substring(0, cartIds.length() - 1);
            }


            if (freightCountListBean == null) {
                MyToast("请选择配送方式");
                return;
            }
            loadingType = LoadingType.TypeDialog;
            showProgress(true);
            ApiParams params = new ApiParams();
            // Website, language, insurance, channel and device values are fixed; only member, IP,
            // express type, address, remarks and cart ids vary.
            params.put("p.memberId" , app.getUserId_2());
            params.put("p.languageCode" , "cn-cn");
            params.put("p.websiteId" , 9);
            params.put("p.websiteIdLastView" , 1);
            params.put("p.ip" , MyTools.getLocalIpAddress(this));
            params.put("p.expressType" , freightCountListBean.getExpressType());
            params.put("p.addressId" , defaultAddress.getId());
            params.put("p.isIncurance" , "0");
            params.put("p.promotion" , "");
            params.put("p.couponPromotionType" , "");
            params.put("p.gclid" , "");
            params.put("p.channelPath" , "0");
            params.put("p.remarks" , remarks_edit.getText().toString());
            params.put("p.cartIds" , cartIds);
            params.put("p.deviceType" , "4");
            ApiHelper.post(ctx, "sp/courier/saveOrder.htm", params, new ApiCallBack() {
                @Override
                public void receive(Result result) {
                    dismissProgress();
                    if (result.isSuccess()) {
                        JSONObject json = JSON.parseObject(result.getObj().toString());
                        // The order continues only when a non-empty orderId comes back; otherwise
                        // the screen stays as it is with no message.
                        if (json.getString("orderId") != null && !json.getString("orderId").equals("")){
                            // Flags the cart for refresh and posts an update event so cart screens
                            // drop the ordered items.
                            Constants.IS_REFRESH_CART = 1;
                            EventBus.getDefault().post(new ShoppingCartUpdateEvent(1));
                            Intent payIntent = new Intent(InstanceBuyActivity.this,SettlementPayActivity.class);
                            payIntent.putExtra("orderId",json.getString("orderId"));
                            payIntent.putExtra("ordersCid",json.getString("ordersCid"));
                            payIntent.putExtra("order_tag",ORDER_TAG);
                            // The price passed on is the displayed text, so it reflects the most
                            // recent coupon recalculation.
                            payIntent.putExtra("orderPrice",top_total_price.getText().toString());
                            startActivity(payIntent);
                            finish();
                        }

                    } else {
                        // The retry re-enters confirmOrder, which re-reads the current address,
                        // freight and remarks.
                        UserStateErrorHappen(result.getCode(), new DataErrorCallBack() {
                            @Override
                            public void onRetry() {
                                confirmOrder();
                            }
                        });
                    }
                }
            });
        }else{
            MyToast("请填写收货人信息");
        }
    }


    /**
     * All three are recreated on each coupon-area tap; the response handler reads couponsAdapter
     * and bottomView.
     */
    CouponsAdapter couponsAdapter;
    BottomView bottomView;
    ListView couponslistview;
    /***
     * 优惠券操作
     * @param libkey
     */
    private void selectItemCoupons(String libkey , final int position){
        // Builds cartIds the same way confirmOrder does, so the coupon price covers exactly the
        // items that would be ordered.
        String cartIds = "";
        for (int m = 0 ; m < groupProductsBeanList.size() ; m ++){
            if (groupProductsBeanList.get(m).getGroupId() == null){
                cartIds = cartIds + groupProductsBeanList.get(m).getProducts().get(0).getCartId() + ",";
            }else{
                for (int j = 0 ;j < groupProductsBeanList.get(m).getProducts().size() ; j ++){
                    cartIds = cartIds + groupProductsBeanList.get(m).getProducts().get(j).getCartId() + ",";
                }
            }
        }
        if (cartIds.contains(",")) {
            cartIds = cartIds.substring(0, cartIds.length() - 1);
        }
        loadingType = LoadingType.TypeDialog;
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("memberId", app.getUserId_2());
        // Sends a device UUID as the cookie id along with fixed site, currency, language and
        // country values.
        params.put("cookieId" ,MyTools.getUUID(ctx));
        params.put("websiteId","9");
        params.put("priceUnit" , "RMB");
        params.put("languageCode" , "cn-cn");
        params.put("countryId" , "12");
        params.put("deviceType" , "4");
        params.put("coupon" , libkey);
        params.put("cartIds" ,  cartIds);

        ApiHelper.get(ctx, "sp/shoppingCart/getCartInfo.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                // The sheet closes whether or not the request succeeded.
                if (bottomView != null){
                    bottomView.dismissBottomView();
                }
                MLog.e("hahhaha","======优惠券======"+libkey);
                if (result.isSuccess()) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());

                    // The response goes into shoppingCartBeans; the coupon list in
                    // shoppingCartBean stays the picker's source.
                    shoppingCartBeans = JSON.parseObject(json.getString("shoppingCart") ,  ShoppingCartBean.class);
                    // 返回的信息，折抵码处理
                    if (shoppingCartBeans.getCouponUse() != null) {
                        // 折抵操作
                        if (shoppingCartBeans.getCouponUse().getStatus() == 0) {
                            // 使用折抵码
                            for (int m = 0 ; m < shoppingCartBean.getCouponMember().size() ; m ++){
                                shoppingCartBean.getCouponMember().get(m).setIs_check(false);
                            }
                            shoppingCartBean.getCouponMember().get(position).setIs_check(true);
                            couponsAdapter.notifyDataSetChanged();
                            select_coupons_price.setText(shoppingCartBean.getCouponMember().get(position).getName());
                            coupons_price.setText("-￥" + shoppingCartBeans.getCouponUse().getPriceDis());
                            top_total_price.setText(DisplayUtil.getMoneyDisplay(shoppingCartBeans.getCartPricePay()));
                            total_price.setText(DisplayUtil.getMoneyDisplay(shoppingCartBeans.getCartPricePay()));
                        } else if (shoppingCartBeans.getCouponUse().getStatus() == 1) {
                            // Statuses 1 to 13 and 99 each show their own message, while other
                            // codes show nothing. None of them changes the selection or the
                            // totals.
                            MyToast("折扣券不存在");
                        } else if (shoppingCartBeans.getCouponUse().getStatus() == 2) {
                            MyToast("折扣券过期");
                        } else if (shoppingCartBeans.getCouponUse().getStatus() == 3) {
                            MyToast("没有商品");
                        } else if (shoppingCartBeans.getCouponUse().getStatus() == 4) {
                            MyToast("商品不足");
                        } else if (shoppingCartBeans.getCouponUse().getStatus() == 5) {
                            MyToast("有可用折扣阶梯但金额不足");
                        } else if (shoppingCartBeans.getCouponUse().getStatus() == 6) {
                            MyToast("没有可用折扣阶梯");
                        } else if (shoppingCartBeans.getCouponUse().getStatus() == 7) {
                            MyToast("订单折扣券排斥，不能使用");
                        } else if (shoppingCartBeans.getCouponUse().getStatus() == 8) {
                            MyToast("不能使用多张订单折扣券");
                        } else if (shoppingCartBeans.getCouponUse().getStatus() == 9) {
                            MyToast("同一站点不能使用多张商品折扣券");
                        } else if (shoppingCartBeans.getCouponUse().getStatus() == 10) {
                            MyToast("非折扣券免邮排斥，不能使用");
                        } else if (shoppingCartBeans.getCouponUse().getStatus() == 11) {
                            MyToast("折扣券或者礼券设置了外链，不能使用");
                        } else if (shoppingCartBeans.getCouponUse().getStatus() == 12) {
                            MyToast("折扣券或者礼券限首次使用");
                        } else if (shoppingCartBeans.getCouponUse().getStatus() == 13) {
                            MyToast("自动应用折扣券排斥，不能使用");
                        } else if (shoppingCartBeans.getCouponUse().getStatus() == 99) {
                            MyToast("其他原因");
                        }
                    }else{
                        // A response without couponUse is treated as no discount: the tapped row
                        // is selected, the discount shows 0.00, and the totals come from the
                        // response.
                        for (int m = 0 ; m < shoppingCartBean.getCouponMember().size() ; m ++){
                            shoppingCartBean.getCouponMember().get(m).setIs_check(false);
                        }
                        shoppingCartBean.getCouponMember().get(position).setIs_check(true);
                        couponsAdapter.notifyDataSetChanged();
                        select_coupons_price.setText(shoppingCartBean.getCouponMember().get(position).getName());
                        coupons_price.setText("-￥0.00");
                        top_total_price.setText(DisplayUtil.getMoneyDisplay(shoppingCartBeans.getCartPricePay()));
                        total_price.setText(DisplayUtil.getMoneyDisplay(shoppingCartBeans.getCartPricePay()));
                    }

                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.msg_setting, menu);
        // Kept so onResume can refresh the message icons after returning from other screens.
        msgMenu = menu;
        if (app.getNotReadMessage()){
            menu.findItem(R.id.action_no_msg).setVisible(false);
        }else{
            menu.findItem(R.id.action_msg).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item opens the login screen while logged out; the message center opens only
        // when logged in.
        if (!app.getUserLoginState()){
            startActivity(new Intent(InstanceBuyActivity.this, WXEntryActivity.class));
        }else{
            switch (item.getItemId()){
                case R.id.action_msg:
                    // 消息中心
                    Intent intent = new Intent(this , MessageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.action_no_msg:
                    Intent noIntent = new Intent(this , MessageActivity.class);
                    startActivity(noIntent);
                    break;
            }
        }
        return true;
    }

    /**
     * 优惠卷适配器
     */
    class CouponsAdapter extends BaseAdapter {
        /**
         * Holds the list passed in, so flag changes made by the activity show up after
         * notifyDataSetChanged.
         */
        private List<AutoUsedCouponsBean> autoUsedCouponsBeanList;
        public CouponsAdapter(List<AutoUsedCouponsBean> autoUsedCouponsBeanList) {
            // A null list becomes an empty one, so getCount returns 0 rather than failing.
            if (autoUsedCouponsBeanList == null) {
                this.autoUsedCouponsBeanList = new ArrayList<>();
            } else {
                this.autoUsedCouponsBeanList = autoUsedCouponsBeanList;
            }
        }

        @Override
        public int getCount() {
            return autoUsedCouponsBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return autoUsedCouponsBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when there is no view to recycle; recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(InstanceBuyActivity.this).inflate(R.layout.select_coupons_item, null);
                holder = new ViewHolder();
                holder.coupons_name = (TextView) convertView.findViewById(R.id.coupons_name);
                holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            holder.coupons_name.setText(autoUsedCouponsBeanList.get(position).getName());
            // The checkbox mirrors is_check, so the single checked row follows the flag set in
            // selectItemCoupons.
            holder.checkbox.setChecked(autoUsedCouponsBeanList.get(position).is_check());
            return convertView;
        }
        class ViewHolder {
            TextView coupons_name;
            CheckBox checkbox;
        }
    }

}
