/*
 * Builds the image pipeline's cache keys from a rewritten source URI, so that any URI whose text
 * contains "http" is keyed by its path and query alone, without scheme or host. The decoded-bitmap
 * keys still carry the request's resize, rotation and decode options, plus the postprocessor's key
 * and class name for postprocessed bitmaps. The encoded keys are simple keys over the rewritten
 * string. A single instance is created lazily under the class lock.
 */
package com.galnozo.util;

import android.net.Uri;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.cache.BitmapMemoryCacheKey;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;

import javax.annotation.Nullable;

public class FNCacheKeyFactory implements CacheKeyFactory {
    private static FNCacheKeyFactory sInstance = null;

    protected FNCacheKeyFactory() {
    }

    public synchronized static FNCacheKeyFactory getInstance() {
        if (sInstance == null) {
            sInstance = new FNCacheKeyFactory();
        }

        return sInstance;
    }

    @Override
    public CacheKey getBitmapCacheKey(ImageRequest request, Object callerContext) {
        // Both postprocessor fields are null, so this key ignores any postprocessor set on the
        // request.
        return new BitmapMemoryCacheKey(getCacheKeySourceUri(request.getSourceUri()),
                request.getResizeOptions(),
                request.getRotationOptions(),
                request.getImageDecodeOptions(),
                null,
                null,
                callerContext);
    }

    @Override
    public CacheKey getPostprocessedBitmapCacheKey(ImageRequest request, Object callerContext) {
        Postprocessor postprocessor = request.getPostprocessor();
        CacheKey postprocessorKey = null;
        String postprocessorName = null;
        if (postprocessor != null) {
            postprocessorKey = postprocessor.getPostprocessorCacheKey();
            postprocessorName = postprocessor.getClass().getName();
        }
        return new BitmapMemoryCacheKey(getCacheKeySourceUri(request.getSourceUri()),
                request.getResizeOptions(),
                request.getRotationOptions(),
                request.getImageDecodeOptions(),
                postprocessorKey,
                postprocessorName,
                callerContext);
    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest request, @Nullable Object callerContext) {
        return new SimpleCacheKey(getCacheKeySourceUri(request.getSourceUri()));
    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest request, Uri sourceUri, @Nullable Object callerContext) {
        return new SimpleCacheKey(getCacheKeySourceUri(sourceUri));
    }

    protected String getCacheKeySourceUri(Uri sourceUri) {
        String sourceUriStr = sourceUri.toString();
        //只在这里处理http的情况，去掉第一个 :// 及其前面的协议和域名部分
        if (sourceUriStr.contains("http")) {
            return dealHttp(sourceUriStr);
        }
        return sourceUriStr;
    }

    private String dealHttp(String sourceUriStr) {
        // Trace: a URI with scheme, host and path /img/a.png?v=1 loses everything up to and
        // including the first "://", then everything before the next "/", leaving /img/a.png?v=1.
        // So the same path on two hosts or schemes maps to one key.
        int schemeEnd = sourceUriStr.indexOf("://");
        if (schemeEnd != -1) {
            sourceUriStr = sourceUriStr.substring(schemeEnd + 3);
        }
        int pathStart = sourceUriStr.indexOf("/");
        if(pathStart != -1){
            return sourceUriStr.substring(pathStart);
        }
        // With no "/" after the host, the remaining host part itself becomes the key.
        return sourceUriStr;
    }
}
