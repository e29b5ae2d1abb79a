/*
 * Wraps a single list of SKU property entries in a serializable holder with a plain getter and
 * setter.
 */
package com.talvero.meco.bean;

import java.io.Serializable;
import java.util.List;

public class SkuBean implements Serializable {


    /**
     * Stays null until setSkuPropertyArr is called.
     */
    private List<SkuPropertyArrBean> skuPropertyArr;

    public List<SkuPropertyArrBean> getSkuPropertyArr() {
        return skuPropertyArr;
    }

    public void setSkuPropertyArr(List<SkuPropertyArrBean> skuPropertyArr) {
        this.skuPropertyArr = skuPropertyArr;
    }


}
