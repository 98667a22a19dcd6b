package com.calmebex.market.detail.view.timerview;

public class GroupTimerView {
}
