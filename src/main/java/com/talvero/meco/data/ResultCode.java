package com.talvero.meco.data;

/**
 * The outcome of a request. The server's envelope code 0 is RESULT_OK, 2 is NOT_LOGIN (the member
 * is unknown to it), any other is RESULT_FAIL; NET_ERROR means no answer came, or not a 2xx one.
 */
public enum ResultCode {
    RESULT_OK, RESULT_FAIL, NOT_LOGIN, NET_ERROR;

    static ResultCode of(int serverCode) {
        return serverCode == 0 ? RESULT_OK : serverCode == 2 ? NOT_LOGIN : RESULT_FAIL;
    }
}
