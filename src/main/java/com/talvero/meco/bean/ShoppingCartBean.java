/*
 * Carries one shopping cart's totals, its coupon selections, freight entries and the per-site cart
 * lists as a serializable value object. Every field is private and has a plain getter and setter
 * with no checks or derived values. The list and bean getters return the stored references, so a
 * caller who changes a returned list changes the cart held here.
 */
package com.talvero.meco.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization id is computed from the class shape, and
 * any field change alters it.
 */
public class ShoppingCartBean implements Serializable {

    /**
     * A single coupon, kept apart from the coupon lists below.
     */
    private CouponsBean couponUse;
    /**
     * Defaults to 0.0 until set; nothing here derives it from cartPriceTotal or the coupons.
     */
    private double cartPricePay;

    public CouponsBean getCouponUse() {
        return couponUse;
    }

    public double getCartPricePay() {
        return cartPricePay;
    }

    public void setCartPricePay(double cartPricePay) {
        this.cartPricePay = cartPricePay;
    }

    public void setCouponUse(CouponsBean couponUse) {
        this.couponUse = couponUse;
    }

    /**
     * couponMember and autoUsedCoupons share an element type but are separate lists, and setting
     * one does not touch the other.
     */
    private List<AutoUsedCouponsBean> couponMember;
    public List<AutoUsedCouponsBean> getCouponMember() {
        return couponMember;
    }

    public void setCouponMember(List<AutoUsedCouponsBean> couponMember) {
        this.couponMember = couponMember;
    }

    private List<AutoUsedCouponsBean> autoUsedCoupons;

    public List<AutoUsedCouponsBean> getAutoUsedCoupons() {
        return autoUsedCoupons;
    }

    public void setAutoUsedCoupons(List<AutoUsedCouponsBean> autoUsedCoupons) {
        this.autoUsedCoupons = autoUsedCoupons;
    }

    private List<FreightCountListBean> freightCountList;

    public List<FreightCountListBean> getFreightCountList() {
        return freightCountList;
    }

    public void setFreightCountList(List<FreightCountListBean> freightCountList) {
        this.freightCountList = freightCountList;
    }

    private double cartPriceTotal;
    private String id;
    /**
     * Defaults to false on a new instance.
     */
    private boolean check;
    private List<WebSiteCartsBean> websiteCarts;

    public double getCartPriceTotal() {
        return cartPriceTotal;
    }

    public void setCartPriceTotal(double cartPriceTotal) {
        this.cartPriceTotal = cartPriceTotal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<WebSiteCartsBean> getWebsiteCarts() {
        return websiteCarts;
    }

    public void setWebsiteCarts(List<WebSiteCartsBean> websiteCarts) {
        this.websiteCarts = websiteCarts;
    }

}
