package com.talvero.meco.data;

/**
 * Called when the user asks to repeat a request that failed.
 */
public interface DataErrorCallBack {

    void onRetry();
}
