package com.calmebex.market.detail.comments.view;

public class FourthTabListener {
    public FourthTabListener(ObservableViewPager p0) {
    }

}
