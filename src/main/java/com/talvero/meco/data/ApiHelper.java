package com.talvero.meco.data;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvero.meco.config.Constants;

import org.apache.http.Header;

/**
 * The app's way to its shop server. A request goes to Constants.ServerURL + path on HttpUtil's
 * client threads, and its Result reaches the callback on the main looper. The server answers
 * {"code":0,"msg":"...","obj":{...}}, where code 0 is a success and "obj" is what callers parse.
 */
public class ApiHelper {

    public static void get(Context context, String path, ApiParams params, ApiCallBack callBack) {
        HttpUtil.getClient().get(context, Constants.ServerURL + path, params.toRequestParams(), handler(callBack));
    }

    public static void post(Context context, String path, ApiParams params, ApiCallBack callBack) {
        HttpUtil.getClient().post(context, Constants.ServerURL + path, params.toRequestParams(), handler(callBack));
    }

    /** Posts the params, with their files, as a multipart form. */
    public static void uploadFile(Context context, String path, RequestParams params, ApiCallBack callBack) {
        HttpUtil.getClient().post(context, Constants.ServerURL + path, params, handler(callBack));
    }

    private static AsyncHttpResponseHandler handler(final ApiCallBack callBack) {
        return new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                Result result;
                try {
                    JSONObject envelope = JSON.parseObject(new String(body, "UTF-8"));
                    ResultCode code = ResultCode.of(envelope.getIntValue("code"));
                    result = new Result(code, envelope.getString(code == ResultCode.RESULT_OK ? "obj" : "msg"));
                } catch (Exception e) {
                    result = new Result(ResultCode.RESULT_FAIL, "");
                }
                callBack.receive(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                callBack.receive(new Result(ResultCode.NET_ERROR, ""));
            }
        };
    }
}
