// Stand-in for the UnionPay SDK's launcher (com.unionpay.UPPayAssistEx): it opens the stand-in pay
// screen for a result, which answers unpaid.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class UPPayAssistEx {

    public static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    public static int startPayByJAR(Context context, Class<?> payActivity, String spId, String sysProvider,
                                    String orderInfo, String mode) {
        if (!(context instanceof Activity)) {
            return -1;
        }
        Intent intent = new Intent(context, payActivity);
        intent.putExtra("paydata", orderInfo);
        intent.putExtra("mode", mode);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
