/*
 * Holds one wishlist product's id, name, picture URL and price, each through a plain getter and
 * setter.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * A product in the user's wishlist.
 */
public class MyCollectBean implements Serializable {

    /**
     * productId is a String, so ids must be compared with equals, not ==.
     */
    private String productId;
    private String productName;
    private String pictureUrl;
    /**
     * productPrice is a double, so a value such as 0.1 is stored inexactly. Format it with a fixed
     * scale, for example two decimals, before display.
     */
    private double productPrice;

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

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }
}
