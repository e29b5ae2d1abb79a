/*
 * Carries a string message fixed at construction, plus an EventType that stays null until setType
 * is called.
 */
package com.talvero.meco.event;

/**
 * 消息事件类（消息刷新）
 */
public class RefreshEvent {

    private String mMsg;
    private EventType type;

    public RefreshEvent(String msg) {
        this.mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

    public EventType getType() {
        return type;
    }

    public void setType(EventType type) {
        this.type = type;
    }

	public static final String Login = "Login";
    
}
