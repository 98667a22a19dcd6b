/*
 * Loads bitmaps from URLs through three tiers: an in-memory LRU keyed by the URL, a disk LRU keyed
 * by the KeyEncoder form, and finally the network. load checks memory on the calling thread. On a
 * miss it starts a BitmapTask, which on a worker thread reads the disk entry, downloads into it
 * when absent, decodes it and stores the bitmap in memory. The result goes to the
 * ExLoadImageCallback on the main thread, and the task then leaves the pending set that cancelAll
 * walks.
 */
package com.torsano.lib.core.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import com.torsano.lib.core.cache.DiskCache;
import com.torsano.lib.core.cache.KeyEncoder;
import com.torsano.lib.core.callback.ExLoadImageCallback;
import com.torsano.lib.ext.io.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * ==================
 * <p>
 * A simple image loader.
 * <p>
 * 用法： 初始化在Application中，使用在你需要用的地方
 * <p>
 * ==================
 */
public class UrlImageLoader {

    /**
     * Loader is a process-wide singleton; call init with a Context before the first load, because
     * disk cache access in the task reads mContext.
     */
    public static final String TAG = UrlImageLoader.class.getName();
    /**
     * Built in load, not in the constructor; its size accounting lives in BitmapLruCache, which
     * also gets a reference to this loader.
     */
    private LruCache<String, Bitmap> memoryCache;
    /**
     * Read on worker threads for every DiskCache lookup, so it must be set before the first load.
     */
    private Context mContext;
    /**
     * Tasks started and not yet delivered; entries are removed in deliverResult and all cleared by
     * cancelAll.
     */
    private Set<BitmapTask> pendingTasks;

    private static class SingletonHolder {
        private static final UrlImageLoader instance = new UrlImageLoader();
    }

    /**
     * Holder idiom: class initialisation creates the instance on the first getInstance call.
     */
    public static UrlImageLoader getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Stores the Context as given; a later call replaces it for every later disk lookup.
     */
    public void init(Context ctx) {
        mContext = ctx;
    }

    /**
     * Load a picture.
     * <p>
     * If the picture has been loaded, it is drawn directly from the cache.
     */
    public void load(String imgUrl, ImageView imgView, ExLoadImageCallback callback) {
        // Caches are built lazily on the first load, not in init, so cancelAll before any load
        // sees a null task set and returns early.
        if (pendingTasks == null || memoryCache == null) {
            pendingTasks = new HashSet<>();
            // 1/8 of memory is used as the cache space
            int cacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
            memoryCache = new BitmapLruCache(this, cacheSize);
        }
        // Memory cache is keyed by the raw URL, while the disk cache uses the encoded key.
        Bitmap btmp = getFromMemory(imgUrl);
        if (btmp == null) {
            // Each miss gets its own task, even for a URL already being fetched, so two views
            // showing one URL start two tasks.
            BitmapTask task = new BitmapTask(imgView, callback);
            pendingTasks.add(task);
            // AsyncTask.execute must be called on the main thread, so a load that misses memory
            // has to come from there; the task joins the set first so cancelAll can reach it.
            task.execute(imgUrl);
        } else {
            // A memory hit calls back at once on the caller's thread with code 0; a miss calls
            // back later from the task.
            callback.onPostExecute(0, imgView, btmp);
        }
    }

    /**
     * The first bitmap stored for a URL wins; a later decode of the same URL does not replace it.
     */
    private void putMemoryCache(String key, Bitmap bitmap) {
        if (getFromMemory(key) == null) {
            memoryCache.put(key, bitmap);
        }
    }

    private Bitmap getFromMemory(String key) {
        return memoryCache.get(key);
    }

    public void cancelAll() {
        if (pendingTasks == null) return;
        for (BitmapTask task : pendingTasks) {
            // Passing false does not interrupt a download that is already running.
            task.cancel(false);
        }
        // A cancelled AsyncTask never reaches onPostExecute, so its callback is not called. A
        // download already running can still fill the disk and memory caches.
        pendingTasks.clear();
    }

    /**
     * Result codes passed to the callback are 0 for a bitmap and -1 for a failure with a null
     * bitmap.
     */
    private class BitmapTask extends AsyncTask<String, Void, Bitmap> {
        private ExLoadImageCallback callback;
        private ImageView imageView;
        /**
         * Set at the start of loadBitmap from the first parameter and used as the memory-cache
         * key.
         */
        private String mUrl;

