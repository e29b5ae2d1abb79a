package com.talvero.meco.bean;

/**
 * A discount applied to an order, as the order detail returns it: the same entry that the order
 * was saved with (ParamDiscountList).
 */
public class DiscountListBean extends ParamDiscountList {
}
