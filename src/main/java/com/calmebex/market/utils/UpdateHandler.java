/*
 * Main-thread handler for DownloadThread messages that drives one notification, id 256, kept on
 * the owning AppUpdateManager. Progress messages update the bar and percentage text, and a failure
 * message shows a failure text and lets the notice be cleared. The done message closes the owner's
 * dialog, finishes the notification, starts the package installer on the downloaded file and
 * finishes the owner's context as an Activity. Message codes outside these three are ignored.
 */
package com.calmebex.market.utils;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.application.AppConfig;

import java.io.File;

class UpdateHandler extends Handler {

    final AppUpdateManager owner;

    UpdateHandler(AppUpdateManager appUpdateManager) {
        this.owner = appUpdateManager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                return;
            // 下载失败
            case DownloadThread.MSG_FAILED:
                this.owner.notification.contentView.setTextViewText(R.id.app_upgrade_progresstext, this.owner.context.getResources().getString(R.string.download_failed));
                // The download is over, so the user may clear the failure notice.
                this.owner.notification.flags &= ~Notification.FLAG_NO_CLEAR;
                this.owner.notificationManager.notify(256, this.owner.notification);
                return;
            // 下载完成，启动安装
            case DownloadThread.MSG_DONE:
                if (this.owner.dialog != null) {
                    this.owner.dialog.dismiss();
                    this.owner.dialog = null;
                }
                // Hides the progress block so only the finished text remains, and attaches the
                // owner's pendingIntent as the tap action.
                this.owner.notification.contentView.setViewVisibility(R.id.app_upgrade_progressblock, View.GONE);
                this.owner.notification.defaults = Notification.DEFAULT_SOUND;
                this.owner.notification.contentIntent = this.owner.pendingIntent;
                this.owner.notification.contentView.setTextViewText(R.id.app_upgrade_progresstext, this.owner.context.getResources().getString(R.string.download_finished));
                this.owner.notificationManager.notify(256, this.owner.notification);
                // Posted and then cancelled straight away, so the final state is not left in the
                // tray once the install screen takes over.
                this.owner.notificationManager.cancel(256);
                Intent intent = new Intent("android.intent.action.VIEW");
                // The file name must match where the download is written under
                // AppConfig.AppPaths.downloadDirPath.
                intent.setDataAndType(Uri.fromFile(new File(AppConfig.AppPaths.downloadDirPath+"shop.apk")), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.owner.context.startActivity(intent);
                ((Activity) this.owner.context).finish();
                return;
            // 下载进度
            case DownloadThread.MSG_PROGRESS:
                // arg1 holds a percentage against a max of 100: arg1 = 42 fills the bar to 42 and
                // shows "42%".
                this.owner.notification.contentView.setProgressBar(R.id.app_upgrade_progressbar, 100, msg.arg1, false);
                this.owner.notification.contentView.setTextViewText(R.id.app_upgrade_progresstext, msg.arg1 + "%");
                this.owner.notificationManager.notify(256, this.owner.notification);
                return;
        }
    }
}
