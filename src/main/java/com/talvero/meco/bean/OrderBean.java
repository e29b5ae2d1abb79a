/*
 * Holds one order's header data as a mutable JavaBean with an implicit no-argument constructor,
 * private fields and one public getter/setter pair per field. It has no validation, derivation or
 * cross-field logic: every setter stores its argument as given and every getter returns the stored
 * value, so the object carries only what a caller or a reflective binder puts in. Most values are
 * Strings, including several times and money amounts; only addTime, amount, ordersPay and
 * logisticsCosts are primitives. OrderDetailBean holds one instance as its order.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class's shape;
 * adding, removing or retyping a field changes that value, and an instance serialized before the
 * change will no longer deserialize.
 */
public class OrderBean implements Serializable {

    /**
     * The only field whose name ends in Time that is held as a number; the others are Strings, so
     * comparing addTime with endTime needs a parse that this class does not do. It reads 0 when
     * never set, which cannot be told apart from an explicit 0.
     */
    private long addTime;
    private String consigneePostalcode;
    private String expressTime;
    private String websiteId;
    private String quickStock;
    /**
     * All state-like values are free Strings; nothing here ties stateId to ordersBillingStateId or
     * stateFlag to billingStateFlag, so each one has to be set on its own.
     */
    private String stateId;
    private String ordersId;
    private String payTimes;
    /**
     * Held as a binary double, so decimal amounts are approximate: 0.1 + 0.2 gives
     * 0.30000000000000004, and any rounding for display or totals is left to the caller. It reads
     * 0.0 when never set.
     */
    private double amount;
    private String lang;
    private String memberId;
    private String websiteURL;
    private String billingGender;
    private String billingPostalcode;
    private String minExpressTime;
    private String ordersCid;
    private String addressSource;
    /**
     * Primitive int, so an order whose value was never filled in reads 0, the same as an explicit
     * 0.
     */
    private int ordersPay;
    private String newExpressTime;
    /**
     * Spelled as here in the field and in both accessors; the bean property name comes from the
     * accessors, so it is dicountOfVIP, and likewise dicountOfDropship below.
     */
    private String dicountOfVIP;
    private String dicountOfDropship;
    /**
     * Kept as text, unlike amount; no parsing or format check happens here, so a non-numeric value
     * is stored unchanged and only fails wherever a caller later parses it.
     */
    private String ordersPayFeeamt;
    private String shippingTime;
    private String insurancePrice;
    /**
     * Independent of the double logisticsCosts below: setting one leaves the other as it was, so a
     * caller that needs both has to set both.
     */
    private String logisticsCosts2;
    private String ordersEstate;
    private String estimateShipTime;
    private String endTime;
    private String stateFlag;
    private String fastDelivery;
    private double logisticsCosts;
    private String specialOrder;
    private String payClass;
    private String ordersBillingStateId;
    private String rmaStatus;
    private String quickStockTime;
    private String priority;

    /**
     * The consignee fields and the billing fields further down are separate groups and nothing
     * copies one into the other; setting consigneeCity, for example, leaves billingCtiy null.
     */
    private String consigneeName;
    private String consigneeNameJa;
    private String consigneeGender;
    private String consigneeCity;
    private String consigneeAddr;
    private String deviceType;
    private String consigneePhone;
    private String ordersUserIp;
    private String currencyCode;
    private String consigneeUrbanAreas;
    private String logistics;
    private String logisticsName;
    private String viewStock;
    private String billingAddr;
    /**
     * JavaBeans introspection derives the property name billingCtiy from getBillingCtiy and
     * setBillingCtiy, so renaming this field and its accessors changes the property name that
     * reflective tools see.
     */
    private String billingCtiy;
    private String billingPhone;
    private String billingUrbanAreas;
    private String billingStateFlag;

    private String billingName;

    public String getBillingGender() {
        return billingGender;
    }

    public void setBillingGender(String billingGender) {
        this.billingGender = billingGender;
    }

    public String getQuickStockTime() {
        return quickStockTime;
    }

