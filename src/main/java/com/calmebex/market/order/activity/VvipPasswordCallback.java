/*
 * Handles the VVIP password dialog. It toggles masking of the password field and keeps the last
 * reported password; on completion it stores that password as the order's VVIPPwd and refreshes
 * the row.
 */
package com.calmebex.market.order.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.calmebex.market.order.adapter.submitorder.row.SubmitOrderVVIPRow;

/**
 * Call back for password operations.
 */
class VvipPasswordCallback implements SubmitOrderVVIPRow.PasswordCallback {

    final PayListForSubmitChooseActivity activity;
    final SubmitOrderVVIPRow.RefreshCallback callback;
    private String password;

    VvipPasswordCallback(PayListForSubmitChooseActivity activity, SubmitOrderVVIPRow.RefreshCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onPasswordFocus(View editTextView, boolean focus) {
        EditText editView = (EditText) editTextView;
        // true masks the text; false uses HideReturnsTransformationMethod, which shows the text in
        // plain form.
        if (focus) {
            editView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            editView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // postInvalidate redraws the field with its new transformation.
        editView.postInvalidate();
    }

    @Override
    public void onPasswordError(CharSequence password) {
        // Whatever the method name suggests, this is the only place the password to submit is
        // recorded.
        this.password = password + "";
    }

    @Override
    public void onCancel() {
        // ignore
    }

    @Override
    public void onCompleted() {
        activity.submitOrderData.VVIPPwd = password;
        callback.onRefresh();
    }
}
