package com.calmebex.market.detail.comments.fragment;

public class CommentTabFragment {
    public String loadComments(String p0) {
        return null;
    }

}
