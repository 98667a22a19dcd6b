/*
 * Downloads an update package over HTTP on a background thread into external storage and shows
 * progress in a custom notification with a pause and resume button. When the file is complete it
 * is renamed and the system package installer is started. Callers get the single instance, call
 * init with a Context, and register the button receiver. They then call startDownload or
 * startVersionedDownload, which build an UpdateInfo, pre-build its notification and launch a
 * DownloadTask thread. The start methods, the task and ButtonReceiver share currentUpdate,
 * notificationManager and the isUpdate flag.
 */
package com.torsano.lib.core.storage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.torsano.lib.R;
import com.torsano.lib.core.cache.StringHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 应用更新程序
 * <p/>
 * 可以支持应用程序的自动更新操作，封装了操作通知栏的功能。支持暂停、恢复下载
 */
@SuppressLint("InlinedApi")
public class AppUpdater {

    /**
     * Fully qualified class name, used as a prefix so the broadcast action and extra keys do not
     * collide with other senders.
     */
    public static final String TAG = AppUpdater.class.getName();

    static final String ACTION_BUTTON = TAG + "action_button";

    /**
     * True while a download thread runs: DownloadTask.run sets it, the task clears it on every
     * exit, and both start methods return at once while it is true.
     */
    boolean isUpdate = false;
    /**
     * Every method that registers receivers, builds notifications or starts activities uses this
     * context, so init must run first.
     */
    Context mContext;
    /**
     * Assigned in showNotification and used by the download thread and the receiver to post, so it
     * is null until the first start.
     */
    NotificationManager notificationManager;

    static final String INTENT_BUTTON_ID_TAG = TAG + "intent_button_id_tag";
    static final String BUTTON_START_ID = TAG + "button_start_id";

    /**
     * Extra key for the button state: "1" means running and a tap pauses, "0" means paused and a
     * tap resumes.
     */
    static final String INTENT_BUTTON_STATUS_TAG = TAG + "intent_button_status_tag";

    /**
     * Replaced on every start, including a resume from the receiver, which reads its name, version
     * and url back.
     */
    UpdateInfo currentUpdate;

    private BroadcastReceiver buttonReceiver = new ButtonReceiver(this);

    /**
     * Holder idiom: INSTANCE is created when this class is first loaded by getInstance, and class
     * initialisation makes that thread safe.
     */
    private static class SingletonHolder {
        private static final AppUpdater INSTANCE = new AppUpdater();
    }

    public static AppUpdater getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * init
     *
     * @param context
     */
    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * registerButtonReceiver
     */
    public void registerButtonReceiver() {
        // Pair with unregisterButtonReceiver; the same receiver object is registered each time.
        mContext.registerReceiver(buttonReceiver, new IntentFilter(
                ACTION_BUTTON));
    }

