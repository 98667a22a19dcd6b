/*
 * Fetches a message count with an empty request body, keeps the first response, and copies only
 * the count from later ones.
 */
package com.calmebex.market.account.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.account.message.bean.NetMessageCount;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.model.BaseData;

public class MessageCount extends BaseData<NetMessageCount> {

    private static MessageCount mInstance = new MessageCount();

    public static MessageCount oneInstance() {
        return mInstance;
    }

    @Override
    protected String prepareRequestUrl(int action) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.messageGetMessageCount;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int action) {
        return new ArrayMap<>();
    }

    @Override
    public void feedBody(int action, NetMessageCount body) {
        if (this.body == null) {
            super.feedBody(action, body);
        } else {
            this.body.setCount(body.getCount());
            setChanged();
        }
    }

    @Override
    public void clear() {
        // The body is dropped before the base clear, so getMessageCount reads 0 until the next
        // response arrives.
        this.body = null;
        super.clear();
    }

    public boolean asyncGetMessageCount() {
        return postRequest(0, false, false);
    }

    public int getMessageCount() {
        // Returns 0 while no response is held.
        return body != null ? body.getCount() : 0;
    }

}
