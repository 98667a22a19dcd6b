/*
 * On a long press, asks the contact screen to show its delete dialog for that merchant.
 */
package com.calmebex.moumou.main.contact.activity;

import com.calmebex.moumou.main.contact.adapter.MMContactAdapter;
import com.calmebex.moumou.storage.bean.MMMerchantBean;

/** A long press on a merchant asks whether to delete its conversation. */
class MMContactLongClickListener implements MMContactAdapter.OnItemLongClickListener {
    private final MMContactActivity activity;

    MMContactLongClickListener(MMContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(MMMerchantBean merchant, int position) {
        activity.showDeleteDialog(merchant);
        // Returning true marks the long press as handled, so no ordinary click follows it.
        return true;
    }
}
