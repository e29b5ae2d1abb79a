// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no registry serves:
// it only keeps the app key that the app sets, and hands it back.
package com.umeng.analytics;

import android.content.Context;

public class AnalyticsConfig {
    private static String appkey;

    public static void setAppkey(String key) {
        appkey = key;
    }

    public static String getAppkey(Context context) {
        return appkey;
    }
}
