/*
 * Fills one icon slot of a product name built by ProductListAdapter.bindTypeTags once
 * BitmapFetcher answers. Each instance owns a one-character span range of a shared builder. It
 * also shares a countdown with the other slots of that name. The result that brings the count to
 * zero lets the adapter show the finished text, provided the view is still bound to that builder.
 */
package com.calmebex.market.shopcart.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.calmebex.market.R;
import com.galnozo.util.BitmapFetcher;

import java.lang.ref.SoftReference;
import java.util.concurrent.atomic.AtomicInteger;

class SpanImageCallback implements BitmapFetcher.IFetcher {
    final SpannableStringBuilder builder;
    final int spanStart;
    final int spanEnd;
    final TextView view;
    final AtomicInteger remaining;
    final String url;
    final ProductListAdapter adapter;

    SpanImageCallback(ProductListAdapter adapter,
            SpannableStringBuilder builder, int spanStart, int spanEnd,
            TextView view, AtomicInteger remaining, String url) {
        super();
        this.adapter = adapter;
        this.builder = builder;
        this.spanStart = spanStart;
        this.spanEnd = spanEnd;
        this.view = view;
        this.remaining = remaining;
        this.url = url;
    }

    @Override
    public void onSuccess(@android.support.annotation.Nullable Bitmap bitmap, boolean BMPfromCache) {
        // A result flagged as coming from cache is ignored: no span is set and the countdown stays
        // unchanged.
        if (BMPfromCache) {
            return;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            // 17 is the value of Spanned.SPAN_INCLUSIVE_EXCLUSIVE, the same flag bindTypeTags
            // uses. A null or recycled bitmap gets the default icon instead, so the slot is still
            // filled.
            builder.setSpan(new ImageSpan(adapter.context, bitmap, 1),
                    spanStart, spanEnd, 17);
        } else {
            Drawable logo = adapter.context
                    .getResources().getDrawable(
                            R.drawable.default_icon_bg);
            builder.setSpan(new ImageSpan(logo), spanStart, spanEnd, 17);
        }
        int rem = remaining.decrementAndGet();
        adapter.setTextWhenReady(view, builder, rem);
        // Cached after the text is set. Later binds of the same url then use the bitmap
        // synchronously while it stays alive and unrecycled.
        adapter.bitmapCache.put(url, new SoftReference<Bitmap>(
                bitmap));
    }

    @Override
    public void onFail(boolean BMPfromCache) {
        if (BMPfromCache) {
            return;
        }
        Drawable logo = adapter.context.getResources()
                .getDrawable(R.drawable.default_icon_bg);
        // On failure the default icon fills the slot and the countdown still drops, so one failing
        // url does not hold back the finished text.
        builder.setSpan(new ImageSpan(logo, 1), spanStart, spanEnd, 17);
        int rem = remaining.decrementAndGet();
        adapter.setTextWhenReady(view, builder, rem);
    }
}
