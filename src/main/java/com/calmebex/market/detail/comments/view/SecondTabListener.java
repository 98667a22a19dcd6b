package com.calmebex.market.detail.comments.view;

public class SecondTabListener {
    public SecondTabListener(ObservableViewPager p0) {
    }

}
