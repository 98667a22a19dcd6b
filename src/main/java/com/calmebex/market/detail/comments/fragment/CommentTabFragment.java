package com.calmebex.market.detail.comments.fragment;

public class CommentTabFragment {
}
