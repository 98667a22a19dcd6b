/*
 * Click handler bound to one identity row's view holder; each click sets the holder's identity
 * number input to an empty string, leaving the name untouched.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;

class ClearNoListener implements View.OnClickListener {
    final SubmitOrderIdentityRow identityRow;
    final SubmitOrderIdentityRow.ViewHolder holder;

    ClearNoListener(SubmitOrderIdentityRow identityRow, SubmitOrderIdentityRow.ViewHolder holder) {
        this.identityRow = identityRow;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.identityInput.setText("");
    }
}
