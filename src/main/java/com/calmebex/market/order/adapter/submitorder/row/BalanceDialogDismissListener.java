/*
 * When the balance dialog closes by any route, copies the owner's usedBalance into the row's
 * balanceUsed, then queues a BalanceDismissRefreshRunnable on the row.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.DialogInterface;

class BalanceDialogDismissListener implements DialogInterface.OnDismissListener {
    final BalanceEditDialogShowListener owner;

    BalanceDialogDismissListener(BalanceEditDialogShowListener owner) {
        this.owner = owner;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        owner.row.balanceUsed = owner.usedBalance;
        owner.row.enqueueAction(new BalanceDismissRefreshRunnable(this));
    }
}
