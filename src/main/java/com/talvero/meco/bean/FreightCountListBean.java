/*
 * Holds one shipping option as a serializable value object whose accessors only read and assign
 * fields. Prices differ in type: priceFirst is a String, while priceTotal, coupontotalPrice and
 * cartPriceCouponTotal are doubles, so comparing postage before and after discount means parsing
 * priceFirst first.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

public class FreightCountListBean implements Serializable {
    private String expressType;//运送方式
    private String expressRule;//国家id
    /**
     * Delivery times are Strings, so checking that min_postTime does not exceed max_postTime
     * requires parsing, and nothing here enforces that order.
     */
    private String min_postTime;//最小配送
    private String max_postTime;//最长配送
    private String priceFirst;//优惠前邮费
    /**
     * Free text; no method here checks its values.
     */
    private String state;
    /**
     * Doubles default to 0.0, so an option whose totals were never set reads as free rather than
     * unknown.
     */
    private double priceTotal;//优惠后邮费
    private String name;//标题
    private double coupontotalPrice;
    private double cartPriceCouponTotal;

    public double getCartPriceCouponTotal() {
        return cartPriceCouponTotal;
    }

    public void setCartPriceCouponTotal(double cartPriceCouponTotal) {
        this.cartPriceCouponTotal = cartPriceCouponTotal;
    }

    public double getCoupontotalPrice() {
        return coupontotalPrice;
    }

    public void setCoupontotalPrice(double coupontotalPrice) {
        this.coupontotalPrice = coupontotalPrice;
    }

    public String getExpressType() {
        return expressType;
    }

    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }

    public String getExpressRule() {
        return expressRule;
    }

    public void setExpressRule(String expressRule) {
        this.expressRule = expressRule;
    }

    public String getMin_postTime() {
        return min_postTime;
    }

    public void setMin_postTime(String min_postTime) {
        this.min_postTime = min_postTime;
    }

    public String getMax_postTime() {
        return max_postTime;
    }

    public void setMax_postTime(String max_postTime) {
        this.max_postTime = max_postTime;
    }

    public String getPriceFirst() {
        return priceFirst;
    }

    public void setPriceFirst(String priceFirst) {
        this.priceFirst = priceFirst;
    }

    public double getPriceTotal() {
        return priceTotal;
    }

    public void setPriceTotal(double priceTotal) {
        this.priceTotal = priceTotal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
