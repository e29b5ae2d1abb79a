/*
 * Holds one automatically applied coupon as a serializable value object whose accessors only read
 * and assign fields. Every field except is_check is a String, including counts, prices and the
 * exchange rate, so any arithmetic needs the caller to parse them first and to handle null or
 * non-numeric text. No field is derived from another: the fields ending in 2use are stored
 * separately from the similarly named fields and are not computed from them.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * 自动使用的优惠券信息
 */

public class AutoUsedCouponsBean implements Serializable{
    /**
     * Kept as text, like num; a value such as "2" must be parsed before it is compared with num,
     * since comparing the strings directly orders "10" before "9".
     */
    private String num2use ;//优惠券使用数量
    private String discountWay ;//优惠券折扣方式（单品优惠）
    private String discountData ;//优惠数据
    private String num ;//优惠券数量：可使用优惠券数量
    private String disWay2use ;
    private String effective ;//有效值
    private String currencyCode;//币种
    /**
     * A String here but a double in CouponsBean, so copying between the two classes needs parsing,
     * and an empty or null value has no numeric default.
     */
    private String priceDis ;
    private String disDate2use ;
    private String promotionKey ;
    private String status ;
    private String against ;
    /**
     * A String here and in CouponsBean, so matching the two takes string equality, which is
     * case-sensitive and must treat null separately.
     */
    private String websiteId  ;//网站ID
    private String firstPay  ;// 首次支付
    private String price2use  ;
    private String name  ;//优惠券名称:满足落地页面国际化语言，默认英语
    /**
     * autoUsed and superposition are free text; no method here interprets them, so their allowed
     * codes are set by whoever fills the object.
     */
    private String autoUsed ;//优惠券使用方式
    private String superposition ;//优惠券叠加方式
    /**
     * Text, so equality checks between coupons must use equals rather than ==.
     */
    private String id ;//优惠券ID
    private String discountLang ;//国际化折扣描述
    private String ceremonyId ;//单品ID
    private String libkey  ;
    private String rangeLumpSum ;
    private String discountDesc;//优惠券折扣描述
    private String shopSum ;
    private String couponType  ;//优惠券形式（单品、品牌、整站）
    private String rangeTime ;
    /**
     * Stored as text; this class applies it to none of the price fields.
     */
    private String rate ;//汇率
    /**
     * Primitive, so it starts false for every new instance; it is the only field here that is not
     * a String.
     */
    private boolean is_check;//优惠券是否被选中

    /**
     * Named is_check() with no get or is prefix, so tools that find properties by JavaBeans naming
     * see setIs_check but no matching reader.
     */
    public boolean is_check() {
        return is_check;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }

    public String getPrice2use() {
        return price2use;
    }

    public void setPrice2use(String price2use) {
        this.price2use = price2use;
    }

    public String getDiscountData() {
        return discountData;
    }

    public void setDiscountData(String discountData) {
        this.discountData = discountData;
    }

    public String getNum2use() {
        return num2use;
    }

    public void setNum2use(String num2use) {
        this.num2use = num2use;
    }

    public String getPromotionKey() {
        return promotionKey;
    }

    public void setPromotionKey(String promotionKey) {
        this.promotionKey = promotionKey;
    }

    public String getEffective() {
        return effective;
    }

    public void setEffective(String effective) {
        this.effective = effective;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstPay() {
        return firstPay;
    }

    public void setFirstPay(String firstPay) {
        this.firstPay = firstPay;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getLibkey() {
        return libkey;
    }

    public void setLibkey(String libkey) {
        this.libkey = libkey;
    }

    public String getAutoUsed() {
        return autoUsed;
    }

    public void setAutoUsed(String autoUsed) {
        this.autoUsed = autoUsed;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public String getDiscountLang() {
        return discountLang;
    }

    public void setDiscountLang(String discountLang) {
        this.discountLang = discountLang;
    }

    public String getRangeTime() {
        return rangeTime;
    }

    public void setRangeTime(String rangeTime) {
        this.rangeTime = rangeTime;
    }

    public String getRangeLumpSum() {
        return rangeLumpSum;
    }

    public void setRangeLumpSum(String rangeLumpSum) {
        this.rangeLumpSum = rangeLumpSum;
    }

    public String getDisWay2use() {
        return disWay2use;
    }

    public void setDisWay2use(String disWay2use) {
        this.disWay2use = disWay2use;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getPriceDis() {
        return priceDis;
    }

    public void setPriceDis(String priceDis) {
        this.priceDis = priceDis;
    }

    public String getShopSum() {
        return shopSum;
    }

    public void setShopSum(String shopSum) {
        this.shopSum = shopSum;
    }

    public String getCeremonyId() {
        return ceremonyId;
    }

    public void setCeremonyId(String ceremonyId) {
        this.ceremonyId = ceremonyId;
    }

    public String getDisDate2use() {
        return disDate2use;
    }

    public void setDisDate2use(String disDate2use) {
        this.disDate2use = disDate2use;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getWebsiteId() {
        return websiteId;
    }

    public void setWebsiteId(String websiteId) {
        this.websiteId = websiteId;
    }

    public String getAgainst() {
        return against;
    }

    public void setAgainst(String against) {
        this.against = against;
    }

    public String getSuperposition() {
        return superposition;
    }

    public void setSuperposition(String superposition) {
        this.superposition = superposition;
    }

    public String getDiscountWay() {
        return discountWay;
    }

    public void setDiscountWay(String discountWay) {
        this.discountWay = discountWay;
    }

}
