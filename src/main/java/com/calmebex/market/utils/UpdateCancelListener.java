/*
 * Handles cancelling the update dialog: in mode 0 it records the offered update's time and
 * version. When the update is mandatory, it exits the application and finishes the owner's
 * context, which must therefore be an Activity.
 */
package com.calmebex.market.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.bean.NetUpdateInfo;

class UpdateCancelListener implements DialogInterface.OnCancelListener {
    final NetUpdateInfo updateInfo;
    final AppUpdateManager owner;

    UpdateCancelListener(AppUpdateManager appUpdateManager, NetUpdateInfo updateInfo) {
        this.owner=appUpdateManager;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.owner.mode == 0) {
            Utils.saveLastUpdateInfo(updateInfo.curr_time, updateInfo.appVersionNo);
        }
        if (updateInfo.isMandatory != 0) {
            FNApplication.getInstance().exit();
            ((Activity) this.owner.context).finish();
        }
    }
}
