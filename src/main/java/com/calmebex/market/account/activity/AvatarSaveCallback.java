/*
 * Handles the reply to saving a new avatar. On any successful call it clears the photo-changed and
 * avatar-locked flags that ClipImageTask set, then shows the server's errorDesc as a toast if the
 * operation itself failed. onError leaves both flags as they are.
 */
package com.calmebex.market.account.activity;

import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.account.fragment.AccountCenterFragment;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;

class AvatarSaveCallback implements ApiCallback {
    final UserImgEditActivity activity;

    AvatarSaveCallback(UserImgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int what, ApiResponse apiResponse, boolean flag, String message) {
        PersonalActivity.photoChanged = false;
        AccountCenterFragment.avatarLocked = false;
        if (!apiResponse.isOperationSuccessful()) {
            ToastManager.getInstance().show(this.activity, apiResponse.errorDesc);
        }
    }

    @Override
    public void onError(int what, int code, String message, String detail) {
    }
}
