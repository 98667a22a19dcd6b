/*
 * Receives the result of one bitmap fetch and fills the placeholder between start and end in a
 * shared SpannableStringBuilder. When no usable bitmap arrives, it uses a default icon drawable
 * instead. Several fetchers for the same text share one AtomicInteger counter. Each completed
 * fetch decrements that counter and passes the new count to the adapter's updateNameWhenReady
 * together with the view and the builder. Successful results are also stored in the adapter's
 * bitmapCache under cacheKey.
 */
package com.calmebex.market.search.adapter;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.calmebex.market.R;
import com.galnozo.util.BitmapFetcher;

import java.lang.ref.SoftReference;
import java.util.concurrent.atomic.AtomicInteger;

class ImageSpanFetcher implements BitmapFetcher.IFetcher {
    final SimilarListAdapter adapter;
    final SpannableStringBuilder builder;
    final int start;
    final int end;
    final TextView view;
    final AtomicInteger pendingCount;
    final String cacheKey;

    ImageSpanFetcher(SimilarListAdapter adapter, SpannableStringBuilder builder,
                     int start, int end, TextView view, AtomicInteger pendingCount, String cacheKey) {
        this.adapter = adapter;
        this.builder = builder;
        this.start = start;
        this.end = end;
        this.view = view;
        this.pendingCount = pendingCount;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onSuccess(@Nullable Bitmap bitmap, boolean cancelled) {
        // A cancelled fetch returns before decrementing, so it does not reduce the pending count.
        if (cancelled) {
            return;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            builder.setSpan(
                    new ImageSpan(adapter.context.getResources().getDrawable(
                            R.drawable.default_icon_bg)),
                    start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            builder.setSpan(new ImageSpan(adapter.context, bitmap, ImageSpan.ALIGN_BASELINE),
                    start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // decrementAndGet gives each completion its own count: with two images pending, the first
        // completion passes 1 and the second passes 0.
        adapter.updateNameWhenReady(view, builder, pendingCount.decrementAndGet());
        adapter.bitmapCache.put(cacheKey, new SoftReference<>(bitmap));
    }

    @Override
    public void onFail(boolean cancelled) {
        if (cancelled) {
            return;
        }
        builder.setSpan(
                new ImageSpan(adapter.context.getResources().getDrawable(
                        R.drawable.default_icon_bg), ImageSpan.ALIGN_BASELINE),
                start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        adapter.updateNameWhenReady(view, builder, pendingCount.decrementAndGet());
    }
}
