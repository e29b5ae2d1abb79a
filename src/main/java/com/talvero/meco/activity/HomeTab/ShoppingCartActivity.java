/*
 * Shows the user's shopping cart with tick boxes, a running total and a checkout button.
 * getCartInfo loads the whole cart from the server, flattens group and single products into one
 * list for ShoppingCartAdapter, and clears the selection. selectShoppingCart calls the same
 * endpoint with the ticked cartIds to price just that selection. It stores the priced cart in
 * InstanceShoppingCartBean, which confirm_btn hands to InstanceBuyActivity. The adapter and other
 * screens talk back through ShoppingCartUpdateEvent codes on EventBus, so cartIds, all_check and
 * total_price are shared state that both the listeners and the event handler rewrite.
 */
package com.talvero.meco.activity.HomeTab;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.activity.InstanceBuyActivity;
import com.talvero.meco.activity.MeActivity.MessageActivity;
import com.talvero.meco.adapter.ShoppingCartAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.GroupProductsBean;
import com.talvero.meco.bean.ProductsBean;
import com.talvero.meco.bean.ShoppingCartBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.event.MainEvent;
import com.talvero.meco.event.ShoppingCartUpdateEvent;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MLog;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.dialog.DefaultDialog;
import com.talvero.meco.view.dialog.DialogSelectListener;
import com.talvero.meco.wxapi.WXEntryActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartActivity extends BaseActivity {

    int event = 0;
    private boolean is_edit = true;
    @InjectView(R.id.confirm_btn)
    Button confirm_btn;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.total_price)
    TextView total_price;
    @InjectView(R.id.all_check)
    CheckBox all_check;
    @InjectView(R.id.del_txt)
    TextView del_txt;
    @InjectView(R.id.confirm_layout)
    LinearLayout confirm_layout;
    @InjectView(R.id.bottom_select_layout)
    View bottom_select_layout;
    @InjectView(R.id.no_msg_layout)
    LinearLayout no_msg_layout;
    @InjectView(R.id.btnRetry)
    Button btnRetry;

    @InjectView(R.id.auto_coupons)
    TextView auto_coupons;


    private ShoppingCartAdapter shoppingCartAdapter;
    private ShoppingCartBean shoppingCartBean;
    private ShoppingCartBean selectShoppingCartBean;// 选中后返回的消息
    /**
     * Priced cart for the current selection, written only by selectShoppingCart's response. It is
     * nulled when the cart is empty or the user re-ticks select-all, and confirm_btn refuses
     * checkout while it is null.
     */
    private ShoppingCartBean InstanceShoppingCartBean;
    /**
     * Stays true until the first onResume, which is the only resume that always shows the progress
     * indicator.
     */
    private boolean isFrist = true;

    //选中购物车商品的标识
    public String cartIds = "";
    /**
     * cartIds split on commas. An empty cartIds gives a one-element array holding "", not an empty
     * array.
     */
    public String[] cartIdArray;

    @Override
    protected int getContentView() {
        // getContentView also sets two activity options before handing back the layout: swipe-back
        // is off, and the base class is told not to colour the status bar.
        setSwipeBackEnable(false);
        isNeedSetStatusBarColor=false;
        return R.layout.shopcart_layout;
    }


    /** The arrow goes back only where the cart is opened alone, not in MainActivity's tab. */
    @Override
    protected boolean isNeedShowBackIcon() {
        return !isChild();
    }

    @Override
    protected void initView() {
        setCustomTitle("购物车");
        setBackContent("");
        // Enables onEvent below. It is paired with the unregister in onDestroy so events stop
        // reaching this instance once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume unticks select-all and the adapter's rows, then reloads, so a selection
        // never survives leaving the screen.
        all_check.setChecked(false);
        loadingType = LoadingType.TypeInside;
        // The progress indicator appears only on the first resume, or when another screen has set
        // the global IS_REFRESH_CART to 1. The flag is reset to 0, so a later resume still
        // reloads, but silently.
        if (isFrist || Constants.IS_REFRESH_CART == 1) {
            showProgress(true);
            Constants.IS_REFRESH_CART = 0;
            isFrist = false;
        }
        if (shoppingCartAdapter != null) {
            shoppingCartAdapter.setAllCheck(false);
            cartIds = shoppingCartAdapter.getSelectCartIds();
        }
        getCartInfo();

        //是否有未读消息
        if (msgMenu != null) {
            if(app.getNotReadMessage()){
                msgMenu.findItem(R.id.action_msg).setVisible(true);
                msgMenu.findItem(R.id.action_no_msg).setVisible(false);
            }else{
                msgMenu.findItem(R.id.action_msg).setVisible(false);
                msgMenu.findItem(R.id.action_no_msg).setVisible(true);
            }
        }
    }

    /**
     * Dispatches on the event's message code. Code 1 reloads with a dialog loader. Code 2 ticks
     * select-all in the box and the adapter. Code 3 only unticks the box. Code 4 reloads with an
     * inline loader. Code 5 re-prices the adapter's current selection and refreshes the badge. Any
     * other code is ignored.
     */
    public void onEvent(ShoppingCartUpdateEvent event) {

        if (event.getMsg() == 1) {
            loadingType = LoadingType.TypeDialog;
            all_check.setChecked(false);
            showProgress(true);
            getCartInfo();//刷新数据
        } else if (event.getMsg() == 2) {// 全选
            // setChecked(true) fires the checked-change listener, which shows the whole cart's pay
            // price. It does not fire the click listener, so the adapter has to be told on the
            // next line.
            all_check.setChecked(true);
            shoppingCartAdapter.setAllCheck(all_check.isChecked());
        } else if (event.getMsg() == 3) {
            this.event = 3;
            // Code 3 leaves the adapter's ticks and cartIds untouched; the checked-change listener
            // does nothing when unchecking.
            all_check.setChecked(false);
        } else if (event.getMsg() == 4) {// 更新数据
            loadingType = LoadingType.TypeInside;
            showProgress(true);
            getCartInfo();
        } else if (event.getMsg() == 5) {
            cartIds = shoppingCartAdapter.getSelectCartIds();
            MLog.e("cartd","======getSelectCartIds======"+cartIds);
            selectShoppingCart(cartIds);
            //底部角标计算
            getMemberCartInfo(new ApiCallBack() {
                @Override
                public void receive(Result result) {
                    EventBus.getDefault().post(new MainEvent("RefreshBadgeNum"));
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 注册监听事件
     */
    @Override
    protected void initListener() {
        confirm_btn.setOnClickListener(this);
        total_price.setOnClickListener(this);
        del_txt.setOnClickListener(this);
        btnRetry.setOnClickListener(this);

        // Fires for user taps and for setChecked calls alike. When ticked, it shows the full
        // cart's pay price from the last load until selectShoppingCart returns the priced
        // selection.
        all_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (shoppingCartBean != null) {
                        total_price.setText(DisplayUtil.getMoneyDisplay(shoppingCartBean.getCartPricePay()));//去付款金额
                    }
                }
            }
        });
        // Runs only for user taps, after the box has already flipped, so isChecked() here is the
        // new state.
        all_check.setOnClickListener(new View.OnClickListener() {// 全选

            @Override
            public void onClick(View v) {
                shoppingCartAdapter.setAllCheck(all_check.isChecked());
                if (!all_check.isChecked()) {

                    total_price.setText("￥0.00");
                    cartIds = "";
                    auto_coupons.setVisibility(View.GONE);
                } else {
                    // Drops the earlier priced cart, so checkout stays blocked until
                    // selectShoppingCart's response arrives.
                    InstanceShoppingCartBean = null;

                    cartIds = shoppingCartAdapter.getSelectCartIds();
                    selectShoppingCart(cartIds);
                }
                // On untick, cartIds is "", so cartIdArray becomes [""] with length 1.
                cartIdArray = cartIds.split(",");
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del_txt:
                // getSelectGoods reports whether any row is ticked. Nothing is deleted until the
                // user presses OK in the dialog, and the deletion itself is left to the adapter.
                if (!shoppingCartAdapter.getSelectGoods()) {
                    MyToast("你没有选中任何商品！");
                } else {
                    final DefaultDialog defaultDialog = new DefaultDialog(this);
                    defaultDialog.setDescription("确定从购物车中删除所选商品吗？");
                    defaultDialog.setCanceledOnTouchOutside(true);
                    defaultDialog.setDialogListener(new DialogSelectListener() {
                        @Override
                        public void onChlidViewClick(View paramView) {
                            switch (paramView.getId()) {
                                case R.id.btn_cancle:
                                    defaultDialog.dismiss();
                                    break;
                                case R.id.btn_ok:
                                    defaultDialog.dismiss();
                                    shoppingCartAdapter.deleteGoods();
                                    break;
                            }
                        }
                    });
                    defaultDialog.show();
                }
                break;
            case R.id.btnRetry:
                // This does not reload the cart here; it only posts a "main" MainEvent for another
                // subscriber.
                EventBus.getDefault().post(new MainEvent("main"));
                break;
            case R.id.confirm_btn:// 结算

                // Checkout checks three things in order: the user is logged in (else the login
                // screen opens), at least one id is selected, and a priced cart has arrived.
                if (!app.getUserLoginState()) {
                    startActivity(new Intent(this, WXEntryActivity.class));
                } else {
                    if (cartIds.equals("")) {
                        MyToast("请选择要购买的商品");
                    } else {
                        // Only the first website cart of the last priced response is checked.
                        // Checkout is refused while that response is pending or after select-all
                        // cleared it.
                        if (InstanceShoppingCartBean == null || (InstanceShoppingCartBean.getWebsiteCarts().get(0).getGroupProducts() == null && InstanceShoppingCartBean.getWebsiteCarts().get(0).getProducts() == null)) {
                            MyToast("未获取到购物车商品信息");
                        } else {
                            Intent intent = new Intent(this, InstanceBuyActivity.class);
                            intent.putExtra("data", InstanceShoppingCartBean);
                            intent.putExtra("order_tag", 0);
                            startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 获取购物车列表
     */
    private void getCartInfo() {
        // memberId and the device UUID identify whose cart is read; the other values are fixed.
        // selectShoppingCart sends the same set plus cartIds.
        ApiParams params = new ApiParams();
        params.put("memberId", app.getUserId_2());
        params.put("cookieId", MyTools.getUUID(ctx));
        params.put("websiteId", "9");
        params.put("priceUnit", "RMB");
        params.put("languageCode", "cn-cn");
        params.put("countryId", "12");
        params.put("deviceType", "4");

        ApiHelper.get(ctx, "sp/shoppingCart/getCartInfo.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // Dismissed before looking at the result, so the indicator goes away on failure
                // too.
                dismissProgress();
                if (result.isSuccess()) {

                    //预先获取角标
                    getMemberCartInfo(new ApiCallBack() {
                        @Override
                        public void receive(Result result) {
                            EventBus.getDefault().post(new MainEvent("RefreshBadgeNum"));
                        }
                    });

                    // The total resets before any branch, so a stale amount never remains after a
                    // reload.
                    total_price.setText("￥0.00");
                    // A payload that parses to null counts as an empty cart. Unlike the next
                    // branch, this one does not show the empty-state layout.
                    if (JSON.parseObject(result.getObj().toString()) == null) {
                        if (shoppingCartAdapter != null) {
                            shoppingCartAdapter.cleanData();
                        }
                        cartIds = "";
                        InstanceShoppingCartBean = null;
                    } else {
                        JSONObject json = JSON.parseObject(result.getObj().toString());
                        shoppingCartBean = JSON.parseObject(
                                json.getString("shoppingCart"), ShoppingCartBean.class);
                        if (shoppingCartBean == null) {
                            if (shoppingCartAdapter != null) {
                                shoppingCartAdapter.cleanData();
                            }
                            cartIds = "";
                            InstanceShoppingCartBean = null;
                            is_edit = false;
                            no_msg_layout.setVisibility(View.VISIBLE);
                        } else {
                            // A non-null cart shows the confirm layout and hides the delete text,
                            // even if the cart then turns out to have no products.
                            del_txt.setVisibility(View.GONE);
                            confirm_layout.setVisibility(View.VISIBLE);
                            bottom_select_layout
                                    .setBackgroundColor(getResources().getColor(
                                            R.color.color_white));

                            no_msg_layout.setVisibility(View.GONE);
                            // 处理数据
                            if (shoppingCartBean.getWebsiteCarts().get(0).getGroupProducts() == null
                                    && shoppingCartBean.getWebsiteCarts().get(0).getProducts() == null) {
                                if (shoppingCartAdapter != null) {
                                    shoppingCartAdapter.cleanData();
                                }
                                cartIds = "";
                                InstanceShoppingCartBean = null;
                                is_edit = false;
                                no_msg_layout.setVisibility(View.VISIBLE);

                            } else {
                                no_msg_layout.setVisibility(View.GONE);

                                List<GroupProductsBean> groupProductsBeanList = null;
                                List<ProductsBean> productsBeanList = null;

                                if (shoppingCartBean.getWebsiteCarts().get(0).getGroupProducts() != null) {
                                    // 团购
                                    groupProductsBeanList = shoppingCartBean
                                            .getWebsiteCarts().get(0).getGroupProducts();
                                }

                                if (shoppingCartBean.getWebsiteCarts().get(0).getProducts() != null) {
                                    // 普通商品
                                    productsBeanList = shoppingCartBean.getWebsiteCarts().get(0).getProducts();
                                }

                                is_edit = true;

                                // The adapter is built once, on the first non-empty load, and
                                // checkbox mode is switched on through showDelMenu(true). Later
                                // loads only replace its data, keeping the same adapter on the
                                // ListView.
                                if (shoppingCartAdapter == null) {
                                    shoppingCartAdapter = new ShoppingCartAdapter(
                                            ShoppingCartActivity.this, dealData(groupProductsBeanList, productsBeanList), app.getUserId_2());
                                    listview.setAdapter(shoppingCartAdapter);
                                    showDelMenu(true);
                                } else {
                                    shoppingCartAdapter.setData(dealData(groupProductsBeanList, productsBeanList));
                                }
                                // Clears the global flag so the next onResume does not show the
                                // progress indicator again for this load.
                                Constants.IS_REFRESH_CART = 0;
                                // The reloaded rows come unticked, so the selection starts over.
                                cartIds = "";
                                cartIdArray = cartIds.split(",");
                                MLog.e("sdfdasfdsf", "===修改是否需要刷新购物车的状态=========" + cartIds);
                                // Still sends a request. With empty ids the response path shows
                                // ￥0.00, hides the coupon line and stores the returned cart in
                                // InstanceShoppingCartBean, while the empty cartIds field keeps
                                // checkout blocked.
                                selectShoppingCart("");
                            }
                        }
                    }
                } else {
                    // The retry callback repeats the full reload with the inline loader.
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            loadingType = LoadingType.TypeInside;
                            showProgress(true);
                            getCartInfo();
                        }
                    });
                }
            }
        });
    }

    /**
     * The parameter shadows the cartIds field. It is the comma-separated id string taken from the
     * adapter, and it is captured as final for the retry callback.
     */
    private void selectShoppingCart(final String cartIds) {
        ApiParams params = new ApiParams();
        params.put("memberId", app.getUserId_2());
        params.put("cookieId", MyTools.getUUID(ctx));
        params.put("websiteId", "9");
        params.put("priceUnit", "RMB");
        params.put("languageCode", "cn-cn");
        params.put("countryId", "12");
        params.put("deviceType", "4");
        params.put("cartIds", cartIds);

        ApiHelper.get(ctx, "sp/shoppingCart/getCartInfo.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {

                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    selectShoppingCartBean = JSON.parseObject(
                            json.getString("shoppingCart"), ShoppingCartBean.class);
                    bottom_select_layout.setBackgroundColor(getResources().getColor(R.color.color_white));
                    // Stored even when cartIds is empty; confirm_btn relies on the cartIds field,
                    // not on this bean, to block checkout in that case.
                    InstanceShoppingCartBean = selectShoppingCartBean;

                    // Tests the parameter, not the field, so a request sent with "" always ends in
                    // ￥0.00 and a hidden coupon line.
                    if(cartIds!=null&&!cartIds.equals("")){
                        if (selectShoppingCartBean != null) {

                            total_price.setText(DisplayUtil
                                    .getMoneyDisplay(selectShoppingCartBean
                                            .getCartPricePay()));

                            //满减优惠
                            if (selectShoppingCartBean.getAutoUsedCoupons() != null && selectShoppingCartBean.getAutoUsedCoupons().size() > 0) {
                                auto_coupons.setVisibility(View.VISIBLE);
                                auto_coupons.setText("总额" +
                                                DisplayUtil.getMoneyDisplay(selectShoppingCartBean.getCartPriceTotal()) +
                                                "， 满减优惠" +
                                                DisplayUtil.getMoneyDisplay(Double.parseDouble(selectShoppingCartBean.getAutoUsedCoupons().get(0).getPriceDis()))
                                );
                            } else {
                                auto_coupons.setVisibility(View.GONE);
                            }

                        } else {
                            auto_coupons.setVisibility(View.GONE);
                        }
                    }else{
                        total_price.setText("￥0.00");
                        auto_coupons.setVisibility(View.GONE);
                    }



                } else {
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            loadingType = LoadingType.TypeInside;
                            showProgress(true);
                            // The retry re-prices the same ids this call was given, not whatever
                            // cartIds holds at retry time.
                            selectShoppingCart(cartIds);
                        }
                    });
                }
            }
        });
    }

    /**
     * 将普通商品加入团购列表处理
     */
    private List<GroupProductsBean> dealData(List<GroupProductsBean> groupProductsBeanList, List<ProductsBean> productsBeanList) {

        List<GroupProductsBean> group = new ArrayList<>();

        if (groupProductsBeanList != null && groupProductsBeanList.size() != 0) {
            group.addAll(groupProductsBeanList);
        }


        if (productsBeanList != null) {
            List<ProductsBean> productsBeans;
            GroupProductsBean groupProductsBean;
            for (int i = 0; i < productsBeanList.size(); i++) {
                productsBeans = new ArrayList<>();
                productsBeans.add(productsBeanList.get(i));
                groupProductsBean = new GroupProductsBean();
                groupProductsBean.setProducts(productsBeans);
                group.add(groupProductsBean);
            }
        }

        return group;
    }

    /**
     * 切换商品复选框与全选框的显示
     */
    private void showDelMenu(boolean show) {
        if (shoppingCartAdapter != null) {
            shoppingCartAdapter.setIsShowCheckBox(show);
            if (show) {
                all_check.setVisibility(View.VISIBLE);
            } else {
                all_check.setVisibility(View.INVISIBLE);
            }
        }
    }

    //消息通知
    private android.view.Menu msgMenu;

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.msg_setting, menu);
        msgMenu = menu;
        //是否有未读消息
        if(app.getNotReadMessage()){
            menu.findItem(R.id.action_no_msg).setVisible(false);
        }else{
            menu.findItem(R.id.action_msg).setVisible(false);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While logged out, every menu item opens the login screen instead of its own target.
        if (!app.getUserLoginState()) {
            startActivity(new Intent(this, WXEntryActivity.class));
        } else {
            switch (item.getItemId()) {
                case R.id.action_msg:
                case R.id.action_no_msg:
                    Intent intent = new Intent(this, MessageActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
        // Returns true for every item, so each selection counts as handled here.
        return true;
    }

}
