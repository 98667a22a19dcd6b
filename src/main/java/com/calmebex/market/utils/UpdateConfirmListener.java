/*
 * Dialog button callback that logs a tracking event with the target and installed version names,
 * records the offer in mode 0, and dismisses the dialog; a null dialog skips all of it.
 */
package com.calmebex.market.utils;

import android.content.DialogInterface;

import com.torsano.lib.core.cache.AppInfo;
import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.common.bean.NetUpdateInfo;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.view.CustomDialog;

import java.util.HashMap;

class UpdateConfirmListener implements CustomDialog.CustomDialogCallback {
    final AppUpdateManager owner;
    final NetUpdateInfo updateInfo;

    UpdateConfirmListener(AppUpdateManager appUpdateManager, NetUpdateInfo netUpdateInfo) {
        this.owner = appUpdateManager;
        this.updateInfo = netUpdateInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {

            //记录更新取消确定
            HashMap<String, String> remarksMap = new HashMap<>();
            // Remarks carry the offered version and the installed one, serialized to a single
            // string by BooleanParser.stringify for the track record.
            remarksMap.put("target_version", updateInfo.appVersionNo);
            remarksMap.put("current_version", AppInfo.getInstance().getVersionName(this.owner.context));
            Track track = new Track(1);
            track.setPage_col("1019");
            track.setPage_id("1");
            track.setTrack_type("2");
            track.setRemarks(BooleanParser.getInstance().stringify(remarksMap));
            TrackUtils.onTrack(track);

            // Only mode 0 records the offer, the same rule UpdateCancelListener keeps, so other
            // modes leave the saved update info untouched.
            if (this.owner.mode == 0) {
                Utils.saveLastUpdateInfo(updateInfo.curr_time, updateInfo.appVersionNo);
            }
            dialog.dismiss();
        }
    }
}
