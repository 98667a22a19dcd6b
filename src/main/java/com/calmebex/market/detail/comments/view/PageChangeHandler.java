package com.calmebex.market.detail.comments.view;

public class PageChangeHandler {
    public PageChangeHandler(ObservableViewPager p0) {
    }

}
