package com.calmebex.market.detail.comments.model;

public class CommentListModel {
    private String body;
    private int errorCode;
    private String errorDesc;
    public String getBody() {
        return body;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String requestComments(String p0) {
        return null;
    }

}
