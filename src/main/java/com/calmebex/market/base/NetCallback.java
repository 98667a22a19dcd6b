/*
 * Handles the account-status reply started by FNBaseActivity.logout: a reply that is not
 * operation-successful shows its errorDesc as a short toast, a successful one does nothing, and
 * transport errors are ignored.
 */
package com.calmebex.market.base;

import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;

class NetCallback implements ApiCallback {
    /**
     * The Activity.
     */
    final FNBaseActivity activity;

    /**
     * Instantiates a new Net callback.
     *
     * @param activity the activity
     */
    NetCallback(final FNBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int requestCode, final ApiResponse roughBody, boolean isData, final String unparseData) {
        if (!roughBody.isOperationSuccessful()) {
            ToastUtils.showShortToast(roughBody.errorDesc);
        }

    }

    @Override
    public void onError(int requestCode, int errorCode, String errorDesc, String unparseData) {
        // do nothing
    }
}
