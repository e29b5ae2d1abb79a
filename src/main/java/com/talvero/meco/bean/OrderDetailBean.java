/*
 * Groups one order's full detail into a single Serializable object: the OrderBean header, its
 * product lines, a discount list, pre-sale deposit information and a pay-detail string, each
 * behind a plain getter and setter. The setters store the references they are given, so lists
 * passed in are shared with the caller, not copied.
 */
package com.talvero.meco.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable {

    /**
     * Serializing this bean succeeds only if the list implementations and every object they hold
     * are Serializable; the shown OrderBean, OrderPreSellInfoBean and OrderProductListBean are.
     */
    private List<DiscountListBean> discountList;
    private OrderPreSellInfoBean orderPreSellInfo;

    private String orderPayDetail;
    private OrderBean order;
    private List<OrderProductListBean> productList;

    public List<DiscountListBean> getDiscountList() {
        return discountList;
    }

    public OrderPreSellInfoBean getOrderPreSellInfo() {
        return orderPreSellInfo;
    }

    public void setOrderPreSellInfo(OrderPreSellInfoBean orderPreSellInfo) {
        this.orderPreSellInfo = orderPreSellInfo;
    }

    public void setDiscountList(List<DiscountListBean> discountList) {
        this.discountList = discountList;
    }

    public String getOrderPayDetail() {
        return orderPayDetail;
    }

    public void setOrderPayDetail(String orderPayDetail) {
        this.orderPayDetail = orderPayDetail;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public List<OrderProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<OrderProductListBean> productList) {
        this.productList = productList;
    }


}
