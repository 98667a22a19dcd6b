/*
 * Keeps one shared loader whose first caller fixes the thread count and queue order. load tags the
 * view with the path, answers from the cache when it can, and otherwise queues a decode task.
 * addTask wakes pollHandler once per task, getTask hands tasks out in the chosen order, and each
 * finished task posts a LoadResult to uiHandler and releases a poolSemaphore permit. Decoding
 * picks a power-of-two sample so the bitmap stays at or above the view size, then rotates it if
 * asked.
 */
package com.calmebex.market.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * Shows pictures from files on the device in image views: decoding runs on a pool of threads fed
 * by a queue (first in first out, or last in first out for fast scrolling lists), decoded
 * bitmaps are kept in a memory cache by path, and the result is set on the main thread only if
 * the view still shows that path (its tag). A picture is given as its path, or as a map with
 * "path" and "rotation" (degrees).
 */
public class ImageLoader {

    public enum Type {
        FIFO, LIFO
    }

    /** A decoded picture on its way to its view. */
    static class LoadResult {
        Bitmap bitmap;
        ImageView imageView;
        String path;
    }

    private static ImageLoader instance;

    private final BitmapCache cache;
    final ExecutorService threadPool;
    /**
     * Holds threadCount permits; each task gives one back when it ends, whether or not decoding
     * produced a bitmap.
     */
    final Semaphore poolSemaphore;
    /**
     * Starts with no permits: addTask waits on it while pollHandler is still null.
     */
    final Semaphore handlerReady = new Semaphore(0);
    Handler pollHandler;
    private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();
    private final Type type;
    private Handler uiHandler;

    private ImageLoader(int threadCount, Type type) {
        // A null type falls back to LIFO.
        this.type = type == null ? Type.LIFO : type;
        // maxMemory is a long, so it is capped at Integer.MAX_VALUE before the cache gets an
        // eighth of it; a 268,435,456-byte limit gives 33,554,432.
        int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
        cache = new BitmapCache(this, maxMemory / 8);
        threadPool = Executors.newFixedThreadPool(threadCount);
        poolSemaphore = new Semaphore(threadCount);
        new LooperThread(this).start();
    }

    /**
     * Later calls return the first instance and ignore their arguments.
     */
    public static synchronized ImageLoader getInstance(int threadCount, Type type) {
        if (instance == null) {
            instance = new ImageLoader(threadCount, type);
        }
        return instance;
    }

    public void displayImage(String path, ImageView imageView) {
        load(path, 0, imageView, true);
    }

    public void displayImage(Map<String, String> picture, ImageView imageView) {
        load(picture.get("path"), rotation(picture), imageView, true);
    }

    public void displayImageNoCache(String path, ImageView imageView) {
        load(path, 0, imageView, false);
    }

    public void displayImageNoCache(Map<String, String> picture, ImageView imageView) {
        load(picture.get("path"), rotation(picture), imageView, false);
    }

    /**
     * A missing or non-numeric rotation makes parseInt throw, and that means no rotation.
     */
    private static int rotation(Map<String, String> picture) {
        try {
            return Integer.parseInt(picture.get("rotation"));
        } catch (Exception e) {
            return 0;
        }
    }

    private void load(final String path, final int rotation, final ImageView imageView, final boolean useCache) {
        if (path == null || imageView == null) {
            return;
        }
        // Tagging first marks this path as the view's latest request, so a result for an older
        // path that arrives later can be told apart.
        imageView.setTag(path);
        // Created on the first load and reused for every later result.
        if (uiHandler == null) {
            uiHandler = new ImageHandler(this);
        }
        // With useCache false, the cache is neither read here nor written after decoding.
        Bitmap cached = useCache ? (Bitmap) cache.get(path) : null;
        if (cached != null) {
            // Even a cached bitmap goes through uiHandler, so every view update takes the same
            // path.
            post(cached, imageView, path);
            return;
        }
        addTask(new Runnable() {
            @Override
            public void run() {
                // The view's size is read on the worker thread. A view not yet laid out reports 0,
                // and decode then aims at 480 by 800.
                Bitmap bitmap = decode(path, rotation, imageView.getWidth(), imageView.getHeight());
                if (bitmap != null) {
                    if (useCache) {
                        cache.put(path, bitmap);
                    }
                    post(bitmap, imageView, path);
                }
                poolSemaphore.release();
            }
        });
    }

    private void post(Bitmap bitmap, ImageView imageView, String path) {
        LoadResult result = new LoadResult();
        result.bitmap = bitmap;
        result.imageView = imageView;
        result.path = path;
        Message message = Message.obtain();
        message.obj = result;
        uiHandler.sendMessage(message);
    }

    private synchronized void addTask(Runnable task) {
        tasks.add(task);
        try {
            // This wait happens under this object's lock, so other addTask callers also wait until
            // the handler exists.
            if (pollHandler == null) {
                handlerReady.acquire();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        pollHandler.sendEmptyMessage(0);
    }

    /** The next task to run: the oldest for FIFO, the newest for LIFO. */
    synchronized Runnable getTask() {
        // LIFO serves the newest request first, so views just scrolled into sight load before ones
        // scrolled away. Removing from an empty list throws NoSuchElementException, so this must
        // only follow an added task.
        return type == Type.FIFO ? tasks.removeFirst() : tasks.removeLast();
    }

    /** Decodes the file scaled down to about the view's size and turned by rotation degrees. */
    static Bitmap decode(String path, int rotation, int reqWidth, int reqHeight) {
        int w = reqWidth > 0 ? reqWidth : 480;
        int h = reqHeight > 0 ? reqHeight : 800;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while half the next sample still covers the target on both sides. For
        // example, 4000 by 3000 aimed at 480 by 800 goes to 2 (2000 by 1500) and stops there,
        // since 750 is below 800.
        while (options.outWidth / (sample * 2) >= w && options.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Multiples of 360, including 0 and -360, skip the rotated copy.
        if (bitmap != null && rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }
}
