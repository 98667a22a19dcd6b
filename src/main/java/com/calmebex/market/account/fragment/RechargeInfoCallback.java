/*
 * Receives the result of the recharge-info request started by the fragment's requestInfo. Both
 * paths first dismiss the loading dialog that requestInfo showed. On success it lets the
 * fragment's isError decide, and otherwise passes the NetRechargeableInfo body to bindInfo. On
 * error it logs the code, message and action.
 */
package com.calmebex.market.account.fragment;

import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;
import com.calmebex.market.account.bean.NetRechargeableInfo;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.progress.LoadingDialog;

class RechargeInfoCallback implements ApiCallback {
    final RechargeableCardContentFragment owner;

    RechargeInfoCallback(RechargeableCardContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int action, ApiResponse response, boolean isFromCache, String msg) {
        LoadingDialog.dismiss();
        // When isError reports a failure, bindInfo is skipped and the screen keeps its previous
        // data.
        if (owner.isError(action, response)) {
            return;
        }
        NetRechargeableInfo data = (NetRechargeableInfo) response.getBody();
        owner.bindInfo(data);
    }

    @Override
    public void onError(int action, int errorCode, String errorMsg, String errorURL) {
        LoadingDialog.dismiss();
        // Only error code -2 shows the network-error toast; every other code is only logged.
        if (errorCode == -2) {
            ToastManager.getInstance().show(owner.mContext, R.string.net_error);
        }
        Logger.getInstance().e("Exception " + RechargeableCardContentFragment.TAG + "=e{" + errorCode + "}/message{" + errorMsg + "}/what{" + action + "}");
    }


}
