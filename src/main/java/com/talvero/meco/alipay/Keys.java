/*
 * Gathers the Alipay partner identity, receiving account and PKCS8 merchant private key as static
 * string constants.
 */
package com.talvero.meco.alipay;

public final class Keys {

    // 合作身份者
    public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
    // 收款支付宝账号
    public static final String SELLER = "YOUR_ALIPAY_PARTNER_ID";
    
    // 商户私钥，pkcs8格式
    public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";
    
}
