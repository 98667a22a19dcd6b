/*
 * Acts only when a clear-history animation ends; start and repeat do nothing. It writes straight
 * to the activity's package-visible latestSearchCateContent, so that view must exist before the
 * animation runs.
 */
package com.calmebex.market.search.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the history tags have shrunk into the clear button, they are removed and their row hidden.
 */
class ClearHistoryAnimationListener implements Animation.AnimationListener {

    final SearchActivity activity;

    ClearHistoryAnimationListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The tags are removed before the row is hidden, so the row is already empty if it is
        // shown again later.
        activity.latestSearchCateContent.removeAllViews();
        activity.latestSearchCateContent.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
