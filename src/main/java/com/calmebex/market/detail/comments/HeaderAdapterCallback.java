package com.calmebex.market.detail.comments;

public class HeaderAdapterCallback {
    public HeaderAdapterCallback(CommentDetailsActivity p0) {
    }

}
