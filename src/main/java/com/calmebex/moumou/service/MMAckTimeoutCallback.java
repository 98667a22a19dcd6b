/*
 * Runs once the ack wait for one sent message is over. It asks the message store to mark the
 * message with this uuid as failed if it is still sending, and it logs the uuid and merchant id
 * only when that call returns true.
 */
package com.calmebex.moumou.service;

import com.calmebex.moumou.storage.dao.MMMessageDao;
import com.calmebex.moumou.utils.LogUtils;

/**
 * A message still sending when the ack time is over counts as failed.
 */
class MMAckTimeoutCallback implements Runnable {
    final MMCoreService service;
    final String merchantId;
    final String uuid;
    final String userId;
    final long sendTime;

    MMAckTimeoutCallback(MMCoreService service, String merchantId, String uuid, String userId, long sendTime) {
        this.service = service;
        this.merchantId = merchantId;
        this.uuid = uuid;
        this.userId = userId;
        this.sendTime = sendTime;
    }

    @Override
    public void run() {
        if (MMMessageDao.getInstance().markFailedIfSending(uuid)) {
            LogUtils.log("message " + uuid + " to " + merchantId + " not acknowledged");
        }
    }
}
