/*
 * Watches the balance input and rewrites it in place. A value above the owner's ableBalance is
 * replaced by that limit with two decimals, and any other text is cut to two decimal places.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.text.Editable;
import android.text.TextWatcher;

import com.calmebex.market.R;
import com.calmebex.market.utils.ToastUtils;

class BalanceInputWatcher implements TextWatcher {
    final BalanceEditDialogShowListener owner;

    BalanceInputWatcher(BalanceEditDialogShowListener owner) {
        this.owner = owner;
    }

    private void setText(String newText) {
        // Detaching first stops the rewrite from re-entering afterTextChanged.
        owner.balanceEdit.removeTextChangedListener(this);
        owner.balanceEdit.setText(newText);
        owner.balanceEdit.addTextChangedListener(this);
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override public void afterTextChanged(Editable s) {
        String num = s.toString();
        double value = 0f;
        try {
            // Unparseable text such as "" or "." keeps value at 0, so it skips the cap and reaches
            // only the decimal check.
            value = Double.parseDouble(num);
        } catch (Exception e) {

        }

        if (value > owner.ableBalance) {
            String newNum = String.format("%.2f", owner.ableBalance);
            setText(newNum);
            owner.balanceEdit.setSelection(newNum.length());
            ToastUtils.showShortToastRes(R.string.balance_edit_dialog_out_of_able_toast);
        } else {
            int zeroIndex = num.indexOf('.');

            // keep at most two decimal places
            if (zeroIndex != -1) {
                if ((num.length() - zeroIndex - 1) > 2) {
                    // For example, "3.14159" has the dot at index 1 and five digits after it, so
                    // it becomes substring(0, 4), which is "3.14".
                    String newNum = s.toString().substring(0, zeroIndex + 3);
                    setText(newNum);
                    owner.balanceEdit.setSelection(newNum.length());
                }
            }
        }
    }
}
