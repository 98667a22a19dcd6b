/*
 * Handles the update-now button. It saves the offered time and version through Utils, sends a
 * tracking event with the target and current versions, and asks AppUpdateManager to start the
 * download. An optional update closes the dialog. A mandatory one keeps the dialog open and sets
 * the sure button's callback to null.
 */
package com.calmebex.market.utils;

import android.content.DialogInterface;

import com.torsano.lib.core.cache.AppInfo;
import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.R;
import com.calmebex.market.common.bean.NetUpdateInfo;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.view.CustomDialog;

import java.util.HashMap;

class UpdateClickListener implements CustomDialog.CustomDialogCallback {
    final AppUpdateManager owner;
    final NetUpdateInfo updateInfo;

    UpdateClickListener(AppUpdateManager appUpdateManager, NetUpdateInfo netUpdateInfo) {
        this.owner = appUpdateManager;
        this.updateInfo = netUpdateInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        // The save runs first and does not depend on dialogInterface being non-null.
        Utils.saveLastUpdateInfo(updateInfo.curr_time, updateInfo.appVersionNo);
        if (dialogInterface != null) {
            HashMap<String, String> mapR = new HashMap<>();
            mapR.put("target_version", updateInfo.appVersionNo);  // 准备要升级的版本
            mapR.put("current_version", AppInfo.getInstance().getVersionName(owner.context)); // 当前版本
            Track track = new Track(1);
            track.setPage_col("1018").setPage_id("1").setTrack_type("2")
                    .setRemarks(BooleanParser.getInstance().toJson(mapR));
            TrackUtils.onTrack(track);

            if (updateInfo.isMandatory == 0) {
                dialogInterface.dismiss();
            } else {
                ((CustomDialog) dialogInterface).setSureButton(owner.context.getResources().getString(R.string.update_now), null);
            }
        }
        // Runs even when dialogInterface is null, because only the tracking and the dialog
        // handling sit inside the null check.
        owner.startDownload(updateInfo);
    }
}
