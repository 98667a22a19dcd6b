/*
 * Acts only when the history title bar's fade-out ends, hiding the title bar and the history
 * block. It writes straight to the activity's package-visible fields, which must be set before the
 * animation starts.
 */
package com.calmebex.market.search.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the history title bar has faded out, the emptied history section is hidden.
 */
class LatestBarFadeListener implements Animation.AnimationListener {

    final SearchActivity activity;

    LatestBarFadeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both layouts are hidden only after the fade ends, so the title bar stays visible while
        // it fades.
        activity.latestSearchActionLayout.setVisibility(View.GONE);
        activity.latestSearchLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
