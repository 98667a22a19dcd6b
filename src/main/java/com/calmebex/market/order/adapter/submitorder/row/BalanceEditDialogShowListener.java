/*
 * Prepares the balance-edit dialog each time it is shown. It parses the used and usable balances
 * from the Amount, prefills the input, and attaches the input watcher, the cancel and confirm
 * button handlers and the dismiss listener. usedBalance, ableBalance and balanceEdit are shared
 * state that those helpers read and write, so onShow has to run before any of them. Closing the
 * dialog hands usedBalance to the row.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.order.bean.Amount;

class BalanceEditDialogShowListener implements DialogInterface.OnShowListener {
    double usedBalance;
    double ableBalance;
    EditText balanceEdit;
    final SubmitOrderCouponCardRow row;
    final Amount amount;
    private TextWatcher inputWatcher;

    BalanceEditDialogShowListener(SubmitOrderCouponCardRow row, Amount amount) {
        this.row = row;
        this.amount = amount;

        // Created once so that the remove-then-add in onShow never stacks a second copy when the
        // dialog is shown again.
        inputWatcher = new BalanceInputWatcher(this);
    }

    @Override public void onShow(final DialogInterface dialog) {
        if (!(dialog instanceof MaterialDialog)) {
            return;
        }

        // Reset before parsing so that a missing or malformed amount string, caught below, leaves
        // zero.
        usedBalance = 0f;
        ableBalance = 0f;
        try {
            usedBalance = Double.parseDouble(amount.getAccount_balance_used());
        } catch (Exception e) {
            usedBalance = 0f;
        }
        try {
            ableBalance = Double.parseDouble(amount.getAccount_balance_able_used());
        } catch (Exception e) {
            ableBalance = 0f;
        }

        MaterialDialog mdialog = (MaterialDialog)dialog;

        // With cancel and outside touch disabled, only the cancel and confirm buttons close the
        // dialog.
        mdialog.setCancelable(false);
        mdialog.setCanceledOnTouchOutside(false);

        View mdDialogView = mdialog.getCustomView();
        mdialog.setOnDismissListener(new BalanceDialogDismissListener(this));

        if (mdDialogView != null) {

            Spanned memo = Html.fromHtml(
                    String.format(row.getContext().getString(R.string.balance_edit_dialog_memo),
                            amount.getAccount_balance_able_used()));

            ((TextView)mdDialogView.findViewById(R.id.tv_memo)).setText(memo);

            balanceEdit = (EditText)mdDialogView.findViewById(R.id.et_balance_use);

            balanceEdit.removeTextChangedListener(inputWatcher);
            balanceEdit.addTextChangedListener(inputWatcher);

            // A zero used balance prefills the usable amount; for example, used "0" and usable
            // "12.5" put "12.5" in the field.
            if (usedBalance == 0f) {
                balanceEdit.setText(""+ableBalance);
            } else {
                balanceEdit.setText(""+usedBalance);
            }

            View cancelBtn = mdDialogView.findViewById(R.id.tv_cancel);
            cancelBtn.setOnClickListener(new BalanceCancelListener(this, mdialog));

            View confirmBtn = mdDialogView.findViewById(R.id.tv_confirm);
            confirmBtn.setOnClickListener(new BalanceConfirmListener(this, mdialog));
        }
    }
}
