/*
 * Holds one product line of an order: identifiers, a name, a picture, a quantity, several prices,
 * weights, status numbers, and references to a CustomArgsBean and a SkuBean, each behind a plain
 * getter and setter. Some fields are declared before the accessors and some after them, which Java
 * allows. No value is computed from another, so totals, prices and the sku reference stay exactly
 * as the caller sets them.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

public class OrderProductListBean implements Serializable {

    /**
     * Java serialization of an instance requires the objects held in customArgs and sku to be
     * Serializable, or those fields to be null.
     */
    private CustomArgsBean customArgs;
    /**
     * The price doubles are independent: setting unitPrice to 9.99 and buyNum to 3 leaves
     * totalPrice at 0.0 until setTotalPrice is called, and payPrice, productsPrice and sourcePrice
     * are likewise never derived.
     */
    private double payPrice;
    private double productsPrice;
    private String productCode;
    private String promotions;
    private int buyNum;
    private String productsWeight;
    private double unitPrice;
    /**
     * An int here, while OrderBean keeps its time-named values as Strings.
     */
    private int productsStockTime;
    private String categoriesId;
    private String cid;

    public CustomArgsBean getCustomArgs() {
        return customArgs;
    }

    public void setCustomArgs(CustomArgsBean customArgs) {
        this.customArgs = customArgs;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public double getProductsPrice() {
        return productsPrice;
    }

    public void setProductsPrice(double productsPrice) {
        this.productsPrice = productsPrice;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getPromotions() {
        return promotions;
    }

    public void setPromotions(String promotions) {
        this.promotions = promotions;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getProductsWeight() {
        return productsWeight;
    }

    public void setProductsWeight(String productsWeight) {
        this.productsWeight = productsWeight;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getProductsStockTime() {
        return productsStockTime;
    }

    public void setProductsStockTime(int productsStockTime) {
        this.productsStockTime = productsStockTime;
    }

    public String getCategoriesId() {
        return categoriesId;
    }

    public void setCategoriesId(String categoriesId) {
        this.categoriesId = categoriesId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getRmaStatus() {
        return rmaStatus;
    }

    public void setRmaStatus(int rmaStatus) {
        this.rmaStatus = rmaStatus;
    }

    public double getSourcePrice() {
        return sourcePrice;
    }

    public void setSourcePrice(double sourcePrice) {
        this.sourcePrice = sourcePrice;
    }

    /**
     * websiteId and rmaStatus are ints here but Strings in OrderBean, so moving a value between
     * the two needs an explicit parse or format.
     */
    public int getWebsiteId() {
        return websiteId;
    }

    public void setWebsiteId(int websiteId) {
        this.websiteId = websiteId;
    }

    public String getVirtualWeight() {
        return virtualWeight;
    }

    public void setVirtualWeight(String virtualWeight) {
        this.virtualWeight = virtualWeight;
    }

    public String getProductsPicture() {
        return productsPicture;
    }

    public void setProductsPicture(String productsPicture) {
        this.productsPicture = productsPicture;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getFreightDiscount() {
        return freightDiscount;
    }

    public void setFreightDiscount(String freightDiscount) {
        this.freightDiscount = freightDiscount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * An int, unlike OrderBean's String ordersId; nothing here checks that they match.
     */
    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getPropertiesOfDB() {
        return propertiesOfDB;
    }

    public void setPropertiesOfDB(String propertiesOfDB) {
        this.propertiesOfDB = propertiesOfDB;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public SkuBean getSku() {
        return sku;
    }

    public void setSku(SkuBean sku) {
        this.sku = sku;
    }

    private String productsPicture;
    /**
     * skuId and sku are separate fields; setting sku does not update skuId, and the reverse does
     * not happen either.
     */
    private int skuId;
    private String freightDiscount;
    private String productName;
    private int orderId;
    private String propertiesOfDB;
    private SkuBean sku;
    private String productId;
    private int isComment;
    private int rmaStatus;
    private double sourcePrice;
    private int websiteId;
    /**
     * Both weights are kept as text, with no unit or numeric check.
     */
    private String virtualWeight;
    private double totalPrice;

}
