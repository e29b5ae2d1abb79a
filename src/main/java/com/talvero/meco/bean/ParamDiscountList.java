/*
 * Holds one applied discount entry as three Strings, a name, a libkey and an amount, with plain
 * accessors.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * 使用折扣,细表
 */
public class ParamDiscountList implements Serializable {

    /**
     * A fixed version id, so instances serialized earlier still deserialize after compatible
     * changes such as adding a field; changing this number makes them unreadable.
     */
    private static final long serialVersionUID = 263805455578954573L;

    private String discountName;
    private String libkey;
    /**
     * The amount is text, not a number, and its bean property name keeps the underscore,
     * discount_Amount, because it is derived from the accessor names.
     */
    private String discount_Amount;

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public String getLibkey() {
        return libkey;
    }

    public void setLibkey(String libkey) {
        this.libkey = libkey;
    }

    public String getDiscount_Amount() {
        return discount_Amount;
    }

    public void setDiscount_Amount(String discount_Amount) {
        this.discount_Amount = discount_Amount;
    }
}
