// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask). No Alipay service is reachable
// here: every pay call answers unpaid (resultStatus 4000, the SDK's failure status).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        // Returns at once; the SDK's pay blocks while it talks to Alipay, so callers run it off
        // the main thread.
        return "resultStatus={4000};memo={unpaid: no Alipay service here};result={}";
    }
}
