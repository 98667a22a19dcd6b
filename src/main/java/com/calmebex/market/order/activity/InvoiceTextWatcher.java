package com.calmebex.market.order.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;

/**
 * Caps the invoice title at 100 characters.
 */
class InvoiceTextWatcher implements TextWatcher {
    final SetInvoiceActivity activity;

    InvoiceTextWatcher(SetInvoiceActivity paramSetInvoiceActivity) {
        this.activity = paramSetInvoiceActivity;
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
        // Length counts UTF-16 units. Pasting 105 units shows a toast and keeps the first 100.
        if (this.activity.titleEdit.getText().toString().length() > 100) {
            ToastManager.getInstance().show(this.activity.mActivity, R.string.order_invoice_too_long);
            String str = this.activity.titleEdit.getText().toString().substring(0, 100);
            // setText fires this watcher again, but the new length is exactly 100, so the second
            // pass does nothing.
            this.activity.titleEdit.setText(str);
            // Moves the cursor to the end, since setText would otherwise reset it.
            this.activity.titleEdit.setSelection(str.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }
}
