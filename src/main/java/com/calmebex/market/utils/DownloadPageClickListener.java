/*
 * Dialog button callback for the update prompt: on click it records the offered update's time and
 * version through Utils. It then sends an ACTION_VIEW intent for a fixed download page, started
 * from the owning AppUpdateManager's context.
 */
package com.calmebex.market.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.calmebex.market.common.bean.NetUpdateInfo;
import com.calmebex.market.view.CustomDialog;

class DownloadPageClickListener implements CustomDialog.CustomDialogCallback {

    final NetUpdateInfo updateInfo;

    final AppUpdateManager owner;

    DownloadPageClickListener(AppUpdateManager appUpdateManager, NetUpdateInfo updateInfo) {
        this.owner = appUpdateManager;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Recorded first, so the offer is saved even if starting the viewer then fails.
        Utils.saveLastUpdateInfo(updateInfo.curr_time, updateInfo.appVersionNo);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://m.shop.example/download/index.htm"));
        this.owner.context.startActivity(intent);
    }

}
