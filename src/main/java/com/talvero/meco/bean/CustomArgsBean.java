/*
 * Groups a custom template id and a unit with a list of CustomArgArrBean entries, as a
 * serializable value object.
 */
package com.talvero.meco.bean;

import java.io.Serializable;
import java.util.List;

public class CustomArgsBean implements Serializable {
    private String customTemplateId;
    private List<CustomArgArrBean> customArgArr;
    private String unit;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCustomTemplateId() {
        return customTemplateId;
    }

    public void setCustomTemplateId(String customTemplateId) {
        this.customTemplateId = customTemplateId;
    }

    public List<CustomArgArrBean> getCustomArgArr() {
        return customArgArr;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getCustomArgArr; a null list stays null.
     */
    public void setCustomArgArr(List<CustomArgArrBean> customArgArr) {
        this.customArgArr = customArgArr;
    }
}
