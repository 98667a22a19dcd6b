/*
 * Handles the host's answer to an entered card number. onSelect closes the input dialog, inserts a
 * copy of the card at the add position, records it as the selected card and sets up the delayed
 * finish through AddCardAnimationFinishListener. onRefresh keeps the dialog open and brings the
 * keyboard back.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.order.bean.VVIPCardDetailBean;

class AddCardResultCallback implements VVIPCardSelectionSelFragment.SelectListener {
    final DialogInterface dialog;
    final AddCardDialogCallback parent;

    AddCardResultCallback(AddCardDialogCallback parent, DialogInterface dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onSelect(VVIPCardDetailBean.VVIPCardDetail card) {
        dialog.dismiss();
        // AddCardAnimationFinishListener runs at once, or when the list's running animations end.
        parent.parent.owner.recyclerView.getItemAnimator().isRunning(new AddCardAnimationFinishListener(this));
        // Either way the card is inserted at position and copied into selectedCard.
        VVIPCardDetailBean.VVIPCardDetail d = new VVIPCardDetailBean.VVIPCardDetail();
        // d is a fresh object, so the list row and selectedCard each hold their own copy of the
        // number and cellphone.
        d.setCardNum(card.getCardNum());
        d.setCellphone(card.getCellphone());


        parent.parent.owner.selectedCard.setCardNum(card.getCardNum());
        parent.parent.owner.selectedCard.setCellphone(card.getCellphone());
        // The card is inserted at the add row's position. For example, cards [A, B, C] with
        // position 1 become [A, new, B, C].
        parent.parent.owner.cards.add(parent.parent.position, d);


        // The same position is used for the data insert and for notifyItemInserted, so the insert
        // animation matches the list contents.
        parent.parent.owner.notifyItemInserted(parent.parent.position);
    }

    @Override
    public void onRefresh() {
        // Without a MaterialDialog that has a custom view, nothing happens here, including the
        // guard reset.
        if (dialog instanceof MaterialDialog) {
            View layout = ((MaterialDialog) dialog).getCustomView();
            if (layout != null) {
                EditText editText = (EditText) layout.findViewById(R.id.et_card_no);
                // ShowKeyboardRunnable re-requests the keyboard for the card number field 250 ms
                // later.
                editText.postDelayed(new ShowKeyboardRunnable(this, editText), 250);
                parent.parent.owner.editable = false;
            }
        }
    }
}
