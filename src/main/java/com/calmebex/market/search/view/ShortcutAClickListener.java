package com.calmebex.market.search.view;

import android.view.View;

/**
 * Forwards a click to onFilterClick with the current filterData; ignored without a listener.
 */
class ShortcutAClickListener implements View.OnClickListener {
    ShortcutAClickListener(ShortcutView view) {
        shortcutView = view;
    }
    @Override
    public void onClick(View v) {
        if (shortcutView.filterListener != null) {
            shortcutView.filterListener.onFilterClick(shortcutView.filterData);
        }
    }
    final ShortcutView shortcutView;
}
