/*
 * Forwards the dialog's dismiss event to the DialogListener's onDismiss. For AddCardDialogCallback
 * this releases the adapter's editable guard.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;

class CardDialogDismissListener implements DialogInterface.OnDismissListener {
    final VVIPCardSelectionSelFragment.DialogListener callback;
    final VVIPCardSelectionSelFragment.SelCardAdapter owner;

    CardDialogDismissListener(VVIPCardSelectionSelFragment.SelCardAdapter owner, VVIPCardSelectionSelFragment.DialogListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // With a null callback, dismissal has no further effect.
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
