// Stand-in for xUtils' BitmapUtils (com.lidroid.xutils), which no registry serves: loads an image
// from a URL or a file into a view, with a memory cache and the default loading/failed images.
// Only the members that the app calls.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {

    private static final Map<String, Bitmap> MEMORY = new LinkedHashMap<String, Bitmap>(32, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            return size() > 64;
        }
    };

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExecutorService pool = Executors.newFixedThreadPool(2);
    private int loadingImage;
    private int failedImage;
    private boolean memoryCacheEnabled = true;
    private volatile boolean cancelled;

    public BitmapUtils(Context context) {
        this(context, null);
    }

    public BitmapUtils(Context context, String diskCachePath) {
        this.context = context;
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        failedImage = resId;
        return this;
    }

    public BitmapUtils configThreadPoolSize(int size) {
        pool.shutdown();
        pool = Executors.newFixedThreadPool(Math.max(1, size));
        return this;
    }

    public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
        return this;
    }

    public BitmapUtils configDiskCacheEnabled(boolean enabled) {
        return this;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null);
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callback) {
        if (container == null) return;
        cancelled = false;
        Bitmap cached = memoryCacheEnabled && uri != null ? MEMORY.get(uri) : null;
        if (cached != null) {
            show(container, uri, cached, callback, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        setImage(container, loadingImage);
        if (uri == null || uri.length() == 0) {
            failed(container, uri, callback);
            return;
        }
        container.setTag(-0x1f00, uri);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled || !uri.equals(container.getTag(-0x1f00))) return;
                        if (bitmap == null) {
                            failed(container, uri, callback);
                        } else {
                            if (memoryCacheEnabled) MEMORY.put(uri, bitmap);
                            show(container, uri, bitmap, callback, BitmapLoadFrom.URI);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap load(String uri) {
        try {
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                HttpURLConnection c = (HttpURLConnection) new URL(uri).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                try (InputStream in = c.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    c.disconnect();
                }
            }
            return BitmapFactory.decodeFile(uri.startsWith("file://") ? uri.substring(7) : uri);
        } catch (Exception e) {
            return null;
        }
    }

    private <T extends View> void show(T container, String uri, Bitmap bitmap, BitmapLoadCallBack<T> callback, BitmapLoadFrom from) {
        if (callback != null) {
            callback.onLoadCompleted(container, uri, bitmap, new BitmapDisplayConfig(), from);
        } else if (container instanceof ImageView) {
            ((ImageView) container).setImageBitmap(bitmap);
        } else {
            container.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
        }
    }

    private <T extends View> void failed(T container, String uri, BitmapLoadCallBack<T> callback) {
        Drawable d = failedImage != 0 ? context.getResources().getDrawable(failedImage) : null;
        if (callback != null) {
            callback.onLoadFailed(container, uri, d);
        } else {
            setImage(container, failedImage);
        }
    }

    private void setImage(View container, int resId) {
        if (resId == 0) return;
        if (container instanceof ImageView) {
            ((ImageView) container).setImageResource(resId);
        } else {
            container.setBackgroundResource(resId);
        }
    }

    public void clearCache() {
        MEMORY.clear();
    }

    public void flushCache() {
    }

    public void closeCache() {
    }

    public void cancel() {
        cancelled = true;
    }
}
