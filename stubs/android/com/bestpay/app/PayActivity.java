// Stand-in for the Bestpay SDK's pay screen: it answers unpaid at once (RESULT_CANCELED, result "fail").
package com.bestpay.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("result", "fail");
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
