/*
 * Loads images through the Fresco pipeline and hands callers a copy decoded as ARGB_4444.
 * fetchFromNet issues one full decode request; fetch first queries only the bitmap memory cache,
 * and that subscriber then starts the full request, so a caller can get one callback with isOrigin
 * true and a second with false. Each BitmapDataSubscriber closes its own data source after its
 * result or failure. Callbacks are posted to the given Handler when one is supplied, otherwise run
 * on the thread that delivers the result.
 */
package com.galnozo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;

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

public final class BitmapFetcher {

	public interface IFetcher {
		/**
		 * 当加载成功
		 * @param bitmap 解码后的图片
		 * @param isOrigin 结果是否来自缓存（true 表示来自缓存）
		 */
		void onSuccess(@Nullable Bitmap bitmap, boolean isOrigin);

		/**
		 * 当加载失败
		 * @param isOrigin 失败的是否是缓存加载（true 表示缓存）
		 */
		void onFail(boolean isOrigin);
	}

	/**
	 * 解码为 ARGB_4444 的数据
	 */
	private static final BitmapFactory.Options OPTIONS = new BitmapFactory.Options();

	static {
		OPTIONS.inPreferredConfig = Bitmap.Config.ARGB_4444;
	}

	private static BitmapFetcher mInstance;

	private static final boolean DEBUG = false;

	private BitmapFetcher() {
	}

	/**
	 * Carries one request's pipeline, callback and Handler so a cache step can start the network
	 * step with the same arguments.
	 */
	final class BitmapDataSubscriber extends BaseBitmapDataSubscriber {
		private ImageRequest request;

		IFetcher fetcher;

		private DataSource<CloseableReference<CloseableImage>> dataSource;

		private Handler handler;

		/**
		 * True for the cache-only step; it decides whether a follow-up request is made and is
		 * reported as isOrigin.
		 */
		volatile boolean fromCache;

		private ImagePipeline pipeline;

		private BitmapDataSubscriber(ImagePipeline pipeline, ImageRequest request,
									 IFetcher fetcher, DataSource<CloseableReference<CloseableImage>> dataSource,
									 Handler handler, boolean fromCache) {
			this.pipeline = pipeline;
			this.request = request;
			this.fetcher = fetcher;
			this.dataSource = dataSource;
			this.handler = handler;
			this.fromCache = fromCache;
		}

		@Override
		public void onNewResultImpl(@Nullable Bitmap bitmap) {
			if (fetcher == null) {
				return;
			}
			// The full request is started before this result is processed, whether or not this
			// result yields a bitmap.
			if (fromCache) { // 从缓存加载后，接着去加载原图
				fromNet(pipeline, request, fetcher, handler);
			}
			try {
				// A null, recycled or unfinished result delivers no onSuccess for this step.
				if (dataSource.isFinished() && bitmap != null
						&& !bitmap.isRecycled()) {
					cache("/mnt/sdcard/log", bitmap);
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					// Re-encoding to PNG at quality 100 and decoding with OPTIONS gives the caller
					// a new ARGB_4444 bitmap, independent of the pipeline's bitmap, which the data
					// source holds.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, os); 
					byte[] bs = os.toByteArray();
					final Bitmap decoded = BitmapFactory.decodeByteArray(bs, 0, bs.length,OPTIONS);
					if (handler == null) {
						fetcher.onSuccess(decoded, fromCache);
					} else {
						handler.post(new Runnable() {

							@Override
							public void run() {
								fetcher.onSuccess(decoded, fromCache);

							}
						});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// close() runs after every result, delivered or not, and after a caught exception.
				dataSource.close();
			}
		}

		@Override
		public void onFailureImpl(DataSource dataSource) {
			if (fetcher == null) {
				return;
			}
			// A cache miss or error still falls through to the full request, and this failure is
			// reported with isOrigin true.
			if (fromCache) {
				fromNet(pipeline, request, fetcher, handler);
			}
			try {
				if (handler == null) {
					fetcher.onFail(fromCache);
				} else {
					handler.post(new Runnable() {
						@Override
						public void run() {
							fetcher.onFail(fromCache);
						}
					});
				}
			} finally {
				dataSource.close();
			}
		}
	}

	/**
	 * Double-checked lazy creation of the single shared instance.
	 */
	public final static BitmapFetcher getInstance() {
		if (mInstance == null) {
			synchronized (BitmapFetcher.class) {
				if (mInstance == null) {
					mInstance = new BitmapFetcher();
				}
			}
		}
		return mInstance;
	}


	/**
	 * Called with each delivered bitmap before re-encoding; its body does nothing.
	 */
	private synchronized void cache(String path, @Nullable Bitmap bitmap) {
		// 空实现
	}

	/**
	 * 获取图片的数据源
	 * @param path
	 * @param fetcher 回调
	 * @param handler 数据加载完后在那个线程执行
	 */
	public void fetchFromNet(String path, IFetcher fetcher, Handler handler) {
		ImageRequest request = ImageRequestBuilder
				.newBuilderWithSource(Uri.parse(path))
				.setProgressiveRenderingEnabled(false)
				.setRequestPriority(Priority.HIGH).build();
		ImagePipeline imagePipeline = Fresco.getImagePipeline();
		// Skips the cache-only step, so only results with isOrigin false are reported.
		fromNet(imagePipeline, request, fetcher, handler);
	}

	/**
	 * 获取图片的数据源,如果存在缓存，它先会先从缓存里面获取数据，然后接着就去创造加载网络图的过程
	 * @param path
	 * @param fetcher 回调
	 * @param handler 数据加载完后在那个线程执行
	 */
	public void fetch(String path, IFetcher fetcher, Handler handler) {
		ImageRequest request = ImageRequestBuilder
				.newBuilderWithSource(Uri.parse(path))
				.setProgressiveRenderingEnabled(false)
				.setRequestPriority(Priority.HIGH).build();
		ImagePipeline imagePipeline = Fresco.getImagePipeline();
		fromCache(imagePipeline, request, fetcher, handler);
	}

	/**
	 * 从缓存里面获取数据
	 */
	private void fromCache(ImagePipeline imagePipeline,
						   ImageRequest request, IFetcher fetcher, Handler handler) {
		// CallerThreadExecutor runs the subscriber on whatever thread completes the data source.
		DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline
				.fetchImageFromBitmapCache(request, this);
		dataSource.subscribe(new BitmapDataSubscriber(imagePipeline, request,
				fetcher, dataSource, handler, true), com.facebook.common.executors.CallerThreadExecutor
				.getInstance());
	}

	/**
	 * 从网络里面获取数据
	 */
	private void fromNet(ImagePipeline imagePipeline,
						   ImageRequest request, IFetcher fetcher, Handler handler) {
		DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline
				.fetchDecodedImage(request, this);
		dataSource.subscribe(new BitmapDataSubscriber(imagePipeline, request,
				fetcher, dataSource, handler, false), com.facebook.common.executors.CallerThreadExecutor
				.getInstance());
	}

}
