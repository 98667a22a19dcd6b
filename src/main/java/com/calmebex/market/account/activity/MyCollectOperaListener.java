/*
 * No-network retry callback for the favorites screen: a retry only calls operaHide on
 * MyCollectActivity, and the show and hide hooks do nothing.
 */
package com.calmebex.market.account.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class MyCollectOperaListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final MyCollectActivity myCollectActivity;

    MyCollectOperaListener(MyCollectActivity activity) {
        myCollectActivity = activity;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void onRetry() {
        myCollectActivity.operaHide();
    }
}
