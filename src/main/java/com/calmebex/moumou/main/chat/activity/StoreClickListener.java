/*
 * Holds the chat activity and, on a tap, passes it and the text of its merchantId to the host
 * implementation returned by MMGlobal.getInitImpl(), which opens the page.
 */
package com.calmebex.moumou.main.chat.activity;

import android.view.View;

import com.calmebex.moumou.global.MMGlobal;

/** The store button opens the merchant's page in the host app. */
class StoreClickListener implements View.OnClickListener {
    private final MMChatActivity activity;

    StoreClickListener(MMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MMGlobal.getInitImpl().setMerDetailActivity(activity, String.valueOf(activity.merchantId));
    }
}
