/*
 * Describes one coupon as a serializable value object whose getters and setters only read and
 * assign fields. Most values are Strings, but status is an int and priceDis a double, so those two
 * default to 0 and 0.0 rather than null. Four fields have capitalized names, RangeLumpSum,
 * WebsiteId, DiscountWay and DiscountData, while their accessors give lowercase property names, so
 * field names and accessor property names differ for those four.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

public class CouponsBean implements Serializable {
    /**
     * Capitalized, unlike rangeTime; a mapper that binds by field name looks for RangeLumpSum,
     * while one that binds by accessor looks for rangeLumpSum.
     */
    private String RangeLumpSum; //支付总金额区间（单位USD）
    private String rangeTime; //优惠券有效性 1代表永久有效，其他代表时间(分)
    private String ceremony_details; //单品优惠券限制加入购物车多少个时生效
    private String type; //优惠券所作用的单品下标(从0开始)
    private String WebsiteId; //优惠券支持的网站ID
    private String discountLang; //国际化折扣描述
    private String comment; //优惠券描述
    private String DiscountWay; //优惠券折扣方式（单品优惠）
    private String DiscountData; //优惠数据
    /**
     * A count kept as text; parse it before doing arithmetic, and guard against null or
     * non-numeric values.
     */
    private String num; //可使用优惠券数量
    private String libkey;
    private String name; //优惠券名称:满足落地页面国际化语言，默认英语
    private String promotion_key; //优惠券使用KEY
    private String superposition; //优惠券叠加方式某些场景可能不同
    private String id; //优惠券ID
    private String first_pay; //首次支付可见
    private String couponType; //优惠券形式（单品、品牌、整站）
    private String currency_code;//币种
    /**
     * Primitive int, so an instance built without a status reports 0, which cannot be told apart
     * from an explicit 0.
     */
    private int status;
    /**
     * A double here but a String in AutoUsedCouponsBean; binary floating point holds amounts such
     * as 0.1 only approximately, so sums of this value can show small rounding errors.
     */
    private double priceDis;
    private String useTime;

    public double getPriceDis() {
        return priceDis;
    }

    public void setPriceDis(double priceDis) {
        this.priceDis = priceDis;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getDiscountData() {
        return DiscountData;
    }

    /**
     * The parameter is lowercase and the field capitalized, so the plain assignment reaches the
     * field without this; renaming the parameter to DiscountData would make the line assign the
     * parameter to itself.
     */
    public void setDiscountData(String discountData) {
        DiscountData = discountData;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCeremony_details() {
        return ceremony_details;
    }

    public void setCeremony_details(String ceremony_details) {
        this.ceremony_details = ceremony_details;
    }

    public String getWebsiteId() {
        return WebsiteId;
    }

    public void setWebsiteId(String websiteId) {
        WebsiteId = websiteId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRangeLumpSum() {
        return RangeLumpSum;
    }

    public void setRangeLumpSum(String rangeLumpSum) {
        RangeLumpSum = rangeLumpSum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDiscountWay() {
        return DiscountWay;
    }

    public void setDiscountWay(String discountWay) {
        DiscountWay = discountWay;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getLibkey() {
        return libkey;
    }

    public void setLibkey(String libkey) {
        this.libkey = libkey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPromotion_key() {
        return promotion_key;
    }

    public void setPromotion_key(String promotion_key) {
        this.promotion_key = promotion_key;
    }

    public String getSuperposition() {
        return superposition;
    }

    public void setSuperposition(String superposition) {
        this.superposition = superposition;
    }

    public String getDiscountLang() {
        return discountLang;
    }

    public void setDiscountLang(String discountLang) {
        this.discountLang = discountLang;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getFirst_pay() {
        return first_pay;
    }

    public void setFirst_pay(String first_pay) {
        this.first_pay = first_pay;
    }

    public String getRangeTime() {
        return rangeTime;
    }

    public void setRangeTime(String rangeTime) {
        this.rangeTime = rangeTime;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }
}
