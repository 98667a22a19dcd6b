/*
 * Paged message list response. The getters read totals and items from the nested body and signal a
 * missing body with -1 for counts or null for the list.
 */
package com.calmebex.market.account.message.bean;

import com.calmebex.market.base.ApiResponse;

import java.util.List;

public class NetMessageList extends ApiResponse<NetMessageList> {
    public int totalCount;
    public int totalPage;
    public List<MsgDetail> data;

    public int getTotalCount() {
        // The -1 separates a missing body from a real total of 0; getTotalPage below uses the same
        // rule.
        return body != null ? body.totalCount : -1;
    }

    public int getTotalPage() {
        return body != null ? body.totalPage : -1;
    }

    public List<MsgDetail> getData() {
        return body != null ? body.data : null;
    }

    /**
     * One message entry. Every String field starts as empty and jumpType starts at 0.
     */
    public static class MsgDetail {
        public int jumpType = 0;
        public String messageID = "";
        public String messageTime = "";
        public String title = "";
        public String content = "";
        public String goodsId = "";
        public String goodsPic = "";
        public String orderId = "";
        public String jumpUrl = "";
        public String subOrdersId = "";
        public String ogSeq = "";
    }
}
