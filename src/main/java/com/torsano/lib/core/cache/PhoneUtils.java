/*
 * Opens the dialer prefilled with the number through ActivityNavigator; ACTION_DIAL only shows the
 * number and does not place the call itself.
 */
package com.torsano.lib.core.cache;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the dialer with a number.
 */
public class PhoneUtils {
    private static final PhoneUtils INSTANCE = new PhoneUtils();

    public static PhoneUtils getInstance() {
        return INSTANCE;
    }

    public void dial(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        ActivityNavigator.getInstance().startActivity(context, intent);
    }
}
