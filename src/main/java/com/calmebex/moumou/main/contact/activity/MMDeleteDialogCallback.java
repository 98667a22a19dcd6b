/*
 * Runs when the delete dialog's button is pressed. It deletes the merchant row and all its message
 * rows for that user from the chat database, then drops the merchant from the contact list.
 */
package com.calmebex.moumou.main.contact.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.moumou.storage.bean.MMMerchantBean;
import com.calmebex.moumou.storage.db.ChatDatabase;

/** Confirming the delete dialog removes the merchant and its messages of this user. */
class MMDeleteDialogCallback implements MaterialDialog.SingleButtonCallback {
    private final MMContactActivity activity;
    private final MMMerchantBean merchant;

    MMDeleteDialogCallback(MMContactActivity activity, MMMerchantBean merchant) {
        this.activity = activity;
        this.merchant = merchant;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // The same user id and merchant id pair selects the rows in both tables, so the merchant
        // and its messages go together.
        String[] args = new String[]{merchant.getUserId(), merchant.getMerchantId()};
        ChatDatabase db = ChatDatabase.getInstance();
        db.getWritableDatabase().delete(ChatDatabase.T_MERCHANT, "userid = ? AND merchant_id = ?", args);
        db.getWritableDatabase().delete(ChatDatabase.T_MESSAGE, "userid = ? AND merchant_id = ?", args);
        // The list row is removed only after both database deletes have returned.
        activity.adapter.remove(merchant);
    }
}
