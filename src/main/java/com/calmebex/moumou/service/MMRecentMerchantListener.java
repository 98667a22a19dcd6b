/*
 * Network-connect listener for the core service: it reconnects the chat, then asks the service for
 * the recent merchants of the logged-in user.
 */
package com.calmebex.moumou.service;

import com.calmebex.moumou.global.MMAdminUser;
import com.calmebex.moumou.utils.AppUtils;
import com.calmebex.moumou.utils.MMNetStateObserver;

/**
 * When the network is back: reconnects the chat and fetches the recent merchants again.
 */
class MMRecentMerchantListener implements MMNetStateObserver.ConnectListener {
    final MMCoreService service;

    MMRecentMerchantListener(MMCoreService service) {
        this.service = service;
    }

    @Override
    public void onConnected() {
        MMXmppManager.getInstance().reconnect();
        String userId = MMAdminUser.get().getUserId();
        // With no user id, only the reconnect happens.
        if (!AppUtils.isEmpty(userId)) {
            service.requestRecentMerchants(userId);
        }
    }
}
