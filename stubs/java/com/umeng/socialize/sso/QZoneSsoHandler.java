// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves:
// the QQ zone handler, recorded when added.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        super(activity, appId, appKey);
    }
}
