/*
 * Caps the invoice title field of SetInvoiceActivity at 100 characters, checking the length after
 * every edit.
 */
package com.calmebex.market.order.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;

class InvoiceTextWatcher implements TextWatcher {
    final SetInvoiceActivity activity;

    InvoiceTextWatcher(SetInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // On overflow, a toast is shown and the text is cut to its first 100 characters; for
        // example, pasting 130 characters leaves 100.
        if (this.activity.titleEdit.getText().toString().length() > 100) {
            ToastManager.getInstance().show(this.activity.mActivity, R.string.order_invoice_too_long);
            String title = this.activity.titleEdit.getText().toString().substring(0, 100);
            // setText fires afterTextChanged again, but the length is then exactly 100, so this
            // branch is not re-entered. The cursor is then moved to the end of the shortened text.
            this.activity.titleEdit.setText(title);
            this.activity.titleEdit.setSelection(title.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
