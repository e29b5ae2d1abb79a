// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves:
// the WeChat handler, for friends or (setToCircle) Moments; adding it is only logged.
package com.umeng.socialize.weixin.controller;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    public UMWXHandler(Context context, String appId, String appSecret) {
        super(context, appId, appSecret);
    }

    public void setToCircle(boolean toCircle) {
        Log.i("UMWXHandler", "to Moments: " + toCircle);
    }
}
