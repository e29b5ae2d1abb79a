package com.talvero.meco.data;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Holds the one asynchronous HTTP client that the app's requests and downloads share.
 * Each request runs in a context of its own over the client's shared one, so requests sent side by side
 * never read each other's connection from it.
 */
public class HttpUtil {

    private static AsyncHttpClient client;

    public static synchronized AsyncHttpClient getClient() {
        if (client == null)
            client = new AsyncHttpClient() {
                @Override
                protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
                        HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
                        Context context) {
                    return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), uriRequest,
                            contentType, responseHandler, context);
                }
            };
        return client;
    }
}
