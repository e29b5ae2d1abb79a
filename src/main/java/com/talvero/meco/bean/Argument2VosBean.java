/*
 * Serializable holder of three String values, sort, argsValue and customKey, each read and written
 * through a plain getter and setter. Because sort is text, sorting on it directly puts "10" before
 * "9" unless callers parse it.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

public class Argument2VosBean implements Serializable {
    private String sort;
    private String argsValue;
    private String customKey;

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getArgsValue() {
        return argsValue;
    }

    public void setArgsValue(String argsValue) {
        this.argsValue = argsValue;
    }

    public String getCustomKey() {
        return customKey;
    }

    public void setCustomKey(String customKey) {
        this.customKey = customKey;
    }
}
