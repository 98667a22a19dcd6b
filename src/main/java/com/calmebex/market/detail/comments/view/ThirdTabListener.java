package com.calmebex.market.detail.comments.view;

public class ThirdTabListener {
    public ThirdTabListener(ObservableViewPager p0) {
    }

}
