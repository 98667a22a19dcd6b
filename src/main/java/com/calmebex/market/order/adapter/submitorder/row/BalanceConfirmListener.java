/*
 * Confirm button handler that checks the typed balance against the range zero to the owner's
 * ableBalance. Each rejected case shows its own toast. On success it stores the value in the owner
 * and dismisses the dialog, whose dismiss listener passes that value to the row.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;

class BalanceConfirmListener implements View.OnClickListener {
    final BalanceEditDialogShowListener owner;
    final MaterialDialog dialog;

    BalanceConfirmListener(BalanceEditDialogShowListener owner, MaterialDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        try {
            if (Utils.isEmpty(owner.balanceEdit.getText().toString())) {
                ToastUtils.showShortToastRes(R.string.balance_edit_dialog_empty);
            } else {
                // A parse failure such as "1.2.3" lands in the catch below and gets the same
                // not-correct toast as a negative value.
                double value = Double.parseDouble(owner.balanceEdit.getText().toString());
                if (value < 0) {
                    ToastUtils.showShortToastRes(R.string.balance_edit_dialog_not_correct);
                } else if (value > owner.ableBalance) {
                    ToastUtils.showShortToastRes(R.string.balance_edit_dialog_out_of_able);
                } else {
                    // Stored before dismissing, because the dismiss listener reads usedBalance
                    // when the dialog closes.
                    owner.usedBalance = value;

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        } catch (Exception e) {
            ToastUtils.showShortToastRes(R.string.balance_edit_dialog_not_correct);
        }
    }
}
