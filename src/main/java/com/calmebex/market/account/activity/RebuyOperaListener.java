/*
 * No-network retry callback for the rebuy list. A retry calls operaHide, shows the loading dialog
 * and refetches the list through asyncGetRebuylist, while the show and hide hooks do nothing.
 */
package com.calmebex.market.account.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.utils.progress.LoadingDialog;

class RebuyOperaListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final RebuyActivity rebuyActivity;

    RebuyOperaListener(RebuyActivity activity) {
        rebuyActivity = activity;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void onRetry() {
        rebuyActivity.operaHide();
        LoadingDialog.show(rebuyActivity);
        rebuyActivity.rebuyList.asyncGetRebuylist();
    }
}
