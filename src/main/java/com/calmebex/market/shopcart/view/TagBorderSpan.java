/*
 * Draws a run of text inside a rounded outline. getSize reserves exactly the measured text width,
 * and draw strokes a border in bgColor around that width over the full line height, then paints
 * the text in textColor.
 */
package com.calmebex.market.shopcart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.torsano.lib.core.cache.BooleanParser;

public class TagBorderSpan extends ReplacementSpan {
    private int bgColor = -65536;
    private float corner = 0.0f;
    private Context mContext;
    private int textColor = -1;
    private float rectPadding = 6.0f;

    /**
     * The field defaults are overwritten here; corner is the x and y radius passed straight to
     * drawRoundRect.
     */
    public TagBorderSpan(Context context, int bgColor, int textColor, float corner) {
        this.mContext = context;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.corner = corner;
    }

    @Override // android.text.style.ReplacementSpan
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // Rounding the float width gives the integer advance the layout needs; fontMetricsInt is
        // left untouched, so the span keeps the paint's line height.
        return Math.round(MeasureText(paint, charSequence, start, end));
    }

    @Override // android.text.style.ReplacementSpan
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The rectangle is inset on each side by dpToPx(0.5f), the same value used as the stroke
        // width; a stroke is centred on its path, so its outer edge stays half a stroke inside the
        // span box.
        RectF rectF = new RectF(BooleanParser.getInstance().dpToPx(this.mContext, 0.5f) + x, top + BooleanParser.getInstance().dpToPx(this.mContext, 0.5f), (MeasureText(paint, charSequence, start, end) + x) - BooleanParser.getInstance().dpToPx(this.mContext, 0.5f), bottom - BooleanParser.getInstance().dpToPx(this.mContext, 0.5f));
        // A copy carries the stroke style and border colour, so they don't reach the text drawn
        // next.
        Paint borderPaint = new Paint(paint);
        borderPaint.setColor(this.bgColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(BooleanParser.getInstance().dpToPx(this.mContext, 0.5f));
        canvas.drawRoundRect(rectF, this.corner, this.corner, borderPaint);
        // The caller's own paint is recoloured for the text.
        paint.setColor(this.textColor);
        canvas.drawText(charSequence, start, end, x, y, paint);
    }

    private float MeasureText(Paint paint, CharSequence charSequence, int start, int end) {
        return paint.measureText(charSequence, start, end);
    }
}
