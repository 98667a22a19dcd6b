/*
 * Password callback for the VVIP row's pay password dialog. It switches the field between masked
 * and plain text and keeps the last text handed to onPasswordError. On confirm it passes that text
 * to the row as payment info, then asks the refresh callback to refresh.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

class PasswordInputCallback implements SubmitOrderVVIPRow.PasswordCallback {

    private final SubmitOrderVVIPRow owner;
    private final SubmitOrderVVIPRow.RefreshCallback callback;

    private String password;

    PasswordInputCallback(SubmitOrderVVIPRow owner, SubmitOrderVVIPRow.RefreshCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onPasswordFocus(View input, boolean visible) {
        EditText editText = (EditText) input;
        if (visible)
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        else
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        editText.postInvalidate();
    }

    @Override
    public void onPasswordError(CharSequence message) {
        password = "" + message;
    }

    @Override
    public void onCancel() {
        /* ignore */
    }

    @Override
    public void onCompleted() {
        owner.setPaymentInfo(password);
        callback.onRefresh();
    }
}