        private BitmapTask(ImageView imgView, ExLoadImageCallback callback) {
            this.imageView = imgView;
            this.callback = callback;
        }

        @Override
        protected Bitmap doInBackground(String... url) {
            // Passes the varargs array straight through; only its first element is used.
            return loadBitmap(url);
        }

        @Override
        protected void onPostExecute(Bitmap btmp) {
            // Runs on the main thread, and only for a task that was not cancelled.
            deliverResult(btmp);
        }

        /**
         * Runs off the main thread: disk lookup, then on a miss download into entry slot 0, commit
         * or abort, and read the entry again. Returns null when any step fails.
         */
        protected Bitmap loadBitmap(String... param) {
            DiskLruCache.Snapshot snap = null;
            FileInputStream inputStream = null;
            FileDescriptor fd = null;
            Bitmap btmp = null;
            try {
                mUrl = param[0];
                final String key = KeyEncoder.getInstance().encode(mUrl);
                snap = DiskCache.getInstance(mContext).getCache().get(key);
                if (snap == null) { // null， no cache，then download
                    DiskLruCache.Editor editor = DiskCache.getInstance(mContext).getCache().edit(key);
                    // A null editor means the entry is already being edited; the download is
                    // skipped and the re-read below may still miss.
                    if (editor != null) {
                        // Slot 0 is the only value slot written here, and the same slot is read
                        // back below.
                        OutputStream outputStream = editor.newOutputStream(0);
                        if (downloadToStream(mUrl, outputStream)) {
                            editor.commit();
                        } else {
                            editor.abort();
                        }
                    }
                    // Runs whether or not an editor was obtained, so every disk miss flushes
                    // before the re-read.
                    DiskCache.getInstance(mContext).getCache().flush();
                    // After abort the entry is absent, so snap stays null and null is returned.
                    snap = DiskCache.getInstance(mContext).getCache().get(key);
                }
                if (snap != null) {
                    // The cast relies on the snapshot stream being file-backed, which getFD needs.
                    inputStream = (FileInputStream) snap.getInputStream(0);
                    fd = inputStream.getFD();
                }
                if (fd != null) {
                    // Decodes at full resolution, since no sample size or options are passed.
                    btmp = BitmapFactory.decodeFileDescriptor(fd);
                }
                if (btmp != null) {
                    // Stored only after a successful decode, under the raw URL, so the next load
                    // for it hits memory.
                    putMemoryCache(mUrl, btmp);
                }
            } catch (IOException e) {
                // Only IOException is caught; the null bitmap it leaves becomes code -1 in
                // deliverResult.
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The snapshot is closed after its stream, on success and on failure alike.
                if (snap != null) {
                    snap.close();
                }
            }
            return btmp;
        }

        protected void deliverResult(Bitmap result) {
            // Calls the base AsyncTask.onPostExecute, not this class's override, so there is no
            // recursion.
            super.onPostExecute(result);
            if (result != null) {
                callback.onPostExecute(0, imageView, result);
            } else {
                callback.onPostExecute(-1, imageView, null);
            }
            // Runs on the main thread after delivery, so the set is only changed from there and
            // from load.
            pendingTasks.remove(this);
        }

        /**
         * Obtains from network in stream.
         */
        private boolean downloadToStream(String url, OutputStream out) {
            BufferedOutputStream outputStream = null;
            BufferedInputStream inputStream = null;
            HttpURLConnection conn = null;
            try {
                // A malformed URL throws MalformedURLException, an IOException, so that also ends
                // in false.
                URL mURL = new URL(url);
                conn = (HttpURLConnection) mURL.openConnection();
                // 8 KB buffers make the byte-at-a-time copy below cheap.
                inputStream = new BufferedInputStream(conn.getInputStream(), 8 * 1024);
                outputStream = new BufferedOutputStream(out, 8 * 1024);
                int b;
                // Copies one byte per call until read returns -1 at end of stream.
                while ((b = inputStream.read()) != -1) {
                    outputStream.write(b);
                }
                // True only after the whole body is copied; any IOException returns false so the
                // caller aborts the editor.
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                try {
                    // Closing the buffered wrapper first flushes the remaining bytes into the
                    // editor stream; this finally runs before the caller commits.
                    if (outputStream != null) outputStream.close();
                    if (inputStream != null) inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only when the copy threw.
            return false;
        }


    }
}
