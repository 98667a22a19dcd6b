/*
 * Toggles an ExpandableView on click, collapsing it when isExpanded reports true and expanding it
 * otherwise.
 */
package com.calmebex.market.view;

import android.view.View;

class ExpandableClickListener implements View.OnClickListener {

    final ExpandableView expandableView;

    ExpandableClickListener(ExpandableView expandableView){
        this.expandableView = expandableView;
    }

    @Override
    public void onClick(View v) {
        if (expandableView.isExpanded()) {
            expandableView.collapse();
        } else {
            expandableView.expand();
        }
    }
}
