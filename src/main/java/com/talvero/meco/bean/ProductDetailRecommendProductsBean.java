package com.talvero.meco.bean;

/**
 * A product recommended on a product's detail page: a product summary as ProductListBean holds it.
 */
public class ProductDetailRecommendProductsBean extends ProductListBean {
}
