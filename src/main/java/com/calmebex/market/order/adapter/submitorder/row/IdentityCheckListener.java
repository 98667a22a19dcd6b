/*
 * Reacts to the identity confirm box only when the row has flagged a press, so changes not
 * preceded by that flag pass through without effect, and the flag is cleared on each handled
 * change. Checking sends the typed name and number to submitIdentity. Unchecking re-enables both
 * inputs, restores the row's stored name and number, resets the box label and reports the change
 * to the row's callback if one is set.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.widget.CompoundButton;

import com.calmebex.market.R;

class IdentityCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SubmitOrderIdentityRow identityRow;
    final SubmitOrderIdentityRow.ViewHolder holder;

    IdentityCheckListener(SubmitOrderIdentityRow identityRow, SubmitOrderIdentityRow.ViewHolder holder) {
        this.identityRow = identityRow;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Clearing the flag first means one press leads to at most one handled change.
        if (identityRow.isPressed()) {
            identityRow.setPressed(false);
            if (isChecked) {
                // to confirm
                String name = holder.nameInput.getText().toString();
                String no = holder.identityInput.getText().toString();
                identityRow.submitIdentity(holder, name, no);
            } else {
                identityRow.setChecked(false);
                // to change
                holder.nameInput.setEnabled(!isChecked);
                holder.identityInput.setEnabled(!isChecked);
                holder.nameInput.setText(identityRow.getName());
                holder.identityInput.setText(identityRow.getNo());
                holder.confirmBox.setText(R.string.submit_order_identity_confirm);

                if (identityRow.callback != null) {
                    identityRow.callback.onIdentityChanged(isChecked, identityRow.getName(), identityRow.getNo());
                }
            }
        }
    }
}
