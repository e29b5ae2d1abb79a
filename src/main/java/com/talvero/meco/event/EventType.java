/*
 * Lists event kinds, each tied to a fixed int code, and maps a code back to its constant.
 */
package com.talvero.meco.event;

public enum EventType {
	Nothing(0), 
    Login_Push_SNS(1),Login_Share(2),Login_Concer(3);
    
    /**
     * Scans the constants in order: 2 yields Login_Share, while an unmatched code such as 7 falls
     * back to Nothing instead of null.
     */
    public static EventType mapIntToValue(final int stateInt) {
        for (EventType value : EventType.values()) {
            if (stateInt == value.getIntValue()) {
                return value;
            }
        }
        return EventType.Nothing;
    }
    
    private int mIntValue;

    EventType(int intValue) {
        mIntValue = intValue;
    }
    
    public int getIntValue() {
        return mIntValue;
    }
}
