package com.calmebex.market.home.fragment;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final HomeFragment controller;

    SearchClickListener(HomeFragment controller) {
        this.controller = controller;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // A click opens search whichever hint is showing.
        this.controller.openSearch();
    }
}
