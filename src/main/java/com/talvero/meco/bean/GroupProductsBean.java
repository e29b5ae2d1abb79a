/*
 * Groups cart lines that are bought as one suit: products holds the ProductsBean lines, buyNum
 * counts the suits, and the two price fields carry the group's figures as received. The accessors
 * only store and return. Nothing here computes groupProductPriceTotal, so it does not follow
 * changes to products or buyNum.
 */
package com.talvero.meco.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A suit in the cart: its products are bought together. A loose product is wrapped in one of these
 * with no groupId.
 */
public class GroupProductsBean implements Serializable {

    private String groupId;
    private String groupPid;
    private String groupName;
    private int buyNum;
    /**
     * finalPriceRate and groupProductPriceTotal are doubles, so sums of them carry binary
     * rounding; for example, 0.1 + 0.2 gives 0.30000000000000004. Round the result before display
     * or comparison.
     */
    private double finalPriceRate;
    private double groupProductPriceTotal;
    /**
     * products is null until it is set, and the getter returns the stored list itself, so changes
     * made to the returned list change this group.
     */
    private List<ProductsBean> products;
    /**
     * check and showcheck start as false and change only through their setters; neither is derived
     * from the products' state.
     */
    private boolean check;
    private boolean showcheck;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupPid() {
        return groupPid;
    }

    public void setGroupPid(String groupPid) {
        this.groupPid = groupPid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public double getFinalPriceRate() {
        return finalPriceRate;
    }

    public void setFinalPriceRate(double finalPriceRate) {
        this.finalPriceRate = finalPriceRate;
    }

    public double getGroupProductPriceTotal() {
        return groupProductPriceTotal;
    }

    public void setGroupProductPriceTotal(double groupProductPriceTotal) {
        this.groupProductPriceTotal = groupProductPriceTotal;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isShowcheck() {
        return showcheck;
    }

    public void setShowcheck(boolean showcheck) {
        this.showcheck = showcheck;
    }
}
