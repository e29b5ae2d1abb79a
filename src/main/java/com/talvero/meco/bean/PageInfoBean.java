/*
 * Carries only the total item count of a list response, through a plain getter and setter.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * Paging info of a list response.
 */
public class PageInfoBean implements Serializable {

    /**
     * totalCount is an int, so a response that never sets it reads as 0.
     */
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
