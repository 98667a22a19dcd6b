/*
 * Button handler for the token-failure dialog. The positive button retries through checkToken. The
 * negative button finishes WelcomeActivity and then ends the whole process with System.exit(0),
 * not only the activity.
 */
package com.calmebex.market.start.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class TokenDialogCallback extends MaterialDialog.ButtonCallback {

    private final WelcomeActivity welcomeActivity;

    TokenDialogCallback(WelcomeActivity activity) {
        this.welcomeActivity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        this.welcomeActivity.checkToken();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        this.welcomeActivity.finish();
        System.exit(0);
    }
}
