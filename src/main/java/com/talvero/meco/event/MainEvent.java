/*
 * Carries one string message, set only at construction and returned by getMsg.
 */
package com.talvero.meco.event;

/**
 * 消息事件类（简单实例）
 */
public class MainEvent {

    private String mMsg;

    public MainEvent(String msg) {
        this.mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
    
}
