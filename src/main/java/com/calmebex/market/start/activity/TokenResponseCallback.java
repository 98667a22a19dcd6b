/*
 * Handles the answer to the token request that checkToken starts. A successful response carrying a
 * non-empty token resumes the normal start with loadData and then trackLaunch. Every other outcome
 * shows the retry/exit dialog.
 */
package com.calmebex.market.start.activity;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.account.bean.NetToken;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;

class TokenResponseCallback implements ApiCallback {

    private final WelcomeActivity welcomeActivity;

    TokenResponseCallback(WelcomeActivity activity) {
        this.welcomeActivity = activity;
    }

    @Override
    public void onSuccess(int requestCode, ApiResponse response, boolean fromCache, String tag) {
        // pendingRequest is set by checkToken and nulled in onDestroy, so answers arriving after
        // the activity is destroyed are ignored.
        if (this.welcomeActivity.pendingRequest != null) {
            if (response.isOperationSuccessful() && response.getBody() != null) {
                NetToken token = (NetToken) response;
                if (!StringHelper.getInstance().isEmpty(token.getBody().token)) {    // token 正常的情况
                    // Clears the navigated flag that an earlier showTokenErrorDialog set. The poll
                    // that loadData posts through notifyDataUpdated then restarts WelcomeHandler's
                    // loop.
                    this.welcomeActivity.navigated = false;
                    this.welcomeActivity.loadData();
                    this.welcomeActivity.trackLaunch();
                } else {
                    this.welcomeActivity.showTokenErrorDialog();
                }
            } else {
                this.welcomeActivity.showTokenErrorDialog();
            }
        }
    }

    @Override
    public void onError(int requestCode, int errorCode, String errorMessage, String tag) {
        if (this.welcomeActivity.pendingRequest != null) {
            this.welcomeActivity.showTokenErrorDialog();
        }
    }
}
