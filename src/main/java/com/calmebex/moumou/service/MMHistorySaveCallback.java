/*
 * Receives the store's result for one conversation's history and logs, with the merchant and user
 * ids, whether it was stored. It takes no other action.
 */
package com.calmebex.moumou.service;

import com.calmebex.moumou.storage.dao.MMMessageDao;
import com.calmebex.moumou.utils.LogUtils;

/**
 * A conversation's history is stored: the next queued history request goes out.
 */
class MMHistorySaveCallback implements MMMessageDao.SaveCallback {
    final MMCoreService service;
    final String userId;
    final String merchantId;

    MMHistorySaveCallback(MMCoreService service, String userId, String merchantId) {
        this.service = service;
        this.userId = userId;
        this.merchantId = merchantId;
    }

    @Override
    public void onSaved(boolean success) {
        LogUtils.log("history of " + merchantId + " for " + userId + (success ? " stored" : " not stored"));
    }
}
