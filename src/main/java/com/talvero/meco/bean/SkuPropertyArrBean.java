package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * One property of a SKU with the option chosen, e.g. size (M).
 */
public class SkuPropertyArrBean implements Serializable {

    private String propertyName;
    private String configurationName;

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getConfigurationName() {
        return configurationName;
    }

    public void setConfigurationName(String configurationName) {
        this.configurationName = configurationName;
    }
}
