/*
 * Lists the feedback kinds as id and description pairs for the user to pick from. The list starts
 * empty and each FeedType's strings start empty, so an unfilled answer shows no kinds rather than
 * failing on null.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;

import java.util.ArrayList;

/** The kinds of feedback. */
public class FeedTypeBean extends ApiResponse<FeedTypeBean> {
    private ArrayList<FeedType> list = new ArrayList<>();

    public ArrayList<FeedType> getList() { return list; }
    public void setList(ArrayList<FeedType> list) { this.list = list; }

    public static class FeedType {
        private String id = "";
        private String desc = "";

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getDesc() { return desc; }
        public void setDesc(String desc) { this.desc = desc; }
    }
}
