package com.calmebex.market.search.view;

import android.view.View;

/**
 * Forwards a click to onShortcutClick with the current filterData; ignored without a listener.
 */
class ShortcutCClickListener implements View.OnClickListener {
    ShortcutCClickListener(ShortcutView view) {
        shortcutView = view;
    }
    @Override
    public void onClick(View v) {
        if (shortcutView.filterListener != null) {
            shortcutView.filterListener.onShortcutClick(shortcutView.filterData);
        }
    }
    final ShortcutView shortcutView;
}
