/*
 * Routes a confirm tap on the shortcut view to onConfirm of its action listener with the view's
 * filterData, or does nothing without a listener.
 */
package com.calmebex.market.search.view;

import android.view.View;

/**
 * Confirm of the shortcut filter: the group's picks are applied.
 */
class ShortcutConfirmClickListener implements View.OnClickListener {

    final ShortcutView view;

    ShortcutConfirmClickListener(ShortcutView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.actionListener != null) {
            view.actionListener.onConfirm(view.filterData);
        }
    }
}
