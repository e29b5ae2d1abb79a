/*
 * Holds one cart line: its cart and product ids, display names and picture, quantity, three price
 * figures, and either customArgs or sku to describe the choice, plus argument2Vos. The accessors
 * only store and return. Nothing here keeps productPriceTotal in step with price and buyNum, and
 * nothing stops customArgs and sku from both being set. GroupProductsBean holds a list of these as
 * its products.
 */
package com.talvero.meco.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A product line in the cart: either customArgs (custom made) or sku describes it.
 */
public class ProductsBean implements Serializable {

    private String cartId;
    private String productId;
    private String productName;
    private String categoryName;
    private String firstPictureUrl;
    /**
     * buyNum is an int, so an unset quantity reads as 0.
     */
    private int buyNum;
    private double productsPrice;
    private double productsPriceRate;
    /**
     * productPriceTotal is stored, not computed. For example, 2 × 59.0 = 118.0 stays 118.0 after
     * buyNum becomes 3, until the total is set again to 177.0.
     */
    private double productPriceTotal;
    /**
     * customArgs and sku are both null until they are set, so a reader must check which one is
     * present before using it.
     */
    private CustomArgsBean customArgs;
    /**
     * argument2Vos is null until it is set, and the getter returns the stored list itself.
     */
    private List<Argument2VosBean> argument2Vos;
    private SkuBean sku;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getFirstPictureUrl() {
        return firstPictureUrl;
    }

    public void setFirstPictureUrl(String firstPictureUrl) {
        this.firstPictureUrl = firstPictureUrl;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public double getProductsPrice() {
        return productsPrice;
    }

    public void setProductsPrice(double productsPrice) {
        this.productsPrice = productsPrice;
    }

    public double getProductsPriceRate() {
        return productsPriceRate;
    }

    public void setProductsPriceRate(double productsPriceRate) {
        this.productsPriceRate = productsPriceRate;
    }

    public double getProductPriceTotal() {
        return productPriceTotal;
    }

    public void setProductPriceTotal(double productPriceTotal) {
        this.productPriceTotal = productPriceTotal;
    }

    public CustomArgsBean getCustomArgs() {
        return customArgs;
    }

    public void setCustomArgs(CustomArgsBean customArgs) {
        this.customArgs = customArgs;
    }

    public List<Argument2VosBean> getArgument2Vos() {
        return argument2Vos;
    }

    public void setArgument2Vos(List<Argument2VosBean> argument2Vos) {
        this.argument2Vos = argument2Vos;
    }

    public SkuBean getSku() {
        return sku;
    }

    public void setSku(SkuBean sku) {
        this.sku = sku;
    }
}
