/*
 * Holds pre-sell pricing and timing for one item on top of BaseBean: double prices, a String of
 * price breaks, long start and end times for the reserve and pay windows, a current time, and int
 * pay type and status codes. Every field added here is private with a plain getter and setter.
 */
package com.talvero.meco.bean;

public class presellSubjectBean extends BaseBean {

    /**
     * The four prices default to 0.0 if never set, and showPrice is stored directly rather than
     * computed from the others.
     */
    private double psMarketPrice;
    private double psEarnest;
    private double psFixedPrice;
    private double showPrice;

    /**
     * Kept as one String, and this class does not parse it into separate breaks.
     */
    private String psPriceBreaks;
    /**
     * Reserve and pay windows are each a start and end long pair, and nothing here checks that the
     * start precedes the end.
     */
    private long psReserveStime;
    private long psReserveEtime;
    private long psPayStime;
    private long psPayEtime;
    /**
     * Stored with the window bounds as a long, so it can be compared with them directly.
     */
    private long nowTime;
    /**
     * psPayType and showActiveStatus are bare ints whose codes this class does not define, and
     * both default to 0.
     */
    private int psPayType;
    private int showActiveStatus;

    public int getShowActiveStatus() {
        return showActiveStatus;
    }

    public void setShowActiveStatus(int showActiveStatus) {
        this.showActiveStatus = showActiveStatus;
    }

    public int getPsPayType() {
        return psPayType;
    }

    public void setPsPayType(int psPayType) {
        this.psPayType = psPayType;
    }

    public double getPsMarketPrice() {
        return psMarketPrice;
    }

    public void setPsMarketPrice(double psMarketPrice) {
        this.psMarketPrice = psMarketPrice;
    }

    public double getPsEarnest() {
        return psEarnest;
    }

    public void setPsEarnest(double psEarnest) {
        this.psEarnest = psEarnest;
    }

    public double getPsFixedPrice() {
        return psFixedPrice;
    }

    public void setPsFixedPrice(double psFixedPrice) {
        this.psFixedPrice = psFixedPrice;
    }

    public double getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(double showPrice) {
        this.showPrice = showPrice;
    }

    public String getPsPriceBreaks() {
        return psPriceBreaks;
    }

    public void setPsPriceBreaks(String psPriceBreaks) {
        this.psPriceBreaks = psPriceBreaks;
    }

    public long getPsReserveStime() {
        return psReserveStime;
    }

    public void setPsReserveStime(long psReserveStime) {
        this.psReserveStime = psReserveStime;
    }

    public long getPsReserveEtime() {
        return psReserveEtime;
    }

    public void setPsReserveEtime(long psReserveEtime) {
        this.psReserveEtime = psReserveEtime;
    }

    public long getPsPayStime() {
        return psPayStime;
    }

    public void setPsPayStime(long psPayStime) {
        this.psPayStime = psPayStime;
    }

    public long getPsPayEtime() {
        return psPayEtime;
    }

    public void setPsPayEtime(long psPayEtime) {
        this.psPayEtime = psPayEtime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }
}
