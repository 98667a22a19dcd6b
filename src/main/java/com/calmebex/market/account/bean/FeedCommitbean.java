/*
 * Wraps the feedback answer in ApiResponse and keeps its text in msg, which is empty until set.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;

/** Answer of a feedback. */
public class FeedCommitbean extends ApiResponse<FeedCommitbean> {
    private String msg = "";

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
