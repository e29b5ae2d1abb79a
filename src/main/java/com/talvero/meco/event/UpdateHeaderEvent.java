/*
 * Carries one string message, set at construction and returned by getMsg.
 */
package com.talvero.meco.event;

public class UpdateHeaderEvent {

    private String mMsg;

    public UpdateHeaderEvent(String msg) {
        this.mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
    
}
