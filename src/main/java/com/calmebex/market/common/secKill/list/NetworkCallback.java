/*
 * Links the no-network screen to MyReminderFragment: show and hide do nothing, and a retry only
 * calls the fragment's operaHide.
 */
package com.calmebex.market.common.secKill.list;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class NetworkCallback implements OperationNotNetworkFragment.NetworkRetryCallback {

    final MyReminderFragment fragment;

    NetworkCallback(MyReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void onRetry() {
        fragment.operaHide();
    }
}
