/*
 * Click listener for the delete list's footer button that passes the action on to the callback's
 * onClear. The stored holder is never read.
 */
package com.calmebex.market.order.activity;

import android.view.View;

class VVIPCardCancelClickListener implements View.OnClickListener {
    final VVIPCardSelectionDelFragment.DelCardViewHolder.DelFooterHolder holder;
    final VVIPCardSelectionDelFragment.DelCallback callback;

    VVIPCardCancelClickListener(VVIPCardSelectionDelFragment.DelCardViewHolder.DelFooterHolder holder,
                                VVIPCardSelectionDelFragment.DelCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // With a null callback the click does nothing.
        if (callback != null) callback.onClear();
    }
}
