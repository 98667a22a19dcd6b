/*
 * Routes a reset tap on the shortcut view to onReset of its action listener and passes the view's
 * filterData; without a listener the tap is ignored.
 */
package com.calmebex.market.search.view;

import android.view.View;

/**
 * Reset of the shortcut filter: the group's picks are cleared.
 */
class ShortcutResetClickListener implements View.OnClickListener {

    final ShortcutView view;

    ShortcutResetClickListener(ShortcutView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.actionListener != null) {
            view.actionListener.onReset(view.filterData);
        }
    }
}
