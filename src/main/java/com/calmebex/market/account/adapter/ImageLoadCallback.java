/*
 * Finishes one icon slot in a product name that CollectAdapter.bindNameWithIcons started when
 * BitmapFetcher reports back. Each instance owns one span range [start, end) in a builder shared
 * by all slots of the same name. An AtomicInteger, shared with those slots, counts the ones still
 * pending. After setting its span, each callback decrements the count, and the adapter sets the
 * text once it reaches zero. onSuccess also stores the bitmap it receives in the adapter's
 * bitmapCache under the URL.
 */
package com.calmebex.market.account.adapter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.search.view.CenteredImageSpan;
import com.galnozo.util.BitmapFetcher;

import java.lang.ref.SoftReference;
import java.util.concurrent.atomic.AtomicInteger;

class ImageLoadCallback implements BitmapFetcher.IFetcher {
    final CollectAdapter adapter;
    final TextView nameView;
    final SpannableStringBuilder builder;
    final int start, end;
    final AtomicInteger pendingCount;
    final String url;

    ImageLoadCallback(CollectAdapter adapter, TextView nameView, SpannableStringBuilder builder, int start,
                      int end, AtomicInteger pendingCount, String url) {
        this.adapter = adapter;
        this.nameView = nameView;
        this.builder = builder;
        this.start = start;
        this.end = end;
        this.pendingCount = pendingCount;
        this.url = url;
    }

    @Override
    public void onSuccess(@android.support.annotation.Nullable Bitmap bitmap, boolean isInstantCallback) {
        // A call flagged isInstantCallback changes nothing here: it sets no span, does not
        // decrement the count and adds no cache entry.
        if (!isInstantCallback) {
            if (bitmap != null && !bitmap.isRecycled()) {

                CenteredImageSpan icon = new CenteredImageSpan(adapter.context, bitmap, 1);

                Drawable drawable = icon.getDrawable();

                Rect rawBounds = drawable.getBounds();
                // Scales the same way as the adapter: the height is the text size plus 2dp, and
                // the width is proportional.
                float scale = (nameView.getTextSize() + adapter.dipToPx(2.0F))
                        / (float) (rawBounds.bottom - rawBounds.top);
                drawable.setBounds(rawBounds.left, rawBounds.top, rawBounds.left
                        + Math.round(scale * (rawBounds.right - rawBounds.left)), rawBounds.top
                        + Math.round(nameView.getTextSize() + adapter.dipToPx(2.0F)));

                builder.setSpan(icon, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // A null or recycled bitmap falls back to the default_icon_bg drawable.
                Drawable drawable = adapter.context.getResources().getDrawable(R.drawable.default_icon_bg);
                Rect rawBounds = drawable.getBounds();
                float scale = (nameView.getTextSize() + adapter.dipToPx(2.0F))
                        / (float) (rawBounds.bottom - rawBounds.top);
                drawable.setBounds(rawBounds.left, rawBounds.top, rawBounds.left
                        + Math.round(scale * (rawBounds.right - rawBounds.left)), rawBounds.top
                        + Math.round(nameView.getTextSize() + adapter.dipToPx(2.0F)));

                CenteredImageSpan icon = new CenteredImageSpan(adapter.context.getResources().getDrawable(R.drawable.default_icon_bg));
                builder.setSpan(icon, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // The decrement comes after setSpan, so the last callback to finish sets the text with
            // every span present.
            adapter.setTextWhenLoaded(nameView, builder, pendingCount.decrementAndGet());
            adapter.bitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
        }
    }

    @Override
    public void onFail(boolean isInstantCallback) {
        // A failed fetch still fills its slot with the default icon and counts down, so it does
        // not hold back the name.
        if (!isInstantCallback) {
            CenteredImageSpan icon = new CenteredImageSpan(adapter.context.getResources()
                    .getDrawable(R.drawable.default_icon_bg), 1);
            builder.setSpan(icon, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            adapter.setTextWhenLoaded(nameView, builder, pendingCount.decrementAndGet());
        }
    }
}
