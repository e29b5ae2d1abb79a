/*
 * Carries one int value, fixed at construction and read back through getMsg.
 */
package com.talvero.meco.event;

/**
 * 消息事件类（简单实例）
 */
public class ShoppingCartUpdateEvent {

    private int mMsg;

    public ShoppingCartUpdateEvent(int msg) {
        this.mMsg = msg;
    }

    public int getMsg() {
        return mMsg;
    }
    
}
