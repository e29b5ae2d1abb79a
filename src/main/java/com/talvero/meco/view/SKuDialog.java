/*
 * A bottom-sheet dialog where the user picks one SKU per sales property and a quantity, then
 * chooses add to cart or buy now. One of the two setData methods installs a fresh adapter over the
 * property list after dropping entries that have no SKUs. A button press checks that every
 * property has a choice, turns the choices into a JSON array with fastjson, and hands it to the
 * listener with an action code. One of the setData methods must run before any button is pressed,
 * because the checks read the adapter.
 */
package com.talvero.meco.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.malinskiy.superrecyclerview.LinearLayoutItemDecoration;
import com.talvero.meco.R;
import com.talvero.meco.adapter.skuDispayAdapter;
import com.talvero.meco.bean.CustomParametersArrBean;
import com.talvero.meco.bean.ProductDetailSalesPropertyBean;
import com.talvero.meco.bean.ProductDetailSalesPropertySkusArrBean;
import com.talvero.meco.bean.ProductDetailSalesPropertySkusArrSkuPropertyArrBean;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MLog;
import com.talvero.meco.util.MyTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class SKuDialog extends Dialog {

    private Context ctx;
    @InjectView(R.id.image) RoundImageView productImage;
    @InjectView(R.id.pleaseSlect) TextView pleaseSlect;
    @InjectView(R.id.moneyDis) TextView productMoney;
    @InjectView(R.id.skuDisplayList) RecyclerView skuDisplayList;
    @InjectView(R.id.stockDay) TextView stockDay;
    @InjectView(R.id.btnAddToShoppingCart) Button btnAddToShoppingCart;
    @InjectView(R.id.btnPurchaseI) Button btnPurchaseI;
    @InjectView(R.id.numbar) GoodsCounter counter;
    private View view;
    private skuDispayAdapter adapter;
    private boolean SetData=false;

    private userChoseListener listener;

    public SKuDialog(Context context, int theme) {
        super(context, theme);
        Init(context);
    }

    public SKuDialog(Context context) {
        this(context, R.style.ActionSheet);
    }

    public boolean isSetData() {
        return SetData;
    }

    public void setSetData(boolean setData) {
        SetData = setData;
    }

    private void Init(Context ctx) {
        this.ctx = ctx;
        view = getLayoutInflater().inflate(
                R.layout.sku_select_dialog_view, null);
        // Injection searches the inflated view, so it has to happen before setContentView.
        ButterKnife.inject(this, view);
        // The oversized minimum width makes the content as wide as the window allows.
        view.setMinimumWidth(10000);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = 0;
        lp.gravity = Gravity.BOTTOM;
        // The window is anchored to the bottom edge, and onWindowAttributesChanged applies the
        // changed params.
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);
        setContentView(view);

        skuDisplayList.setLayoutManager(new LinearLayoutManager(ctx));
        skuDisplayList.addItemDecoration(new LinearLayoutItemDecoration(ctx.getResources().getDrawable(R.drawable.item_decoration), LinearLayoutManager.VERTICAL));
        //默认结算价为最大

        counter.inItState(Integer.MAX_VALUE,Integer.MAX_VALUE);

        InitListener();
    }

    private void InitListener(){
        btnAddToShoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionHappen(userChoseListener.ChoseToAddShoppingCart);
            }
        });

        btnPurchaseI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionHappen(userChoseListener.ChoseToBuyIm);
            }
        });
    }

    /**
     * A missing choice only shows a toast and keeps the dialog open. Otherwise the dialog always
     * closes; with no listener set, nothing is packaged or sent.
     */
    private void actionHappen(int type){
        String temp;
        if(!isHaveSelect()){
            Toast.makeText(ctx,"请选择完属性值",Toast.LENGTH_SHORT).show();
        }else {
            if (listener != null) {
                temp = packageParams();
                MLog.e("提交的参数",temp);
                listener.onUserChoseHappen(temp,type);
            }
            dismiss();
        }
    }

    /**
     * Fixes the list height at 100 dp, while setDataFromCosWhole keeps the layout height and hides
     * the stock line. killNoSku changes the caller's list in place.
     */
    public void setDataFromProductDetail(List<ProductDetailSalesPropertyBean> data) {
        adapter = new skuDispayAdapter(ctx,2);
        skuDisplayList.setAdapter(adapter);
        setSkuSelectHeight(100);
        adapter.setList(killNoSku(data));
    }


    private customParams[] getCustomParams(List<CustomParametersArrBean> custom) {
        // One entry per custom parameter, in the template's order; an empty list gives an empty
        // array.
        customParams[] paramses = new customParams[custom.size()];
        for (int i = 0; i < custom.size(); i++) {
            paramses[i] = new customParams();
            paramses[i].setArgsValue(custom.get(i).getValue());
            paramses[i].setCustomKey(custom.get(i).getParameterKey());
        }
        return paramses;
    }

    /**
     * Only the first property of the chosen SKU is sent, so the array always holds exactly one
     * element. An SKU with an empty property list throws IndexOutOfBoundsException.
     */
    private skuParams[] getSKuParams(ProductDetailSalesPropertySkusArrBean data) {
        skuParams[] skuParamses = new skuParams[1];
        skuParamses[0] = new skuParams();
        skuParamses[0].setPropertyId(data.getSkuPropertyArr().get(0).getPropertyId());
        skuParamses[0].setPropertyValue(data.getSkuPropertyArr().get(0).getOption().getConfigurationValue());
        return skuParamses;
    }

    private boolean isHaveSelect(){
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ProductDetailSalesPropertyBean bean = adapter.getList().get(i);
            // A selectIndex of -1 marks a row with nothing chosen. An empty list counts as fully
            // selected.
            if (bean.getSelectIndex() == -1) {
                return false;
            }
        }
        return true;
    }

    private String packageParams() {
        // Builds one entry per property row. Each entry carries the same counter quantity and the
        // SKU picked by selectIndex, so isHaveSelect must pass first. Example: two rows with
        // quantity 3 give a two-element array, each with buyNum 3.
        goodParams[] params = new goodParams[adapter.getItemCount()];
            for (int i = 0; i < adapter.getItemCount(); i++) {
                ProductDetailSalesPropertyBean bean = adapter.getList().get(i);
                params[i] = new goodParams();
                params[i].setProductId(bean.getProductId());
                params[i].setBuyNum(counter.getNum());
                params[i].setPropertyVos(getSKuParams(bean.getSkusArr().get(bean.getSelectIndex())));
                if (bean.getCustomTemplate() != null) {
                    params[i].setArgument2Vos(getCustomParams(bean.getCustomTemplate().getCustomParametersArr()));
                    // unit already defaults to "1" in goodParams, so this keeps the same value.
                    params[i].setUnit("1");
                }
            }
        return JSON.toJSONString(params);
    }

    public void setStockDisplay(String day){
        // A null or empty day hides the line. Otherwise the day count goes between the fixed
        // prefix and suffix.
        if(!TextUtils.isEmpty(day)) {
            stockDay.setText("商品备货期为" + day + "天");
        }else {
            stockDay.setVisibility(View.GONE);
        }
    }

    public void setDataFromCosWhole(List<ProductDetailSalesPropertyBean> data){
        stockDay.setVisibility(View.GONE);
        adapter = new skuDispayAdapter(ctx,3);
        skuDisplayList.setAdapter(adapter);
        adapter.setList(killNoSku(data));
    }

    /**
     * Removes entries with a null skusArr from the caller's list and returns that same list. The
     * index steps back after each removal so the element shifted into slot i is checked too.
     * Example: A, B-null, C-null, D becomes A, D.
     */
    private List<ProductDetailSalesPropertyBean> killNoSku(List<ProductDetailSalesPropertyBean> data){
        for (int i = 0; i < data.size(); i++) {
            if(data.get(i).getSkusArr()==null){
                data.remove(i);
                i--;
            }
        }
        return data;
    }

    /**
     * 预售状态下，无法购买，只能确定
     */
    public void InpreSellState(){
        // The add-to-cart button becomes the only confirm button and takes the purchase button's
        // style, since that button is hidden.
        btnAddToShoppingCart.setText("确定");
        btnPurchaseI.setVisibility(View.GONE);
        btnAddToShoppingCart.setBackgroundResource(R.drawable.btn_purchase_im_selector);
    }

    private void setSkuSelectHeight(int dip){
        int pixs = MyTools.dipToPixels(dip,getContext());
        // The cast assumes the list's parent is a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) skuDisplayList.getLayoutParams();
        params.height = pixs;
        skuDisplayList.setLayoutParams(params);
    }

    public void setProductImage(String Url){
        ImageLoader.getInstance().displayImage(Url,productImage, DisplayUtil.getDisplayImageOptions(R.drawable.image_loading));
    }

    public void setMoneyDisplay(double money){
        productMoney.setText(DisplayUtil.getMoneyDisplay(money));
    }

    public void setListener(userChoseListener listener) {
        this.listener = listener;
    }

    /**
     * fastjson writes keys from these getters, so renaming a getter changes the names in the
     * submitted JSON.
     */
    private class goodParams implements Serializable{
        private customParams[] argument2Vos;
        private skuParams[] propertyVos;
        private int buyNum;
        private String productId;
        private String unit="1";

        public customParams[] getArgument2Vos() {
            return argument2Vos;
        }

        public void setArgument2Vos(customParams[] argument2Vos) {
            this.argument2Vos = argument2Vos;
        }

        public skuParams[] getPropertyVos() {
            return propertyVos;
        }

        public void setPropertyVos(skuParams[] propertyVos) {
            this.propertyVos = propertyVos;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    private class customParams implements Serializable{
        private String argsValue;
        private String customKey;

        public String getArgsValue() {
            return argsValue;
        }

        public void setArgsValue(String argsValue) {
            this.argsValue = argsValue;
        }

        public String getCustomKey() {
            return customKey;
        }

        public void setCustomKey(String customKey) {
            this.customKey = customKey;
        }
    }

    private class skuParams implements Serializable{
        private String propertyId;
        private String propertyValue;

        public String getPropertyId() {
            return propertyId;
        }

        public void setPropertyId(String propertyId) {
            this.propertyId = propertyId;
        }

        public String getPropertyValue() {
            return propertyValue;
        }

        public void setPropertyValue(String propertyValue) {
            this.propertyValue = propertyValue;
        }
    }

    /**
     * Type is 1 for add to cart and 2 for buy now. params is the JSON array that packageParams
     * builds.
     */
    public static interface userChoseListener{
        int ChoseToAddShoppingCart = 1;
        int ChoseToBuyIm = 2;
        void onUserChoseHappen(String params,int Type);
    }
}
