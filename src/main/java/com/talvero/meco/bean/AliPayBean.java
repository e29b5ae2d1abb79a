/*
 * Holds the Alipay signing fields as a plain serializable bean: nine private String fields, each
 * with a getter and setter that only assign or return it, with no checks or conversion. The class
 * declares no serialVersionUID, so Java derives one from the class's structure. Adding, removing
 * or renaming a field therefore changes that id, and copies serialized earlier can no longer be
 * read.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * Alipay sign info from payment/alipay/getSignInfo.htm. A missing sign means the server refused,
 * and subject then holds its message.
 */
public class AliPayBean implements Serializable {

    private String partner;
    private String seller_id;
    private String notify_url;
    private String out_trade_no;
    private String subject;
    /**
     * total_fee is a String, so the amount is passed on exactly as received, with no rounding or
     * parsing by a floating-point type.
     */
    private String total_fee;
    private String clientRequestParam;
    private String sign;
    private String sign_type;

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getClientRequestParam() {
        return clientRequestParam;
    }

    public void setClientRequestParam(String clientRequestParam) {
        this.clientRequestParam = clientRequestParam;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }
}
