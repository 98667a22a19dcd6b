/*
 * Sends navigation-bar button taps to onShake, so taps follow the same throttling and loading
 * checks as shakes.
 */
package com.calmebex.market.common.shake.activity;

import android.view.View;

class ShakeClickListener implements View.OnClickListener {
    final ShakeActivity activity;

    ShakeClickListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onShake();
    }
}
