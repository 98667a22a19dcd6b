/*
 * Button handler for a dialog shown over LoginActivity, and both buttons finish the activity. With
 * finishToHome set, either button opens MainActivity with flag 2. Otherwise the positive button
 * with type 0 opens the intent built by CardFlagFactory for type and id. Every remaining case
 * returns RESULT_OK with an empty intent to the caller.
 */
package com.calmebex.market.account.auth.activity;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.common.CardFlagFactory;
import com.calmebex.market.home.activity.MainActivity;

class LoginDialogListener extends MaterialDialog.ButtonCallback {

    final LoginActivity activity;
    final int           type;
    final int           id;

    LoginDialogListener(LoginActivity activity, int type, int id) {
        super();
        this.activity = activity;
        this.type = type;
        this.id = id;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        if (activity.finishToHome) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("flag", 2);
            activity.startActivity(intent);
        } else {
            if (type == 0) {
                CardFlagFactory.getInstance();
                Intent intent = CardFlagFactory.createCouponIntent(activity, type, id);
                // A null intent from the factory opens nothing, yet the activity still finishes
                // below.
                if (intent != null) {
                    activity.startActivity(intent);
                }
            } else {
                Intent sIntent = new Intent();
                activity.setResult(Activity.RESULT_OK, sIntent);
            }
        }
        // finish comes last on every path, after any startActivity or setResult, so the result is
        // set before the screen closes.
        activity.finish();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        if (activity.finishToHome) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("flag", 2);
            activity.startActivity(intent);
        } else {
            Intent sIntent = new Intent();
            activity.setResult(Activity.RESULT_OK, sIntent);
        }
        // The negative button ignores type and id entirely.
        activity.finish();
    }
}
