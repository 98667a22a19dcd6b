/*
 * Describes the message-list response: paging totals plus a list of messages, each holding its own
 * list of detail entries. The class extends BaseResponse typed on itself, so the body that
 * MessagePreferentialActivity reads through getBody is another instance carrying totalCount,
 * totalPage and data.
 */
package com.calmebex.market.account.message.bean;

import com.calmebex.market.base.BaseResponse;

import java.util.ArrayList;

/**
 * 优惠信息和优惠详情
 */
public class MsgPreferentialInfo extends BaseResponse<MsgPreferentialInfo> {
    /**
     * MessagePreferentialActivity compares these two values with the loaded count and page index
     * to stop paging.
     */
    public int totalCount;  // 总数
    public int totalPage;   // 页数

    /**
     * Starts as an empty list, so getData returns null only if setData was given null.
     */
    public ArrayList<MsgPreferential> data = new ArrayList<>();

    /**
     * 优惠信息
     */
    public class MsgPreferential {
        public String content;          // 简短内容描述
        public String messageID;        // 优惠id
        public String messageTime;      // 消息推送时间
        public String title;            // 标题
        public String jumpUrl;          // 跳转地址
        public String jumpType;         // 跳转类型: app原生还是H5页面 (1原生  2H5)
        public String message_type;     // 消息类型
        public String task_id;          // 优惠任务id
        public String activity_pic;     // 优惠图片
        public String url_type;         // 跳H页面类型 1. app原生优惠详情推荐流  2. app原生优惠详情单品页 3.普通商品详情页
        public String content_id;       // 商品id
        /**
         * An int flag, unlike the string-typed type fields above.
         */
        public int isPast;              // （1：活动已过；0：活动未过）

        public ArrayList<MsgDetails> details = new ArrayList<>();

        public ArrayList<MsgDetails> getDetails() {
            return details;
        }

        public void setDetails(ArrayList<MsgDetails> details) {
            this.details = details;
        }

        /**
         * 优惠详情（children）
         */
        public class MsgDetails {
            public String content;          // 简短内容描述
            public String jumpUrl;          // 跳转地址
            public String url_type;         // 跳H页面类型 1. app原生优惠详情推荐流  2. app原生优惠详情单品页 3.普通商品详情页
            public String content_id;       // 商品id
            public String pic;              // 图片
            public String message_type;     // 消息类型
            public String title;            // 标题
            public String task_id;          // 优惠任务id

            public int isPast;              // （1：活动已过；0：活动未过）
        }
    }

    public ArrayList<MsgPreferentialInfo.MsgPreferential> getData() {
        return data;
    }

    public void setData(ArrayList<MsgPreferentialInfo.MsgPreferential> data) {
        this.data = data;
    }
}
