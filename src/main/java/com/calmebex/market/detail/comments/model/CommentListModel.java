package com.calmebex.market.detail.comments.model;

public class CommentListModel {
}
