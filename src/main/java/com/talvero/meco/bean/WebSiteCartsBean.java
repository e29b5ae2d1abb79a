package com.talvero.meco.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The cart of one website: its suits and its loose products, either may be null.
 */
public class WebSiteCartsBean implements Serializable {

    private List<GroupProductsBean> groupProducts;
    private List<ProductsBean> products;

    public List<GroupProductsBean> getGroupProducts() {
        return groupProducts;
    }

    public void setGroupProducts(List<GroupProductsBean> groupProducts) {
        this.groupProducts = groupProducts;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }
}
