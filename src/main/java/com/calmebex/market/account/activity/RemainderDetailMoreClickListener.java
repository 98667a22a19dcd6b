package com.calmebex.market.account.activity;

import android.view.View;

/** The title bar's more button of the withdrawal detail: shows the more popup. */
class RemainderDetailMoreClickListener implements View.OnClickListener {
    final RemainderDetailActivity activity;

    RemainderDetailMoreClickListener(RemainderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMorePopup();
    }
}
