/*
 * Singleton that runs downloads on TaskExecutor and reports back on the main thread. The two
 * public download forms differ only in their task and listener types. Each adapts its listener to
 * the private Progress interface and hands that to fetch, which runs entirely on the worker
 * thread. Every Progress call is wrapped in a Runnable posted to one main-thread Handler, so
 * callbacks arrive in the order they happened. fetch streams into a ".tmp" sibling and renames it
 * onto the target only after the whole body has been read, so the target path never holds a
 * partial download.
 */
package com.torsano.lib.core.cache;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file over HttpURLConnection on the TaskExecutor pool to the path the task names;
 * the listener hears of it on the main thread.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    /**
     * Bound to the main Looper when the singleton is created, so posts from any worker thread run
     * on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** A download: where from and the file it goes to. */
    public static class Task {
        /**
         * Of these fields, download reads only downloadUrl and filePath, plus name, which is
         * passed back to onSuccess.
         */
        public String name;
        public String fileKey;
        public boolean enabled;
        public String downloadUrl;
        public String fileSuffix;
        public String filePath;
    }

    public interface Callback {
        void onInit(long totalSize, long currSize);

        void onProgress(int code, long bytesPerSecondSpeed);

        void onSuccess(String fileName, File targetFile);

        void onError(String message);
    }

    /** A download that may overwrite an existing file at savePath. */
    public static class DownloadTask {
        /**
         * Of these fields, download reads only downloadUrl, savePath and overwrite.
         */
        public String name;
        public String baseName;
        public boolean overwrite;
        public String downloadUrl;
        public String suffix;
        public String savePath;
    }

    public interface DownloadListener {
        void onProgress(long size, long fileSize);

        void onStateChanged(int state, long timestamp);

        void onSuccess(String path, File file);

        void onError(String message);
    }

    /**
     * Values passed to DownloadListener.onStateChanged: STARTED before fetching, then either
     * FINISHED just before onSuccess or FAILED just before onError, in the same main-thread
     * Runnable.
     */
    public static final int STATE_STARTED = 1;
    public static final int STATE_FINISHED = 2;
    public static final int STATE_FAILED = 3;

    /** The app's download folder (created if needed). */
    public String getDownloadDir(Context context) {
        // External app storage is null when unavailable, so the folder falls back to internal
        // files/download; the result of mkdirs is ignored, so the path is returned even if
        // creation failed.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** A folder of that name on the external storage (created if needed). */
    public String getDirPath(String dirName) {
        // Resolved under the external storage root; the result of mkdirs is ignored.
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public void download(final Task task, final Callback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A Task always passes overwrite as false, so an existing nonempty file at
                // filePath is reported as the result without any request.
                fetch(task.downloadUrl, new File(task.filePath), false, new Progress() {
                    @Override
                    public void init(final long total) {
                        post(new Runnable() { public void run() { callback.onInit(total, 0); } });
                    }

                    @Override
                    public void progress(final long done, final long total, final long speed) {
                        // Only the speed reaches Callback.onProgress, with the code fixed at 0;
                        // done and total are not passed on.
                        post(new Runnable() { public void run() { callback.onProgress(0, speed); } });
                    }

                    @Override
                    public void success(final File file) {
                        post(new Runnable() { public void run() { callback.onSuccess(task.name, file); } });
                    }

                    @Override
                    public void error(final String message) {
                        post(new Runnable() { public void run() { callback.onError(message); } });
                    }
                });
            }
        });
    }

    public void download(final DownloadTask task, final DownloadListener listener) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Posted before fetch starts, and the Handler runs posts in order, so
                // STATE_STARTED reaches the listener before any progress.
                post(new Runnable() { public void run() { listener.onStateChanged(STATE_STARTED, System.currentTimeMillis()); } });
                fetch(task.downloadUrl, new File(task.savePath), task.overwrite, new Progress() {
                    @Override
                    public void init(long total) {
                    }

                    @Override
                    public void progress(final long done, final long total, long speed) {
                        post(new Runnable() { public void run() { listener.onProgress(done, total); } });
                    }

                    @Override
                    public void success(final File file) {
                        post(new Runnable() {
                            public void run() {
                                listener.onStateChanged(STATE_FINISHED, System.currentTimeMillis());
                                listener.onSuccess(file.getAbsolutePath(), file);
                            }
                        });
                    }

                    @Override
                    public void error(final String message) {
                        post(new Runnable() {
                            public void run() {
                                listener.onStateChanged(STATE_FAILED, System.currentTimeMillis());
                                listener.onError(message);
                            }
                        });
                    }
                });
            }
        });
    }

    private void post(Runnable r) {
        handler.post(r);
    }

    private interface Progress {
        void init(long total);

        void progress(long done, long total, long speed);

        void success(File file);

        void error(String message);
    }

    /** An existing file is kept as the result unless overwrite (or it is empty). */
    private void fetch(String url, File target, boolean overwrite, Progress progress) {
        // A nonempty existing file counts as complete without any check against the server; init
        // and success are reported with its length.
        if (target.exists() && target.length() > 0 && !overwrite) {
            progress.init(target.length());
            progress.success(target);
            return;
        }
        HttpURLConnection conn = null;
        // Writes go to a sibling file so a failed transfer leaves the target untouched;
        // FileOutputStream truncates any .tmp left by an earlier run.
        File part = new File(target.getPath() + ".tmp");
        try {
            if (target.getParentFile() != null) target.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 20 s to connect and 60 s between reads; a timeout surfaces as an IOException and is
            // reported through error.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(60000);
            int status = conn.getResponseCode();
            // Any status outside 2xx, e.g. 404, is reported as "HTTP 404"; this includes 3xx
            // responses that HttpURLConnection does not follow.
            if (status < 200 || status >= 300) {
                progress.error("HTTP " + status);
                return;
            }
            // getContentLength is -1 when the server sends no length or the length exceeds int
            // range, so init and every progress call can receive a total of -1.
            long total = conn.getContentLength();
            progress.init(total);
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            byte[] buf = new byte[8192];
            long done = 0;
            long start = System.currentTimeMillis();
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                // Speed is the average since the start in bytes per second: 1,048,576 bytes after
                // 2000 ms gives 524,288. The floor of 1 ms avoids division by zero when the first
                // chunk arrives within the same millisecond.
                long ms = Math.max(1, System.currentTimeMillis() - start);
                // Called once per read of up to 8 KB, and each call posts one Runnable to the main
                // thread.
                progress.progress(done, total, done * 1000 / ms);
            }
            out.close();
            in.close();
            // An existing target is deleted first so the rename can take its place.
            if (target.exists()) target.delete();
            if (!part.renameTo(target)) {
                progress.error("cannot write " + target);
                return;
            }
            progress.success(target);
        } catch (IOException e) {
            // Only IOException is handled here; the partial .tmp is removed, and a null message is
            // reported as the text "null" by String.valueOf.
            part.delete();
            progress.error(String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
