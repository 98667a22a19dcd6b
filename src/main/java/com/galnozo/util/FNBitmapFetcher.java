/*
 * Loads images by URL into bitmaps and hands them to a caller-supplied callback, checking three
 * sources in order. First comes a process-wide LRU of bitmaps held by the shared singleton, then
 * the image pipeline's bitmap memory cache, then the pipeline's full fetch-and-decode path.
 * Pipeline results pass through a subscriber that re-encodes each bitmap to PNG and decodes it
 * again with the shared ARGB_4444 options, so the copy no longer depends on the pipeline's data
 * source, which is then closed. Successful copies are stored in the LRU under their URL, so later
 * loads of that URL answer synchronously.
 */
package com.galnozo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.LruCache;
import android.widget.ImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.ByteArrayOutputStream;

public class FNBitmapFetcher {
    /**
     * Shared decode options, set once in the static block to ARGB_4444, which uses 2 bytes per
     * pixel instead of the 4 used by ARGB_8888.
     */
    private static final BitmapFactory.Options OPTIONS = new BitmapFactory.Options();


    private LruCache<String, Bitmap> mBitmaps;

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization yields one instance per class loader.
     */
    private static class ImageLruHolder {
        private static final FNBitmapFetcher mgr = new FNBitmapFetcher();
    }

    public static FNBitmapFetcher getInstance() {
        return ImageLruHolder.mgr;
    }

    static {
        OPTIONS.inPreferredConfig = Bitmap.Config.ARGB_4444;
    }

    public interface FNLoadImageCallback {
        void onSuccess(ImageView container, Bitmap bitmap);

        void onFail(ImageView container);
    }

    public void loadImage(final String url, final ImageView container, final FNLoadImageCallback callback) {
        // The cache is created lazily on the first load and sized in bytes. A 256 MB heap limit
        // gives 32 MB, and sizeOf charges each bitmap its byte count against that limit.
        if (mBitmaps == null) {
            int maxMemory = (int) Runtime.getRuntime().maxMemory();
            final int cacheSize = maxMemory / 8;
            mBitmaps = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
        }
        Bitmap bitmap = get(url);
        if (bitmap == null) {
            start(url, container, callback);
        } else {
            // A cache hit calls back on the caller's thread before loadImage returns.
            callback.onSuccess(container, bitmap);
        }
    }

    final void put(String key, Bitmap bitmap) {
        // Only the first bitmap stored for a key is kept; later puts for the same URL are dropped.
        if (get(key) == null) {
            mBitmaps.put(key, bitmap);
        }
    }

    private Bitmap get(String key) {
        return mBitmaps.get(key);
    }


    private void start(final String url, final ImageView container, final FNLoadImageCallback callback) {
        final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)) //
                .setProgressiveRenderingEnabled(false) //
                .setRequestPriority(Priority.HIGH) //
                .build();
        final ImagePipeline pipeline = Fresco.getImagePipeline();
        // The memory-cache lookup does no fetching. Any failure or null result there falls back to
        // the network path, and only a failure on that path reaches the caller's onFail.
        fromCache(pipeline, request, new IFetcher() {
            @Override
            public void onSuccess(Bitmap bitmap) {//从缓存获取成功
                // A null can come from a failed decode in the subscriber; it is handled like a
                // cache miss.
                if (bitmap == null) {
                    onFail();
                } else {
                    callback.onSuccess(container, bitmap);
                    put(url, bitmap);
                }
            }

            @Override
            public void onFail() {//从缓存获取失败,从网络获取
                fromNet(pipeline, request, new IFetcher() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {//从网络获取成功
                        if (bitmap == null) {
                            callback.onFail(container);
                        } else {
                            callback.onSuccess(container, bitmap);
                            put(url, bitmap);
                        }
                    }

                    @Override
                    public void onFail() {//从网络获取失败
                        callback.onFail(container);
                    }
                });
            }
        });
    }

    private void fromCache(ImagePipeline pipeline, ImageRequest request, IFetcher fetcher) {
        // Passes this fetcher as the caller context. CallerThreadExecutor runs the subscriber on
        // whichever thread delivers the result.
        DataSource<CloseableReference<CloseableImage>> dataSource = pipeline.fetchImageFromBitmapCache(request, this);
        dataSource.subscribe(new BitmapDataSubscriber(fetcher, dataSource), com.facebook.common.executors.CallerThreadExecutor.getInstance());
    }

    final void fromNet(ImagePipeline pipeline, ImageRequest request, IFetcher fetcher) {
        DataSource<CloseableReference<CloseableImage>> dataSource = pipeline.fetchDecodedImage(request, this);
        dataSource.subscribe(new BitmapDataSubscriber(fetcher, dataSource), com.facebook.common.executors.CallerThreadExecutor.getInstance());
    }

    public interface IFetcher {
        void onSuccess(final Bitmap bitmap);

        void onFail();
    }

    private final class BitmapDataSubscriber extends BaseBitmapDataSubscriber {

        private DataSource<CloseableReference<CloseableImage>> dataSource;
        private IFetcher fetcher;

        private BitmapDataSubscriber(IFetcher fetcher, DataSource<CloseableReference<CloseableImage>> dataSource) {
            this.fetcher = fetcher;
            this.dataSource = dataSource;
        }

        @Override
        public void onNewResultImpl(@Nullable Bitmap bitmap) {
            if (fetcher != null) {
                try {
                    // Only a finished, non-recycled result counts; an unfinished result or a miss
                    // reports failure.
                    if (dataSource.isFinished() && bitmap != null && !bitmap.isRecycled()) {
                        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                        // The PNG round trip copies the pixels into a new bitmap decoded with
                        // OPTIONS, so the bitmap handed on stays usable after the data source is
                        // closed below. A 100x100 image then takes 20,000 bytes.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                        byte[] pngBytes = outStream.toByteArray();
                        Bitmap tmpBitmap = BitmapFactory.decodeByteArray(pngBytes, 0, pngBytes.length, OPTIONS);
                        fetcher.onSuccess(tmpBitmap);
                    } else {
                        fetcher.onFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fetcher.onFail();
                } finally {
                    // Closing in finally releases the data source on every outcome, including a
                    // thrown exception.
                    dataSource.close();
                }
            }
        }

        @Override
        public void onFailureImpl(DataSource dataSource) {
            if (fetcher != null) {
                try {
                    fetcher.onFail();
                } finally {
                    dataSource.close();
                }
            }
        }
    }
}
