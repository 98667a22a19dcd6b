/*
 * Clears InfoDialog's dialog reference after any dismissal, so the next showInfo call builds a
 * fresh Dialog.
 */
package com.calmebex.market.account.comment.view;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final InfoDialog owner;

    DialogDismissListener(InfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.mDialog = null;
    }
}
