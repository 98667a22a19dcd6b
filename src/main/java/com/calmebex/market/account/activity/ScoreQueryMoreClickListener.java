package com.calmebex.market.account.activity;

import android.view.View;

/** The title bar's more button of the points screen: opens the more menu, or closes it when open. */
class ScoreQueryMoreClickListener implements View.OnClickListener {
    final ScoreQueryActivity activity;

    ScoreQueryMoreClickListener(ScoreQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.moreMenu != null && activity.moreMenu.isShowing()) {
            activity.moreMenu.dismiss();
        } else {
            activity.showMoreMenu();
        }
    }
}
