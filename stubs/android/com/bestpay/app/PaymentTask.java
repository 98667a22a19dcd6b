// Stand-in for the Bestpay SDK's PaymentTask (com.bestpay.app.PaymentTask). No Bestpay service is
// reachable here: pay() opens the stand-in's own screen for a result, which answers unpaid
// (RESULT_CANCELED with result "fail") through the activity's onActivityResult, as the SDK reports.
package com.bestpay.app;

import android.app.Activity;
import android.content.Intent;

public class PaymentTask {

    public static final int REQUEST_CODE = 1000;

    private final Activity activity;

    public PaymentTask(Activity activity) {
        this.activity = activity;
    }

    public void pay(String orderInfo) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("order", orderInfo);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
