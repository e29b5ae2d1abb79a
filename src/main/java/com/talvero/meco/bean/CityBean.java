/*
 * Carries one area's id and display name as Strings with plain accessors, so one bean shape serves
 * every level of the area list.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * A province, city or district from sp/courier/getAreaList.htm.
 */
public class CityBean implements Serializable {

    /**
     * areaId is a String, so ids must be compared with equals, not ==.
     */
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
