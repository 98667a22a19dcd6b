/*
 * Receives the result of one tag-image fetch and places it as an image span on a shared
 * SpannableStringBuilder at a fixed character range. Fetched bitmaps are scaled to the text height
 * plus 2 dp. A missing or recycled bitmap, or a failure, falls back to the default icon drawable.
 * Each handled callback decrements the shared counter and asks the adapter to show the text, which
 * happens only once the counter reaches zero. Successful fetches are also stored in the adapter's
 * soft image cache under their URL.
 */
package com.calmebex.market.account.adapter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.search.view.CenteredImageSpan;
import com.galnozo.util.BitmapFetcher;

import java.lang.ref.SoftReference;
import java.util.concurrent.atomic.AtomicInteger;

class ImageFetchCallback implements BitmapFetcher.IFetcher {

    final RebuyAdapter adapter;
    final TextView textView;
    final SpannableStringBuilder builder;
    final int spanStart;
    final int spanEnd;
    /**
     * Shared by all callbacks for one text; counts the spans still to be placed.
     */
    final AtomicInteger remaining;
    final String url;

    ImageFetchCallback(RebuyAdapter adapter, TextView textView, SpannableStringBuilder builder, int spanStart, int spanEnd, AtomicInteger remaining, String url) {
        this.adapter = adapter;
        this.textView = textView;
        this.builder = builder;
        this.spanStart = spanStart;
        this.spanEnd = spanEnd;
        this.remaining = remaining;
        this.url = url;
    }

    @Override
    public void onSuccess(@android.support.annotation.Nullable Bitmap bitmap, boolean fromMemory) {
        // Only callbacks not served from memory are handled. For memory hits this method does
        // nothing, including no counter decrement.
        if (!fromMemory) {
            if (bitmap != null && !bitmap.isRecycled()) {
                CenteredImageSpan span =
                        new CenteredImageSpan(adapter.context, bitmap, DynamicDrawableSpan.ALIGN_BASELINE);
                Drawable drawable = span.getDrawable();
                Rect rect = drawable.getBounds();
                // Height becomes the text size plus 2 dp and width keeps the aspect ratio. For
                // example, bounds of 40×20 with 30 px text and 2 dp = 3 px give div 1.65, so the
                // result is 66×33.
                float div =
                        (textView.getTextSize() + adapter.dpToPx(2)) / (rect.bottom - rect.top);
                drawable.setBounds(rect.left, rect.top, rect.left
                        + Math.round((rect.right - rect.left) * div), rect.top +
                        Math.round(textView.getTextSize() + adapter.dpToPx(2)));
                builder.setSpan(span, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                Drawable drawable =
                        adapter.context.getResources().getDrawable(R.drawable.default_icon_bg);
                Rect rect = drawable.getBounds();
                float div =
                        (textView.getTextSize() + adapter.dpToPx(2)) / (rect.bottom - rect.top);
                drawable.setBounds(rect.left, rect.top, rect.left
                        + Math.round((rect.right - rect.left) * div), rect.top +
                        Math.round(textView.getTextSize() + adapter.dpToPx(2)));
                builder.setSpan(
                        new CenteredImageSpan(adapter.context.getResources().getDrawable
                                (R.drawable.default_icon_bg)), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            adapter.setSpannedTextWhenReady(textView, builder, remaining.decrementAndGet());
            // Stored even when bitmap is null, in which case the soft reference holds nothing.
            adapter.imageCache.put(url, new SoftReference<>(bitmap));
        }
    }

    @Override
    public void onFail(boolean fromMemory) {
        if (!fromMemory) {
            builder.setSpan(
                    new CenteredImageSpan(adapter.context.getResources().getDrawable(R
                            .drawable.default_icon_bg), DynamicDrawableSpan.ALIGN_BASELINE), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            adapter.setSpannedTextWhenReady(textView, builder, remaining.decrementAndGet());
        }
    }

}
