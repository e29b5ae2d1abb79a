// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves:
// one agent per process that records whether push was enabled; no messages ever arrive.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
    private static PushAgent instance;
    private boolean enabled;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable() {
        enabled = true;
        Log.i("PushAgent", "push enabled");
    }

    /** Whether enable() was called. */
    public boolean isEnabled() {
        return enabled;
    }
}
