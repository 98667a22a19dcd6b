/*
 * Replacement span that draws a text range as a colored tag. The tag is a rounded square whose
 * side is the larger of the text width and the height, filled with the MTag background color, with
 * the text drawn over it in the tag's text color. getSize and draw both take this maximum, so the
 * space reserved in layout matches what is painted. Corner radius is 3 dp, converted by the owning
 * ProductListAdapter.
 */
package com.calmebex.market.shopcart.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.calmebex.market.common.bean.newbean.MTag;

class TagSpan extends ReplacementSpan {
    final ProductListAdapter productAdapter;
    final MTag tag;

    TagSpan(ProductListAdapter parent, MTag tag) {
        this.productAdapter = parent;
        this.tag = tag;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt offset = paint.getFontMetricsInt();
        // fm is left unchanged, so the line height stays as measured. For example, a text width of
        // 20 and a font height of 30 give a width of 30.
        return Math.round(Math.max(paint.measureText(text, start, end), offset.bottom - offset.top));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int baseLine, int bottom, Paint paint) {
        float width = paint.measureText(text, start, end);
        // Here bottom - top is the line box, which can differ from the font-metric height used in
        // getSize.
        float size = Math.max(width, bottom - top);
        RectF rect = new RectF(x, top, x + size, top + size);

        // parseColor throws IllegalArgumentException for color strings it cannot parse.
        paint.setColor(Color.parseColor(tag.getBgColor()));
        canvas.drawRoundRect(rect, productAdapter.dpToPx(3.0f), productAdapter.dpToPx(3.0f), paint);

        paint.setColor(Color.parseColor(tag.getColor()));
        // Centers the text horizontally. With size 30 and width 20, (11 * 0.5) truncates to 5,
        // minus 1 gives x + 4; the baseline is raised by 1 px.
        canvas.drawText(text, start, end, x + ((int) ((size - width + 1) * 0.5f) - 1), baseLine - 1, paint);
    }
}
