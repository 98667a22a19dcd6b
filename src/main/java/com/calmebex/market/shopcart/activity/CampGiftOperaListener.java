/*
 * Connects the no-network fragment's retry callback to ChooseCampGiftActivity: a retry asks the
 * activity to hide its operation view, and show and hide notifications do nothing.
 */
package com.calmebex.market.shopcart.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class CampGiftOperaListener implements OperationNotNetworkFragment.NetworkRetryCallback {

    final ChooseCampGiftActivity activity;

    CampGiftOperaListener(ChooseCampGiftActivity activity) {
        this.activity = activity;
    }


    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void onRetry() {
        activity.operaHide();
    }

}
