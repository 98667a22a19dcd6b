package com.calmebex.market.detail.comments.view;

public class FirstTabListener {
    public FirstTabListener(ObservableViewPager p0) {
    }

}
