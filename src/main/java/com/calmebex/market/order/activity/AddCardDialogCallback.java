/*
 * Receives the add-card dialog's events. It keeps the typed number and resets the adapter's
 * editable guard on dismiss. On confirm it either rejects a number already in the list or passes
 * the number to the host activity's showDialog, together with an AddCardResultCallback that
 * completes the flow.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;

import com.calmebex.market.R;
import com.calmebex.market.order.bean.VVIPCardDetailBean;
import com.calmebex.market.utils.ToastUtils;

class AddCardDialogCallback implements VVIPCardSelectionSelFragment.DialogListener {
    String cardNo;

    final AddCardClickListener parent;

    AddCardDialogCallback(AddCardClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onInput(CharSequence input) {
        // The input is stored as a String so that onShow can compare it with equals against each
        // card's number.
        cardNo = input + "";
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {
        parent.owner.editable = false;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // This onShow is the confirm hook that CardDialogConfirmClickListener calls, not the
        // window-shown event. The loop stops at the first card with the same number.
        boolean exist = false;
        for (VVIPCardDetailBean.VVIPCardDetail d : parent.owner.cards) {
            if (cardNo != null && cardNo.equals(d.getCardNum())) {
                exist = true;
                break;
            }
        }

        // A duplicate number leaves the dialog open and releases the guard, so the user can edit
        // the number and confirm again.
        if (exist) {
            parent.owner.editable = false;
            ToastUtils.showShortToastRes(R.string.vvip_card_selection_add_card_failed);
        } else {
            ((VVIPCardSelectionFragment.SelectionHost) parent.owner.activity).showDialog(cardNo, new AddCardResultCallback(this, dialog));
        }
    }
}