    /**
     * unregisterButtonReceiver
     */
    public void unregisterButtonReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // the catch absorbs, so a second call does no harm.
        try {
            if (buttonReceiver != null) {
                mContext.unregisterReceiver(buttonReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启新的下载任务
     *
     * @param name
     * @param url
     * @param isDeleteOldFile
     */
    public void startDownload(String name, String url, boolean isDeleteOldFile) {
        // Only one task may write the file, so a start during a running download is ignored.
        if (isUpdate) {
            return;
        }
        this.currentUpdate = new UpdateInfo();
        // A fixed id, so each new notification replaces the previous one and cancelNotification
        // finds it.
        currentUpdate.id = 10;
        currentUpdate.name = name;
        currentUpdate.url = url;
        currentUpdate.notificationText = currentUpdate.name + ":\u542f\u52a8\u4e0b\u8f7d";
        // Partial data goes to a .ap0 file that is renamed to .apk only when complete, e.g. name
        // "demo" gives update_demo.ap0, then update_demo.apk.
        currentUpdate.filePath = Environment.getExternalStorageDirectory()
                + "/update_" + currentUpdate.name + ".ap0";

        // True removes both the finished .apk and the partial .ap0 to force a fresh download;
        // false keeps an existing .ap0 and resumes from its length.
        if (isDeleteOldFile) {
            try {
                File filePath = new File(Environment.getExternalStorageDirectory() + "/" + "update_" + currentUpdate.name + ".apk");
                if (filePath.exists()) {
                    filePath.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                File filePath = new File(currentUpdate.filePath);
                if (filePath.exists()) {
                    filePath.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Builds the notification without posting it; the download thread posts it once the server
        // answers.
        showNotification(false, currentUpdate);
        // start thread
        currentUpdate.task = new DownloadTask(mContext, currentUpdate);
        new Thread(currentUpdate.task).start();
    }

    /**
     * 开启带版本号的下载任务
     *
     * @param name
     * @param version
     * @param url
     * @param isDeleteOldFile
     */
    public void startVersionedDownload(String name, String version, String url, boolean isDeleteOldFile) {
        if (isUpdate) {
            return;
        }
        this.currentUpdate = new UpdateInfo();
        currentUpdate.id = 10;
        currentUpdate.name = name;
        currentUpdate.url = url;
        currentUpdate.notificationText = currentUpdate.name + ":\u542f\u52a8\u4e0b\u8f7d";
        // 设置应用版本号
        currentUpdate.version = version;

        // Same flow as startDownload, but the version is part of the file names, e.g. name "demo"
        // and version "2.1" give update_demo_2.1.ap0, so each version keeps its own partial file.
        currentUpdate.filePath = Environment.getExternalStorageDirectory()
                + "/update_" + currentUpdate.name + "_" + currentUpdate.version
                + ".ap0";

        if (isDeleteOldFile) {
            try {
                File filePath = new File(Environment.getExternalStorageDirectory() + "/" + "update_" + currentUpdate.name + "_" + currentUpdate.version + ".apk");
                if (filePath.exists()) {
                    filePath.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                File filePath = new File(currentUpdate.filePath);
                if (filePath.exists()) {
                    filePath.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        showNotification(false, currentUpdate);
        // start thread
        currentUpdate.task = new DownloadTask(mContext, currentUpdate);
        new Thread(currentUpdate.task).start();
    }

    /**
     * deleteFile
     *
     * @param filePath file path
     */
    private void deleteFile(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * show download notification
     *
     * @param isPause
     * @param update
     */
    @SuppressWarnings("deprecation")
    final void showNotification(boolean isPause, UpdateInfo update) {
        // if there's an existing notification, cancel it
        cancelNotification(update.id);

        // get notification manager
        notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // build new notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);

        // Builds the notification into update.notification without posting it; callers post it
        // with notify. The layout holds title, percent text, progress bar and the button.
        RemoteViews contentView = new RemoteViews(mContext.getPackageName(),
                R.layout.ex_notification_app_update);
        contentView.setTextViewText(R.id.notificationTitle, update.name);
        contentView.setTextViewText(R.id.notificationPercent, update.progress
                + "%");
        // Only values strictly between 0 and 100 are drawn, e.g. 45 gives a 45/100 bar; at 0 or
        // 100 the layout's default bar stays.
        if (update.progress != 0 && update.progress != 100) {
            contentView.setProgressBar(R.id.notificationProgress, 100,
                    update.progress, false);
        }
        contentView.setImageViewResource(R.id.notificationBtn,
                R.drawable.ex_button_pause);

        // Default is the running state: pause icon with status "1", so a tap asks the receiver to
        // pause.
        String btnStatus = "1";

        if (isPause) {
            btnStatus = "0";
            contentView.setImageViewResource(R.id.notificationBtn,
                    R.drawable.ex_button_start);
        }

        Intent btnIntent = new Intent(ACTION_BUTTON);
        btnIntent.putExtra(INTENT_BUTTON_ID_TAG, BUTTON_START_ID);
        btnIntent.putExtra(INTENT_BUTTON_STATUS_TAG, btnStatus);

        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a tap delivers the latest button status.
        PendingIntent intentBtn = PendingIntent.getBroadcast(mContext, 1,
                btnIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setOnClickPendingIntent(R.id.notificationBtn, intentBtn);

        // A tap on the notification body starts an activity of the init context's own class.
        Intent notificationIntent = new Intent(mContext, mContext.getClass());
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
                notificationIntent, 0);

        builder.setContent(contentView);
        builder.setContentIntent(contentIntent);
        builder.setWhen(System.currentTimeMillis());
        builder.setTicker(update.notificationText);
        builder.setPriority(0);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.ex_app_notification_icon);
        Notification currentNotification = builder.build();
        // Plain assignment replaces every flag the builder set and leaves only FLAG_ONGOING_EVENT,
        // so the notification stays until cancelled by id.
        currentNotification.flags = Notification.FLAG_ONGOING_EVENT; // 常驻通知栏
        update.notification = currentNotification;
    }

    /**
     * cancel Notification
     *
     * @param id
     */
    private void cancelNotification(int id) {
        NotificationManager inm = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        inm.cancel(id);
    }

    /**
     * download task update info class
     */
    static class UpdateInfo {

        /**
         * The download loop writes these: downloading for each chunk, paused on the chunk where
         * the flag is seen, finished once progress reaches 100.
         */
        public static final int STATUS_DOWNLOADING = 0;
        public static final int STATUS_PAUSED = 1;
        public static final int STATUS_FINISHED = 2;

        public DownloadTask task;
        public int id;
        public String name;
        public String url;
        public String version;
        public String filePath;
        /**
         * totalBytes is the server's Content-Length. downloadedBytes starts at the existing file
         * length and grows per chunk. Together they give the percentage.
         */
        public long totalBytes;
        public long downloadedBytes;
        public int status;
        public int progress;
        public String notificationText;
        public Notification notification;

        private UpdateInfo() {
        }
    }

    /**
     * download task
     *
     */
    class DownloadTask implements Runnable {

        /**
         * ButtonReceiver sets this, and the download loop checks it after each read.
         */
        public boolean paused = false;
        private UpdateInfo info = null;
        private Context mContext = null;
        /**
         * Server size, probed only while still 0; each start makes a new task, so the probe runs
         * once per start.
         */
        private long contentLength = 0;

        public DownloadTask(Context context, UpdateInfo info) {
            this.info = info;
            this.mContext = context;
        }

        @Override
        public void run() {
            isUpdate = true;
            download(info);
        }

        private void download(UpdateInfo info) {
            HttpURLConnection conn = null;
            InputStream input = null;
            FileOutputStream output = null;

            try {
                byte[] buffer = new byte[1024];
                int read;
                int responseCode;
                // On a first run this creates an empty file, so length() gives 0; on a resume it
                // gives the saved partial length.
                File file = new File(info.filePath);
                if (!file.exists()) {
                    file.createNewFile();
                }

                info.downloadedBytes = file.length();
                String tempUrl = info.url;
                // A separate request reads the size; a status other than 200 leaves 0, and an
                // unknown length gives -1.
                if (contentLength == 0 && !TextUtils.isEmpty(tempUrl)) {
                    URL url = new URL(tempUrl);

                    HttpURLConnection tempConnection = (HttpURLConnection) url
                            .openConnection();
                    if (HttpURLConnection.HTTP_OK == tempConnection
                            .getResponseCode()) {
                        contentLength = tempConnection.getContentLength();
                    }
                    if (tempConnection != null) {
                        tempConnection.disconnect();
                    }
                }
                info.totalBytes = contentLength;

                // Without a positive size no progress or completion can be computed, so the task
                // ends and finally clears isUpdate.
                if (info.totalBytes <= 0) {
                    return;
                }

                // A file already as long as the server copy, e.g. 2000 of 2000 bytes, is renamed
                // and installed without a further request.
                if (info.downloadedBytes >= info.totalBytes) {
                    // 该名称文件已经下载完成
                    info.progress = 100;
                    info.status = UpdateInfo.STATUS_FINISHED;
                    String apkName = info.filePath.replace(".ap0", ".apk");
                    if (renameFile(info.filePath, apkName)) {
                        info.filePath = apkName;
                    }
                    isUpdate = false;
                    // 安装应用
                    installApk(info.filePath);
                    return;
                }

                URL url = new URL(tempUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(200000);
                conn.setReadTimeout(200000);
                conn.setRequestProperty("Connection", "Keep-Alive");
                // Requests only the bytes after those on disk, e.g. 4096 saved bytes send
                // bytes=4096- and a 206 reply carries the rest.
                conn.setRequestProperty("RANGE", "bytes="
                        + info.downloadedBytes + "-");

                responseCode = conn.getResponseCode();
                // Any other status skips both cases and goes straight to finally without writing.
                switch (responseCode) {
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_PARTIAL:
                        // support break point
                        input = conn.getInputStream();
                        // Appends only on 206; a 200 reply carries the whole file, so the stream
                        // truncates and writes from byte 0.
                        output = new FileOutputStream(file, responseCode == 206);

                        // init notification progress
                        int percentNum = (int) ((100 * info.downloadedBytes) / info.totalBytes);
                        // Multiplying in long before the division keeps precision, e.g. 500 of
                        // 2000 bytes gives 50000 / 2000 = 25; results above 100 are capped.
                        info.progress = percentNum >= 100 ? 100 : percentNum;
                        info.notification.contentView.setTextViewText(
                                R.id.notificationPercent, info.progress + "%");
                        info.notification.contentView.setProgressBar(
                                R.id.notificationProgress, 100, info.progress,
                                false);
                        // Posts this task's notification for the first time, with the starting
                        // percent.
                        notificationManager.notify(info.id, info.notification);
                        // start download
                        while ((read = input.read(buffer)) > 0) {
                            // The chunk just read is dropped before writing, so the file length
                            // still equals the bytes saved, which a resume reads back.
                            if (paused) {
                                info.status = UpdateInfo.STATUS_PAUSED;
                                info.notificationText = info.name
                                        + ":\u6682\u505c\u4e0b\u8f7d";
                                notificationManager.notify(info.id,
                                        info.notification);
                                break;
                            } else {
                                info.status = UpdateInfo.STATUS_DOWNLOADING;
                            }
                            output.write(buffer, 0, read);
                            info.downloadedBytes += read;
                            int tempPercent = (int) ((100 * info.downloadedBytes) / info.totalBytes);
                            if (info.progress != tempPercent) {
                                if (tempPercent <= 100) {
                                    info.progress = tempPercent >= 100 ? 100 : tempPercent;
                                    // The notification is refreshed only when the percent lands on
                                    // a multiple of 10, e.g. a step from 29 to 30, which limits
                                    // notify calls.
                                    if (info.progress % 10 == 0) {
                                        info.notification.contentView
                                                .setTextViewText(
                                                        R.id.notificationPercent,
                                                        info.progress + "%");
                                        info.notification.contentView
                                                .setProgressBar(
                                                        R.id.notificationProgress,
                                                        100, info.progress, false);
                                        notificationManager.notify(info.id, info.notification);
                                    }
                                }
                            }
                            // Finished is set only at 100 percent; a stream that ends short leaves
                            // the .ap0 file to be resumed.
                            if (info.progress == 100) {
                                info.status = UpdateInfo.STATUS_FINISHED;
                            }
                        }
                        if (info.status == UpdateInfo.STATUS_FINISHED) {
                            // If the rename fails, filePath keeps the .ap0 name, and that path is
                            // passed to installApk.
                            String apkName = info.filePath.replace(".ap0", ".apk");
                            if (renameFile(info.filePath, apkName)) {
                                info.filePath = apkName;
                            }
                            isUpdate = false;

                            installApk(info.filePath);
                            cancelNotification(info.id);
                        }
                        return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                isUpdate = false;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }

                try {
                    if (input != null) {
                        input.close();
                    }

                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs on every exit, including a pause and the early returns, so a new start is
                // accepted after the thread ends.
                isUpdate = false;
            }
        }
    }

    /**
     * rename File
     *
     * @param filePath
     * @param toNewFilePath
     * @return
     */
    private boolean renameFile(String filePath, String toNewFilePath) {
        File oldFile = new File(filePath);
        File newFile = new File(toNewFilePath);
        return oldFile.renameTo(newFile);
    }

    /**
     * installApk
     *
     * @param path
     * @return
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("WorldReadableFiles")
    public boolean installApk(String path) {
        if (StringHelper.getInstance().isEmpty(path)) {
            return false;
        }
        // Check whether can install third app.
        boolean isInstallApp = 0 == android.provider.Settings.Secure.getInt(mContext.getContentResolver(),
                android.provider.Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
        // A value of 0 for INSTALL_NON_MARKET_APPS means installs from unknown sources are off.
        // The user then gets a toast if the context is an Activity and is sent to application
        // settings, and the method returns false.
        if (isInstallApp) {
            // 如果没有开启允许应用安装第三方应用,提示.
            if (mContext instanceof Activity) {
                ((Activity) mContext).runOnUiThread(new ShowWarningRunnable(this));
            }
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return false;
        }
        // Files outside external storage are copied into the app's files directory under
        // sharetemp_ plus the current milliseconds, and that copy is installed.
        if (!path.startsWith(Environment.getExternalStorageDirectory().getPath())) {
            FileInputStream is;
            String code = "sharetemp_" + System.currentTimeMillis();
            try {
                is = new FileInputStream(path);
                FileOutputStream fos = mContext.openFileOutput(code,
                        Context.MODE_PRIVATE);
                // path points at the copy before the bytes are written, so the intent below uses
                // it; an IOException returns false instead.
                path = mContext.getFilesDir() + "/" + code;
                byte[] buf = new byte[1024];
                int len;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                is.close();
                fos.flush();
                fos.close();

            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + path),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        mContext.startActivity(intent);
        return true;
    }
}
