/*
 * Holds one drama's id and name as Strings, read through plain accessors.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * A drama in the search filter's "dramaList".
 */
public class DramaListBean implements Serializable {

    /**
     * dramaId is a String here, while DramasListBean keeps its id as an int.
     */
    private String dramaId;
    private String dramaName;

    public String getDramaId() {
        return dramaId;
    }

    public void setDramaId(String dramaId) {
        this.dramaId = dramaId;
    }

    public String getDramaName() {
        return dramaName;
    }

    public void setDramaName(String dramaName) {
        this.dramaName = dramaName;
    }
}
