package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * WeChat prepay info from payment/weixin/getPrepayInfo.htm. A missing sign means the server
 * refused, and err_code_des says why.
 */
public class WeiXinPayPaBean implements Serializable {

    private String sign;
    private String err_code_des;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getErr_code_des() {
        return err_code_des;
    }

    public void setErr_code_des(String err_code_des) {
        this.err_code_des = err_code_des;
    }
}
