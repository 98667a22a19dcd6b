/*
 * Wraps a shortcut button's own click listener so that the row acts as a single-choice toggle over
 * the factory's shortcut layout.
 */
package com.calmebex.market.search.view;

import android.view.View;

/**
 * A shortcut filter button: only the tapped button of the row stays highlighted, then the
 * button's own listener runs. Blank buttons (no tag) do nothing.
 */
class ShortcutButtonClickListener implements View.OnClickListener {

    final ShortcutFilterFactory factory;
    final View.OnClickListener listener;

    ShortcutButtonClickListener(ShortcutFilterFactory factory, View.OnClickListener listener) {
        this.factory = factory;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() == null || listener == null) {
            return;
        }
        // Read before the row is cleared, so tapping a button that is already selected leaves no
        // button highlighted, and the wrapped listener still runs.
        boolean selected = !v.isSelected();
        if (factory.getShortcutLayout() != null) {
            for (int i = 0; i < factory.getShortcutLayout().getChildCount(); i++) {
                factory.getShortcutLayout().getChildAt(i).setSelected(false);
            }
        }
        v.setSelected(selected);
        listener.onClick(v);
    }
}
