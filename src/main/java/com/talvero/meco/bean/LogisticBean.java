/*
 * Holds one tracking step's text and time as Strings with plain accessors.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * One step of a delivery track.
 */
public class LogisticBean implements Serializable {

    private String context;
    /**
     * ftime is kept as text, so sorting steps by it is a string comparison unless it is parsed
     * first.
     */
    private String ftime;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }
}
