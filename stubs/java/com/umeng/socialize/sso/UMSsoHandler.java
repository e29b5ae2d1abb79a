// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves:
// a platform's sign-in handler; it signs in nowhere, adding it is only written to the log.
package com.umeng.socialize.sso;

import android.content.Context;
import android.util.Log;

public abstract class UMSsoHandler {
    private final String appId;

    protected UMSsoHandler(Context context, String appId, String appKey) {
        this.appId = appId;
    }

    public void addToSocialSDK() {
        Log.i("UMSsoHandler", getClass().getSimpleName() + " added for app " + appId);
    }
}
