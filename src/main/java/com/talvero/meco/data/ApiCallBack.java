package com.talvero.meco.data;

/**
 * Receives the answer of one ApiHelper request, on the main looper.
 */
public interface ApiCallBack {

    void receive(Result result);
}
