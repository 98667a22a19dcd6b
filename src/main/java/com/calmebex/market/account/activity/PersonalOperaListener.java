/*
 * No-network retry callback for the personal screen: a retry only calls operaHide on
 * PersonalActivity, and the show and hide hooks do nothing.
 */
package com.calmebex.market.account.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class PersonalOperaListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final PersonalActivity personalActivity;

    PersonalOperaListener(PersonalActivity activity) {
        personalActivity = activity;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void onRetry() {
        personalActivity.operaHide();
    }
}
