/*
 * Toggles the concessions view on each click, expanding it when collapsed and collapsing it when
 * expanded, and flips the expanded flag only after that call returns.
 */
package com.calmebex.market.view;

import android.view.View;

class ConcessionsClickListener implements View.OnClickListener {

    private final SlideDownViewForConcessions concessionsView;

    ConcessionsClickListener(SlideDownViewForConcessions concessionsView) {
        this.concessionsView = concessionsView;
    }

    @Override
    public void onClick(View view) {
        if (!concessionsView.expanded) {
            concessionsView.expand();
        } else {
            concessionsView.collapse();
        }
        concessionsView.expanded = !concessionsView.expanded;
    }
}