    public void setQuickStockTime(String quickStockTime) {
        this.quickStockTime = quickStockTime;
    }

    public String getLogisticsCosts2() {
        return logisticsCosts2;
    }

    public void setLogisticsCosts2(String logisticsCosts2) {
        this.logisticsCosts2 = logisticsCosts2;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the stored double unchanged, with no rounding; for an amount never set this is 0.0.
     */
    public double getAmount() {
        return amount;
    }

    /**
     * Accepts any double, including negatives, NaN and infinities, with no range check.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getBillingCtiy() {
        return billingCtiy;
    }

    public void setBillingCtiy(String billingCtiy) {
        this.billingCtiy = billingCtiy;
    }

    public int getOrdersPay() {
        return ordersPay;
    }

    /**
     * No range check: any int, negative ones included, is stored as given.
     */
    public void setOrdersPay(int ordersPay) {
        this.ordersPay = ordersPay;
    }

    public String getOrdersUserIp() {
        return ordersUserIp;
    }

    public void setOrdersUserIp(String ordersUserIp) {
        this.ordersUserIp = ordersUserIp;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public String getOrdersPayFeeamt() {
        return ordersPayFeeamt;
    }

    public void setOrdersPayFeeamt(String ordersPayFeeamt) {
        this.ordersPayFeeamt = ordersPayFeeamt;
    }

    public String getInsurancePrice() {
        return insurancePrice;
    }

    public void setInsurancePrice(String insurancePrice) {
        this.insurancePrice = insurancePrice;
    }

    public String getFastDelivery() {
        return fastDelivery;
    }

    public void setFastDelivery(String fastDelivery) {
        this.fastDelivery = fastDelivery;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getAddressSource() {
        return addressSource;
    }

    public void setAddressSource(String addressSource) {
        this.addressSource = addressSource;
    }

    public String getOrdersCid() {
        return ordersCid;
    }

    public void setOrdersCid(String ordersCid) {
        this.ordersCid = ordersCid;
    }

    public String getConsigneeNameJa() {
        return consigneeNameJa;
    }

    public void setConsigneeNameJa(String consigneeNameJa) {
        this.consigneeNameJa = consigneeNameJa;
    }

    public String getDicountOfVIP() {
        return dicountOfVIP;
    }

    public void setDicountOfVIP(String dicountOfVIP) {
        this.dicountOfVIP = dicountOfVIP;
    }

    public String getConsigneeGender() {
        return consigneeGender;
    }

    public void setConsigneeGender(String consigneeGender) {
        this.consigneeGender = consigneeGender;
    }

    public String getBillingUrbanAreas() {
        return billingUrbanAreas;
    }

    public void setBillingUrbanAreas(String billingUrbanAreas) {
        this.billingUrbanAreas = billingUrbanAreas;
    }

    public String getBillingStateFlag() {
        return billingStateFlag;
    }

    public void setBillingStateFlag(String billingStateFlag) {
        this.billingStateFlag = billingStateFlag;
    }

    public String getConsigneePostalcode() {
        return consigneePostalcode;
    }

    public void setConsigneePostalcode(String consigneePostalcode) {
        this.consigneePostalcode = consigneePostalcode;
    }

    public String getDicountOfDropship() {
        return dicountOfDropship;
    }

    public void setDicountOfDropship(String dicountOfDropship) {
        this.dicountOfDropship = dicountOfDropship;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getOrdersEstate() {
        return ordersEstate;
    }

    public void setOrdersEstate(String ordersEstate) {
        this.ordersEstate = ordersEstate;
    }

    public long getAddTime() {
        return addTime;
    }

    /**
     * Stores the long as given; the class assumes no unit or epoch for it.
     */
    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getMinExpressTime() {
        return minExpressTime;
    }

    public void setMinExpressTime(String minExpressTime) {
        this.minExpressTime = minExpressTime;
    }

    public String getShippingTime() {
        return shippingTime;
    }

    public void setShippingTime(String shippingTime) {
        this.shippingTime = shippingTime;
    }

    public String getStateFlag() {
        return stateFlag;
    }

    public void setStateFlag(String stateFlag) {
        this.stateFlag = stateFlag;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getConsigneeCity() {
        return consigneeCity;
    }

    public void setConsigneeCity(String consigneeCity) {
        this.consigneeCity = consigneeCity;
    }

    public String getPayTimes() {
        return payTimes;
    }

    public void setPayTimes(String payTimes) {
        this.payTimes = payTimes;
    }

    public String getViewStock() {
        return viewStock;
    }

    public void setViewStock(String viewStock) {
        this.viewStock = viewStock;
    }

    public String getRmaStatus() {
        return rmaStatus;
    }

    public void setRmaStatus(String rmaStatus) {
        this.rmaStatus = rmaStatus;
    }

    public String getBillingPostalcode() {
        return billingPostalcode;
    }

    public void setBillingPostalcode(String billingPostalcode) {
        this.billingPostalcode = billingPostalcode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getConsigneeUrbanAreas() {
        return consigneeUrbanAreas;
    }

    public void setConsigneeUrbanAreas(String consigneeUrbanAreas) {
        this.consigneeUrbanAreas = consigneeUrbanAreas;
    }

    public String getExpressTime() {
        return expressTime;
    }

    public void setExpressTime(String expressTime) {
        this.expressTime = expressTime;
    }

    public String getBillingAddr() {
        return billingAddr;
    }

    public void setBillingAddr(String billingAddr) {
        this.billingAddr = billingAddr;
    }

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    /**
     * Returns null until setMinViewStock is called, as with every String field here.
     */
    public String getMinViewStock() {
        return minViewStock;
    }

    public void setMinViewStock(String minViewStock) {
        this.minViewStock = minViewStock;
    }

    /**
     * Declared after its accessors; Java lets methods use a field declared later in the class, so
     * this placement has no effect on behaviour.
     */
    private String minViewStock;

    public String getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    public String getPayClass() {
        return payClass;
    }

    public void setPayClass(String payClass) {
        this.payClass = payClass;
    }

    public String getOrdersBillingStateId() {
        return ordersBillingStateId;
    }

    public void setOrdersBillingStateId(String ordersBillingStateId) {
        this.ordersBillingStateId = ordersBillingStateId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getNewExpressTime() {
        return newExpressTime;
    }

    public void setNewExpressTime(String newExpressTime) {
        this.newExpressTime = newExpressTime;
    }

    public String getWebsiteURL() {
        return websiteURL;
    }

    public void setWebsiteURL(String websiteURL) {
        this.websiteURL = websiteURL;
    }

    public String getConsigneeAddr() {
        return consigneeAddr;
    }

    public void setConsigneeAddr(String consigneeAddr) {
        this.consigneeAddr = consigneeAddr;
    }

    public String getQuickStock() {
        return quickStock;
    }

    public void setQuickStock(String quickStock) {
        this.quickStock = quickStock;
    }

    public String getEstimateShipTime() {
        return estimateShipTime;
    }

    public void setEstimateShipTime(String estimateShipTime) {
        this.estimateShipTime = estimateShipTime;
    }

    public String getWebsiteId() {
        return websiteId;
    }

    public void setWebsiteId(String websiteId) {
        this.websiteId = websiteId;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getSpecialOrder() {
        return specialOrder;
    }

    public void setSpecialOrder(String specialOrder) {
        this.specialOrder = specialOrder;
    }

    public double getLogisticsCosts() {
        return logisticsCosts;
    }

    /**
     * Stored as a double with no link to logisticsCosts2; the value is not rounded.
     */
    public void setLogisticsCosts(double logisticsCosts) {
        this.logisticsCosts = logisticsCosts;
    }

    public String getBillingName() {
        return billingName;
    }

    public void setBillingName(String billingName) {
        this.billingName = billingName;
    }

    public String getBillingPhone() {
        return billingPhone;
    }

    public void setBillingPhone(String billingPhone) {
        this.billingPhone = billingPhone;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    /**
     * Like every setter here, accepts null and overwrites whatever was stored before.
     */
    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }
}
