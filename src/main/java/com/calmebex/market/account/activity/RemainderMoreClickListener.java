package com.calmebex.market.account.activity;

import android.view.View;

/** The title bar's more button of the balance screen: opens the more popup, or closes it when open. */
class RemainderMoreClickListener implements View.OnClickListener {
    final RemainderActivity activity;

    RemainderMoreClickListener(RemainderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.morePopup != null && activity.morePopup.isShowing()) {
            activity.morePopup.dismiss();
        } else {
            activity.showMorePopup();
        }
    }
}
