package com.talvero.meco.bean;

/**
 * An order with its products, as the order lists and the pay result read it. The server's
 * "orderInfo" object is the one that OrderDetailBean holds, so this is that bean under the lists'
 * name.
 */
public class OrderInfoBean extends OrderDetailBean {
}
