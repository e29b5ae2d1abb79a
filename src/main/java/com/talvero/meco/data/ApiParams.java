package com.talvero.meco.data;

import com.loopj.android.http.RequestParams;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one request: the query of a GET, the form of a POST.
 */
public class ApiParams {

    private final Map<String, String> params = new LinkedHashMap<String, String>();

    /** Keeps the value's text; a null value is left out. */
    public void put(String key, Object value) {
        if (value != null)
            params.put(key, String.valueOf(value));
    }

    RequestParams toRequestParams() {
        return new RequestParams(params);
    }
}
