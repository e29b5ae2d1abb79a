/*
 * Pairs a ParamOrder with a list of ParamDiscountList entries, storing both references exactly as
 * given.
 */
package com.talvero.meco.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 使用折扣,主表
 */
public class ParamObjOrder implements Serializable {
    /**
     * Serializing an instance also needs the ParamOrder and the list's contents to be
     * Serializable; ParamDiscountList is.
     */
    private static final long serialVersionUID = 5464181009127693291L;

    private List<ParamDiscountList> discountList;
    private ParamOrder order;

    public ParamOrder getOrder() {
        return order;
    }

    public void setOrder(ParamOrder order) {
        this.order = order;
    }

    public List<ParamDiscountList> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<ParamDiscountList> discountList) {
        this.discountList = discountList;
    }
}
