/*
 * Serializable holder of one custom argument, made up of a name, a value, a key and a unit, all
 * Strings read and written through plain accessors.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

public class CustomArgArrBean implements Serializable {
    /**
     * argsValue and customKey share names with fields of Argument2VosBean, but the classes are
     * unrelated, so values move between them only by copying.
     */
    private String argsValue;
    private String argsName;
    private String customKey;
    private String customUnit;

    public String getCustomUnit() {
        return customUnit;
    }

    public void setCustomUnit(String customUnit) {
        this.customUnit = customUnit;
    }
    public String getArgsValue() {
        return argsValue;
    }

    public void setArgsValue(String argsValue) {
        this.argsValue = argsValue;
    }

    public String getArgsName() {
        return argsName;
    }

    public void setArgsName(String argsName) {
        this.argsName = argsName;
    }

    public String getCustomKey() {
        return customKey;
    }

    public void setCustomKey(String customKey) {
        this.customKey = customKey;
    }
}
