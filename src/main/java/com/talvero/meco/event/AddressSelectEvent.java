/*
 * Carries one ReceivingAddressBean, fixed at construction and read back through getMsg, since
 * there is no setter.
 */
package com.talvero.meco.event;

import com.talvero.meco.bean.ReceivingAddressBean;

/**
 * 消息事件类（简单实例）
 */
public class AddressSelectEvent {

    private ReceivingAddressBean mMsg;

    public AddressSelectEvent(ReceivingAddressBean msg) {
        this.mMsg = msg;
    }

    public ReceivingAddressBean getMsg() {
        return mMsg;
    }
    
}
