/*
 * Click handler bound to one identity row's view holder; each click sets the holder's name input
 * to an empty string, leaving the identity number untouched.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;

class ClearNameListener implements View.OnClickListener {
    final SubmitOrderIdentityRow identityRow;
    final SubmitOrderIdentityRow.ViewHolder holder;

    ClearNameListener(SubmitOrderIdentityRow identityRow, SubmitOrderIdentityRow.ViewHolder holder) {
        this.identityRow = identityRow;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.nameInput.setText("");
    }
}
