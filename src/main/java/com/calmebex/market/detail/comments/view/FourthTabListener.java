package com.calmebex.market.detail.comments.view;

public class FourthTabListener {
}
