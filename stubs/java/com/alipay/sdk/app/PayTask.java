// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves:
// it never pays. pay() answers at once, in the SDK's result form
// resultStatus={...};memo={...};result={...}, with status 6001 (the user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {
    /** The answer pay() gives. Only tests replace it (for example with a status 9000 answer). */
    public static volatile String answer = "resultStatus={6001};memo={用户中途取消};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        Log.i("PayTask", "pay " + orderInfo);
        return answer;
    }

    public String getVersion() {
        return "stand-in";
    }
}
