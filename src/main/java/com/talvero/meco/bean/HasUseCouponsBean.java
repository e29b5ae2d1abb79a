/*
 * Wraps the used or expired CouponsBean entries. coupons is null until it is set, and the getter
 * returns the stored list itself.
 */
package com.talvero.meco.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The used or expired coupons of member/coupon/getCoupons.htm.
 */
public class HasUseCouponsBean implements Serializable {

    private List<CouponsBean> coupons;

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }
}
