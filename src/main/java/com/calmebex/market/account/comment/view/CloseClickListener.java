/*
 * Dismisses the owning InfoDialog when clicked; InfoDialog attaches it to the dialog's close text
 * view.
 */
package com.calmebex.market.account.comment.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final InfoDialog owner;

    CloseClickListener(InfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
