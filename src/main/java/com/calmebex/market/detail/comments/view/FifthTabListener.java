package com.calmebex.market.detail.comments.view;

public class FifthTabListener {
    public FifthTabListener(ObservableViewPager p0) {
    }

}
