/*
 * Carries an order's pre-sale payment schedule: a deposit and a balance amount, each with a
 * payment window given by start and end times, the time each was paid, a status string, and a
 * nowTime value. Every accessor stores and returns values unchanged. The class compares no times
 * and does not check window order, so a start later than its end is kept as given.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * @描述 : 订金、尾款时间信息
 */
public class OrderPreSellInfoBean implements Serializable {
    /**
     * Unset long fields read 0, so a window or payment time of 0 cannot be told apart from one
     * never filled in.
     */
    private long nowTime;
    private long earnestStime;        //订金开始支付时间
    private long earnestEtime;        //订金结束支付时间
    private long retainageStime;      //尾款开始支付时间
    private long retainageEtime;      //尾款结束支付时间
    private long earnestPaytime;      //订金支付时间
    /**
     * Balance counterpart of earnestPaytime; reads 0 until set.
     */
    private long retainagePaytime;
    /**
     * Both amounts are binary doubles and the class keeps no total of them; 0.1 + 0.2 as doubles
     * gives 0.30000000000000004, so a summed figure needs rounding before display.
     */
    private double earnest;            //订金
    private double retainage;          //尾款
    /**
     * Status values are free Strings, with no check on their content.
     */
    private String earnestStatus;      //订金状态
    private String retainageStatus;    //尾款状态

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public long getEarnestPaytime() {
        return earnestPaytime;
    }

    public void setEarnestPaytime(long earnestPaytime) {
        this.earnestPaytime = earnestPaytime;
    }

    public long getRetainagePaytime() {
        return retainagePaytime;
    }

    public void setRetainagePaytime(long retainagePaytime) {
        this.retainagePaytime = retainagePaytime;
    }

    public long getEarnestStime() {
        return earnestStime;
    }

    public void setEarnestStime(long earnestStime) {
        this.earnestStime = earnestStime;
    }

    public long getEarnestEtime() {
        return earnestEtime;
    }

    public void setEarnestEtime(long earnestEtime) {
        this.earnestEtime = earnestEtime;
    }

    public long getRetainageStime() {
        return retainageStime;
    }

    public void setRetainageStime(long retainageStime) {
        this.retainageStime = retainageStime;
    }

    public long getRetainageEtime() {
        return retainageEtime;
    }

    public void setRetainageEtime(long retainageEtime) {
        this.retainageEtime = retainageEtime;
    }

    public double getEarnest() {
        return earnest;
    }

    public void setEarnest(double earnest) {
        this.earnest = earnest;
    }

    public double getRetainage() {
        return retainage;
    }

    public void setRetainage(double retainage) {
        this.retainage = retainage;
    }

    public String getEarnestStatus() {
        return earnestStatus;
    }

    public void setEarnestStatus(String earnestStatus) {
        this.earnestStatus = earnestStatus;
    }

    public String getRetainageStatus() {
        return retainageStatus;
    }

    public void setRetainageStatus(String retainageStatus) {
        this.retainageStatus = retainageStatus;
    }
}
