package com.calmebex.market.detail.activity;

import android.view.ViewTreeObserver;

/**
 * Once the title view is laid out, its indicator is put under the first tab title; it then
 * stops listening.
 */
class MerDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MerDetailActivity activity;

    MerDetailLayoutListener(MerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.titleView.setIndecatorLeft(0);
    }
}
