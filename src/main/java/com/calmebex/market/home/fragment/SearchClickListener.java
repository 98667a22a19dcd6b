package com.calmebex.market.home.fragment;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final HomeFragment controller;

    SearchClickListener(HomeFragment controller) {
        this.controller = controller;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The back-to-top button: scrolls the home list to its top.
        this.controller.resetScrollState();
    }
}
