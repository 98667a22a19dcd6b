/*
 * Passes a tapped merchant to the contact screen's onMerchantSelected. When the screen's
 * isUnavailableId check rejects the merchant's id, the tap does nothing.
 */
package com.calmebex.moumou.main.contact.activity;

import com.calmebex.moumou.main.contact.adapter.MMContactAdapter;
import com.calmebex.moumou.storage.bean.MMMerchantBean;

/** A tap on a merchant opens its chat, unless its id is not a real merchant's. */
class MMContactItemClickListener implements MMContactAdapter.OnItemClickListener {
    private final MMContactActivity activity;

    MMContactItemClickListener(MMContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(MMMerchantBean merchant, int position) {
        if (!activity.isUnavailableId(merchant.getMerchantId())) {
            activity.onMerchantSelected(merchant);
        }
    }
}
