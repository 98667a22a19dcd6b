/*
 * Tapping the root view ends the flow: it reports success if the account is already signed in and
 * cancel otherwise, both posted through WXEntryActivity's result event.
 */
package com.calmebex.market.wxapi;

import android.view.View;

import com.calmebex.market.application.FNApplication;

class LoginClickListener implements View.OnClickListener {
    final WXEntryActivity activity;

    LoginClickListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!FNApplication.getInstance().getAccount().isLogin()) {
            activity.finishWithCancel();
        } else {
            activity.finishWithSuccess();
        }
    }
}
