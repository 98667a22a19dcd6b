/*
 * Holds a copy of every field of one outgoing message until the store reports back, then passes
 * them unchanged to sendXmppMessage.
 */
package com.calmebex.moumou.service;

import com.calmebex.moumou.storage.dao.MMMessageDao;

/**
 * Once the outgoing text is stored, sends it to the chat server.
 */
class MMSendMessageCallback implements MMMessageDao.SaveCallback {
    final MMCoreService service;
    final String uuid;
    final String userId;
    final long sendTime;
    final int datatype;
    final String nickName;
    final String sessUuid;
    final int csType;
    final String merchantId;
    final long groupId;
    final String body;

    MMSendMessageCallback(MMCoreService service, String uuid, String userId, long sendTime, int datatype,
                          String nickName, String sessUuid, int csType, String merchantId, long groupId, String body) {
        this.service = service;
        this.uuid = uuid;
        this.userId = userId;
        this.sendTime = sendTime;
        this.datatype = datatype;
        this.nickName = nickName;
        this.sessUuid = sessUuid;
        this.csType = csType;
        this.merchantId = merchantId;
        this.groupId = groupId;
        this.body = body;
    }

    @Override
    public void onSaved(boolean success) {
        // A failed store sends nothing, so this path never sends a message that was not stored
        // locally.
        if (success) {
            service.sendXmppMessage(userId, sendTime, datatype, nickName, uuid, sessUuid, csType, merchantId, groupId, body);
        }
    }
}
