/*
 * Background thread that fetches one file over HTTP into the download folder and reports to
 * owner.downloadHandler: progress messages while bytes arrive, then a single done or failed
 * message. The directory is created if missing, the body is copied in 8 KB chunks, and the
 * connection is always disconnected at the end. Any exception, from a bad URL to a failed write,
 * ends in MSG_FAILED.
 */
package com.calmebex.market.utils;

import android.os.Message;

import com.calmebex.market.application.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new app package to the download folder as shop.apk and tells the update
 * manager's handler how it goes: 4100 with the percent in arg1 at each whole percent, 4098 when
 * done, 4099 when it failed.
 */
class DownloadThread extends Thread {

    static final int MSG_DONE = 4098;
    static final int MSG_FAILED = 4099;
    static final int MSG_PROGRESS = 4100;

    /**
     * The owner's downloadHandler must exist before start, since every outcome is sent to it.
     */
    final AppUpdateManager owner;
    final String downloadUrl;

    DownloadThread(AppUpdateManager owner, String downloadUrl) {
        this.owner = owner;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            File dir = new File(AppConfig.AppPaths.downloadDirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(new File(dir, "shop.apk"));
            byte[] buffer = new byte[8192];
            long done = 0;
            // Starting below any real percent makes the first chunk always send a message, even at
            // 0%.
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // done is a long, so done * 100 cannot overflow for large files. For example,
                // 24,576 of 2,000,000 bytes gives 2,457,600 / 2,000,000 = 1. When getContentLength
                // gives -1 or 0, the percent stays 0.
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    // arg1 carries the percent and arg2 is always 0.
                    owner.downloadHandler.sendMessage(Message.obtain(owner.downloadHandler, MSG_PROGRESS, percent, 0));
                }
            }
            // The streams are closed before MSG_DONE, so the file is fully written when the
            // handler acts on it.
            out.close();
            in.close();
            owner.downloadHandler.sendEmptyMessage(MSG_DONE);
        } catch (Exception e) {
            owner.downloadHandler.sendEmptyMessage(MSG_FAILED);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
