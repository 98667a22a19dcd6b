/*
 * Reacts to the password dialog's events for one row, with a refresh callback that can be null.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;

import com.calmebex.market.utils.ToastUtils;

/**
 * The card password dialog of the VVIP row: errors are shown as a toast, and confirming continues
 * the submit through the refresh callback.
 */
class PasswordCallbackImpl implements SubmitOrderVVIPRow.PasswordCallback {
    final SubmitOrderVVIPRow row;
    final SubmitOrderVVIPRow.RefreshCallback callback;

    PasswordCallbackImpl(SubmitOrderVVIPRow row, SubmitOrderVVIPRow.RefreshCallback callback) {
        this.row = row;
        this.callback = callback;
    }

    @Override
    public void onPasswordFocus(View view, boolean hasFocus) {
        // The field shows as selected only while it has focus, so its look follows focus changes.
        view.setSelected(hasFocus);
    }

    @Override
    public void onPasswordError(CharSequence reason) {
        ToastUtils.showShortToast(String.valueOf(reason));
    }

    @Override
    public void onCompleted() {
        // A null callback makes completion do nothing. Cancel does nothing either, so no refresh
        // runs in that case.
        if (callback != null) callback.onRefresh();
    }

    @Override
    public void onCancel() {
    }
}
