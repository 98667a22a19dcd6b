/*
 * Receives the version-check response for AppUpdateManager and decides what to show. A successful
 * response with a non-empty download URL opens the update dialog. A response without a URL means
 * the app is current, and only manual checks report this, through a MaterialDialog. In manual mode
 * the loading dialog is dismissed on both success and error. Automatic checks show nothing when no
 * update is offered or when the request fails.
 */
package com.calmebex.market.utils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.NetUpdateInfo;
import com.calmebex.market.common.bean.NetVersionUpdate;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.progress.LoadingDialog;

class VersionCheckCallback implements ApiCallback {
    final AppUpdateManager owner;

    VersionCheckCallback(AppUpdateManager appUpdateManager) {
        this.owner = appUpdateManager;
    }

    @Override
    public void onSuccess(int what, ApiResponse response, boolean fromCache, String userData) {
        // Dismissed before any checks, so a manual check removes the loading dialog even when the
        // response cannot be used.
        if (owner.mode == AppUpdateManager.TYPE_MANUAL)
            LoadingDialog.dismiss();
        if (response != null && response.isOperationSuccessful()) {
            NetVersionUpdate vresData = (NetVersionUpdate) response;
            if (response.getBody() != null) {
                NetVersionUpdate update = vresData.getBody();
                NetUpdateInfo updateInfo = update.updateInfo;
                if (updateInfo != null) {
                    try {
                        String downloadUrl = updateInfo.downloadUrl;
                        // The URL decides between offering an update and reporting the app as
                        // current; an empty string counts as no update.
                        if (downloadUrl != null && downloadUrl.length() > 0) {
                            owner.showUpdateDialog(updateInfo);
                        } else {
                            if (owner.mode == AppUpdateManager.TYPE_MANUAL) {
                                new MaterialDialog.Builder(owner.context).content("您使用的是最新版本，感谢您对示例商城的支持！").positiveText(owner.context.getString(R.string.positive_button)).positiveColorRes(R.color.color_blue_009688)
                                        .callback(new UpToDateDialogListener(this)).show();
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions from building either dialog are only logged.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Errors dismiss the loading dialog in manual mode, and no other dialog is shown.
     */
    @Override
    public void onError(int requestId, int statusCode, String message, String userData) {
        if (owner.mode == AppUpdateManager.TYPE_MANUAL)
            LoadingDialog.dismiss();
    }
}
