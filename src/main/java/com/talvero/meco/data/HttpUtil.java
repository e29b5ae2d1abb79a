package com.talvero.meco.data;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Holds the one asynchronous HTTP client that the app's requests and downloads share.
 */
public class HttpUtil {

    private static AsyncHttpClient client;

    public static synchronized AsyncHttpClient getClient() {
        if (client == null)
            client = new AsyncHttpClient();
        return client;
    }
}
