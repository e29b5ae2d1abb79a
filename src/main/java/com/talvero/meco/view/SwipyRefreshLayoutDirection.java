/*
 * Lists which edge a swipe refresh acts on, each with an int code. getFromInt maps a code back to
 * its constant and returns BOTH for any code it does not know.
 */
package com.talvero.meco.view;

/**
 * 刷新的顺序。<br/>
 * 默认值为BOTH多刷活动。
 */
public enum SwipyRefreshLayoutDirection {

    TOP(0),//头部
    BOTTOM(1),//底部
    BOTH(2);//头部加底部

    private int mValue;

    //枚举构造函数必须为私有
    private SwipyRefreshLayoutDirection(int value) {
        this.mValue = value;
    }

    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection direction : values()) {
            if (direction.mValue == value) {
                return direction;
            }
        }
        return BOTH;
    }
}
