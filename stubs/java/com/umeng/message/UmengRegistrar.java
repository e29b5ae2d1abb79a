// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves:
// the device never registers with a push service, so its registration id is empty.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        return "";
    }
}
