/*
 * Groups dramas under one int type and its display name; list holds the DramasListBean entries of
 * that group, and the getter returns it as stored.
 */
package com.talvero.meco.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group of recommended dramas on the home page.
 */
public class DramasBean implements Serializable {

    private int type;
    private String typeName;
    /**
     * list is null until it is set, so readers must check it before iterating.
     */
    private List<DramasListBean> list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<DramasListBean> getList() {
        return list;
    }

    public void setList(List<DramasListBean> list) {
        this.list = list;
    }
}
