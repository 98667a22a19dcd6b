/*
 * Replaces a run of text with the same text drawn in the tag's text color over a rounded rectangle
 * in the tag's background color. Both colors are parsed from the tag's strings on every draw. The
 * box is at least square: its width is the larger of the text width and the line height.
 */
package com.calmebex.market.search.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.calmebex.market.common.bean.newbean.MTag;

/**
 * tag的span
 */
class TagBackgroundSpan extends ReplacementSpan {
    final MTag tag;
    final SimilarListAdapter adapter;

    TagBackgroundSpan(SimilarListAdapter adapter, MTag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt fmOriginal = paint.getFontMetricsInt();
        float textWidth = paint.measureText(text, start, end);
        float textHeight = fmOriginal.bottom - fmOriginal.top;
        // For example, text 10px wide in a font 14px tall reports a width of 14, so short tags get
        // a square box.
        return Math.round(Math.max(textWidth, textHeight));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, Paint paint) {
        // 测量文字的宽度
        float textWidth = paint.measureText(text, start, end);
        float textHeight = bottom - top;
        float rectSize = Math.max(textWidth, textHeight);
        // 绘制圆角背景
        RectF oval = new RectF(x, top, x + rectSize, top + rectSize);
        paint.setColor(Color.parseColor(tag.getBgColor()));//背景
        canvas.drawRoundRect(oval, adapter.dipToPx(3.0f), adapter.dipToPx(3.0f), paint); // 绘制圆角矩形，第二个参数是x半径，第三个参数是y半径

        //这里的x 表示间距的起点
        paint.setColor(Color.parseColor(tag.getColor()));//文字颜色
        // Roughly centers the text in the box: for rectSize 20 and textWidth 11, (20-11+1)*0.5=5,
        // and subtracting 1 gives an offset of 4.
        float tempX = (int) ((rectSize - textWidth + 1) * 0.5f) - 1;
        canvas.drawText(text, start, end, x + tempX, y - 1, paint);
    }
}
