/*
 * Replacement span that draws its text over a rounded rectangle in bgColor, sized to the text's
 * measured width with no padding. draw shrinks the rectangle on all four sides by dpToPx(mContext,
 * 0.5f) from BooleanParser while drawing the text at x itself.
 */
package com.calmebex.market.shopcart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 圆角矩形
 */
public class RoundRectTextSpan extends ReplacementSpan {
    private int bgColor = Color.RED;
    private int textColor = Color.WHITE;
    private float corner = 0;
    private float rectPadding = 6;

    private Context mContext;

    public RoundRectTextSpan(Context context , int bgColor, int textColor, float corner) {
        mContext = context ;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.corner = corner;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The reported width is the plain measured text width, so the inset box stays inside the
        // space the layout reserves.
        return Math.round(MeasureText(paint, text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // 背景矩形四边各向内缩进0.5
        float xleft = com.torsano.lib.core.cache.BooleanParser.getInstance().dpToPx(mContext , 0.5f) + x;
        float xright = MeasureText(paint, text, start, end) + x - com.torsano.lib.core.cache.BooleanParser.getInstance().dpToPx(mContext , 0.5f);
        float rectTop = com.torsano.lib.core.cache.BooleanParser.getInstance().dpToPx(mContext , 0.5f) + top;
        float rectBottom = bottom - com.torsano.lib.core.cache.BooleanParser.getInstance().dpToPx(mContext , 0.5f);

        RectF rect = new RectF(xleft, rectTop ,xright , rectBottom );
        // Both colours are set on the paint the layout passes in, which still holds textColor
        // after draw returns.
        paint.setColor(bgColor); // 绘制背景
        canvas.drawRoundRect(rect, corner, corner, paint);
        paint.setColor(textColor); // 绘制文字
        canvas.drawText(text, start, end, x, y, paint);
    }

    private float MeasureText(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }

}
