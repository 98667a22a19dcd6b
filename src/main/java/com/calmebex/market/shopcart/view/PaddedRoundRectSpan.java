/*
 * Replacement span that draws its text on a rounded rectangle in bgColor, with rectPadding pixels
 * of space on each side of the text; getSize and draw use the same measured width, so the reserved
 * space and the painted box match.
 */
package com.calmebex.market.shopcart.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 文字text的背景矩形内填空
 */
public class PaddedRoundRectSpan extends ReplacementSpan {
    private int bgColor = Color.RED;
    private int textColor = Color.WHITE;
    private float corner = 0;
    private float rectPadding = 6;


    public PaddedRoundRectSpan(int bgColor, int textColor, float corner) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.corner = corner;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The reported width is the text width plus rectPadding on each side.
        return Math.round(MeasureText(paint, text, start, end) + rectPadding * 2);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // For text 40 px wide at x 10, the box runs from 10 to 62 across the full line height from
        // top to bottom, and the text starts at 16.
        float xright = x + MeasureText(paint, text, start, end);
        RectF rect = new RectF(x, top, xright + rectPadding * 2, bottom);
        paint.setColor(bgColor); // 绘制背景
        canvas.drawRoundRect(rect, corner, corner, paint);
        paint.setColor(textColor); // 绘制文字
        canvas.drawText(text, start, end, x + rectPadding, y, paint);
    }

    private float MeasureText(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }

}
