/*
 * Settings response whose getData returns the nested body's MsgSetting list, or null without a
 * body. isSubscribe holds the same 1/0 flag that MessageApi.updateMessageSetting sends.
 */
package com.calmebex.market.account.message.bean;

import com.calmebex.market.base.ApiResponse;

import java.util.List;

public class NetMessageSetting extends ApiResponse<NetMessageSetting> {
    public List<MsgSetting> data;

    public List<MsgSetting> getData() {
        return body != null ? body.data : null;
    }

    public static class MsgSetting {
        public String type = "";
        public int isSubscribe = 0;
        public String name = "";
    }
}
