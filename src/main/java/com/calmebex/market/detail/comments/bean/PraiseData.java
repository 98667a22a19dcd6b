package com.calmebex.market.detail.comments.bean;

public class PraiseData {
}
