/*
 * Keeps what the image send needs until the store reports back, and sends only when the store
 * succeeded. The message goes out with datatype 0 and the body "image:" followed by the local
 * path. Nickname, session uuid, cs type, merchant id and group id are read from the intent at that
 * moment, with 0 for a missing cs type or group id.
 */
package com.calmebex.moumou.service;

import android.content.Intent;

import com.calmebex.moumou.storage.dao.MMMessageDao;

/**
 * Once the outgoing picture is stored, sends it to the chat server as an image message naming the
 * picture.
 */
class MMSendImageCallback implements MMMessageDao.SaveCallback {
    final MMCoreService service;
    final String uuid;
    final String userId;
    final long sendTime;
    final String localPath;
    final Intent intent;

    MMSendImageCallback(MMCoreService service, String uuid, String userId, long sendTime, String localPath, Intent intent) {
        this.service = service;
        this.uuid = uuid;
        this.userId = userId;
        this.sendTime = sendTime;
        this.localPath = localPath;
        this.intent = intent;
    }

    @Override
    public void onSaved(boolean success) {
        if (success) {
            service.sendXmppMessage(userId, sendTime, 0, intent.getStringExtra("fromnickname"), uuid,
                    intent.getStringExtra("sessUuid"), intent.getIntExtra("csType", 0),
                    intent.getStringExtra("merchantId"), intent.getLongExtra("groupid", 0), "image:" + localPath);
        }
    }
}
