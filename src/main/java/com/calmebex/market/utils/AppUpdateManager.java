/*
 * Checks the server for a newer app version and, when one is offered, shows an update dialog and
 * starts a download with a progress notification. checkUpdate picks the network code and the saved
 * update data according to mode, then sends the request with a VersionCheckCallback. That callback
 * calls back into showUpdateDialog. The dialog's buttons and its cancel action are handled by
 * separate listener classes that hold this manager, and UpdateClickListener calls startDownload.
 * The context must be an Activity, because showUpdateDialog casts it to one.
 */
package com.calmebex.market.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import com.torsano.lib.core.cache.AppInfo;
import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.bean.NetUpdateInfo;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.CustomDialog;

import java.util.HashMap;

public class AppUpdateManager {
    public final static int TYPE_AUTO = 0;  //自动请求更新
    public final static int TYPE_MANUAL = 1;//手动请求更新
    /**
     * A fixed ID, so the cancel-then-notify in showDownloadNotification replaces any earlier
     * download notification instead of adding a second one.
     */
    private final static int NOTIFICATION_ID = 0x00000100;

    Context context;
    Notification notification;
    NotificationManager notificationManager;
    PendingIntent pendingIntent;
    /**
     * Only one update dialog is kept; showUpdateDialog dismisses and drops the previous one before
     * it builds a new one.
     */
    CustomDialog dialog = null;
    /**
     * Either TYPE_AUTO or TYPE_MANUAL. VersionCheckCallback reads it to decide whether to dismiss
     * the loading dialog and whether to report that the app is already up to date.
     */
    int mode;

    //创建handler
    @SuppressLint("HandlerLeak")
    Handler downloadHandler = new UpdateHandler(this);

    private static final int MSG_DOWNLOAD_START = 0x00001002;
    private static final int MSG_DOWNLOAD_PROGRESS = 0x00001003;
    private static final int MSG_DOWNLOAD_DONE = 0x00001004;

    /**
     * @param mode    0:自动更新 1:手动更新
     */
    public AppUpdateManager(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * 检查更新
     */
    public void checkUpdate(String moduleName) {
        // A getNetworkType result of 1 becomes network code 1 (wifi, per the requestVersion doc);
        // any other result becomes 2.
        int network = H5Helper.getNetworkType(FNApplication.getInstance()) == 1 ? 1 : 2;
        // Automatic checks send the time and version saved in Utils. Manual checks send 0 and null
        // in their place, so the request does not depend on what was saved last.
        if (mode == TYPE_AUTO)
            requestVersion(network, Utils.getLastUpdateTime(), Utils.getLastUpdateVersion(), moduleName);
        else
            requestVersion(network, 0l, null, moduleName);
    }

    /**
     * @param network   1：wifi，2：其他网络
     * @param lastTime  上次记录的更新时间
     * @param version   上次记录的版本号
     */
    private void requestVersion(int network, Long lastTime, String version, String moduleName) {
        // The response goes to VersionCheckCallback, which calls showUpdateDialog only when the
        // update info carries a non-empty download URL.
        MiscRequestManager.getInstance().getVersionUpdateRequest(network, lastTime, version, moduleName, new VersionCheckCallback(this));
    }

    /**
     * 弹出更新对话框
     */
    final void showUpdateDialog(final NetUpdateInfo updateInfo) {
        // Dismiss any earlier dialog first, so repeated checks do not stack dialogs.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (updateInfo != null) {
            try {
                dialog = new CustomDialog(context, R.style.customDialog);
                // The dialog is not shown on a finishing activity, and the tracking event is sent
                // only when the dialog is actually shown.
                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                    HashMap<String, String> mapR = new HashMap<>();
                    mapR.put("target_version", updateInfo.appVersionNo);  // 准备要升级的版本
                    mapR.put("current_version", AppInfo.getInstance().getVersionName(context)); // 当前版本
                    Track track = new Track(1);
                    track.setPage_col("1016").setPage_id("1").setTrack_type("1")
                            .setRemarks(BooleanParser.getInstance().toJson(mapR));
                    TrackUtils.onTrack(track);

                }
            } catch (Exception e) {
                // A failure while creating or showing the dialog is logged and not rethrown; the
                // setup below still runs.
                e.printStackTrace();
            }
            // Turns each two-character sequence backslash-n in the server text into a real line
            // break, so escaped breaks in the description display as new lines.
            String versionDesc = updateInfo.versionDesc.replace("\\n", "\n");
            dialog.setCancelable(true);
            // The title is versionTitle followed directly by appVersionNo. The sure button hands
            // the same updateInfo to UpdateClickListener.
            dialog.setTitleBackground(context.getResources().getDrawable(R.drawable.toast_title_bg2)).setTitleText(updateInfo.versionTitle + updateInfo.appVersionNo)
                    .setContent(versionDesc, false)
                    .setSureButton(context.getResources().getString(R.string.update_now), new UpdateClickListener(this, updateInfo));
            // When isMandatory is 0, the second button gets the update_pending label and
            // UpdateConfirmListener. Any other value gives it the update_net label and
            // DownloadPageClickListener.
            if (updateInfo.isMandatory == 0) {
                dialog.setCancelButton(context.getResources().getString(R.string.update_pending), new UpdateConfirmListener(this, updateInfo));
            } else {
                dialog.setCancelButton(context.getResources().getString(R.string.update_net), new DownloadPageClickListener(this, updateInfo));
            }
            // Because the dialog is cancelable, back presses reach UpdateCancelListener, for
            // mandatory updates as well.
            dialog.setOnCancelListener(new UpdateCancelListener(this, updateInfo));

        }
    }

    /***
     * 初始化通知栏
     * */
    private void showDownloadNotification() {
        notificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        // The custom layout holds the progress bar and the percentage text, both set to zero
        // further down.
        notification.contentView = new RemoteViews(context.getPackageName(), R.layout.app_upgrade_notification);

        Intent appIntent = new Intent();
        appIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Tapping the notification opens the calling activity's class; SINGLE_TOP reuses that
        // activity if it is already on top.
        appIntent.setClass(context.getApplicationContext(), context.getClass());
        // R.string.app_name serves as the request code. FLAG_UPDATE_CURRENT updates the extras of
        // an existing matching PendingIntent instead of creating a new one.
        pendingIntent = PendingIntent.getActivity(context, R.string.app_name, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.icon = R.mipmap.app_logo;
        notification.tickerText = "开始下载";
        notification.contentIntent = pendingIntent;
        notification.contentView.setProgressBar(R.id.app_upgrade_progressbar, 100, 0, false);
        notification.contentView.setTextViewText(R.id.app_upgrade_progresstext, "0%");
        // FLAG_NO_CLEAR stops the user from swiping the progress notification away while the
        // download runs.
        notification.flags |= notification.FLAG_NO_CLEAR;
        // Cancelling before notify replaces any leftover notification under the same ID with a
        // fresh one at 0%.
        notificationManager.cancel(NOTIFICATION_ID);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    final void startDownload(final NetUpdateInfo updateInfo) {
        final String downloadUrl = updateInfo.downloadUrl;
        // A null or empty URL does nothing at all: no loading dialog, no notification, no thread
        // and no device record.
        if (downloadUrl != null && !downloadUrl.equals("")) {
            LoadingDialog.show(context);
            showDownloadNotification();
            new DownloadThread(this, downloadUrl).start();
            // The device record is requested with the target version at the moment the download
            // starts, not when it finishes.
            MiscRequestManager.getInstance().getDeviceRecodeRequest(updateInfo.appVersionNo);
        }
    }
}
