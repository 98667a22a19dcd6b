/*
 * Receives the result of an asynchronous tag-icon load started by TagSpanHelper and attaches the
 * bitmap as a centered image span over the placeholder range reserved for that tag. It then sets
 * the text again so the TextView shows the icon.
 */
package com.calmebex.market.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.lib.core.callback.ExLoadImageCallback;
import com.calmebex.market.R;
import com.calmebex.market.shopcart.view.CenteredImageSpan;

final class TagIconCallback extends ExLoadImageCallback {
    final Context context;
    final SpannableString spannable;
    final TagSpanHelper.TagSpan span;
    final TextView textView;

    TagIconCallback(Context context, SpannableString spannable, TagSpanHelper.TagSpan span,
                    final TextView textView) {
        this.context = context;
        this.spannable = spannable;
        this.span = span;
        this.textView = textView;
    }

    @Override
    public void onPostExecute(int statusCode, ImageView image, Bitmap loadedBitmap) {

        // 加载失败时使用默认图标
        if (statusCode == -1) {
            // A status of -1 swaps in the bundled default icon so the reserved space isn't left
            // blank.
            loadedBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.icon_international);
        }
        spannable.setSpan(new CenteredImageSpan(context, loadedBitmap), span.start,
                span.end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setSpan changes the shared SpannableString, and setting it on the view again makes the
        // view pick up the new span.
        textView.setText(spannable);
    }
}
