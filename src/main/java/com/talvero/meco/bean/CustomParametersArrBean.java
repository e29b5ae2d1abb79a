/*
 * Describes one custom-template parameter by key, display name and an int range, and keeps the
 * user's entry in value; the setters store without checking. Nothing here enforces minValue <=
 * maxValue, or that value lies in that range, so any such check belongs to the code that fills
 * value.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * One parameter of a product's custom template; value holds what the user typed.
 */
public class CustomParametersArrBean implements Serializable {

    private String parameterKey;
    private String parameterName;
    private int minValue;
    private int maxValue;
    /**
     * value is a String kept as typed, so it must be parsed before it is compared with the range;
     * for example "40" checked against 30..50 passes.
     */
    private String value;

    public String getParameterKey() {
        return parameterKey;
    }

    public void setParameterKey(String parameterKey) {
        this.parameterKey = parameterKey;
    }

    public String getParameterName() {
        return parameterName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
