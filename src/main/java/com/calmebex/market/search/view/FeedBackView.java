/*
 * Custom view that paints, centred horizontally, an optional icon followed by a small white
 * triangle and a white rounded bubble holding one line of tip text. Sizes, colours and the text
 * come from the FeedBackView styleable, read by index in initAttributes, which also measures the
 * text once. onDraw then derives every position from those cached measurements and the current
 * view size.
 */
package com.calmebex.market.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.utils.Utils;

public class FeedBackView extends View {

    private Paint paint;
    private Path path;
    private RectF bubbleRect;

    //气泡的提示文字
    private String tip;
    private TextPaint textPaint;
    private float textWidth;
    private float textHeight;
    private float textDescent;
    private float textSize;
    /*气泡文字显示的颜色*/
    private int textColor;
    /**
     * Static, so one value is shared by every instance. Each construction overwrites it with
     * Utils.dip2px(10), so the initializer of 20 only holds before the first view is built.
     */
    private static int cornerRadius = 20;

    /*图标跟气泡之间的间隔*/
    private float gapWidth = 6;
    /*图标尺寸*/
    private float iconSize = 60;
    /*小三角尺寸*/
    private float arrowWidth = 10;
    /*气泡文字左右各占用的间隔*/
    private float textPadding = 24;

    private Drawable icon;

    public FeedBackView(Context context) {
        this(context, null);
    }

    public FeedBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttributes(attrs,0);
    }

    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2f);
        path = new Path();
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void initAttributes(AttributeSet attrs, int defStyle){
        textColor = getResources().getColor(R.color.color_black);
        textSize = getResources().getDimension(R.dimen.font_size_12);

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.FeedBackView,defStyle,0);
        // The icon, gap and icon size are read only when the attribute at index 0 is present;
        // otherwise the gap and icon size keep their defaults and still reserve space in onDraw's
        // layout.
        if(array.hasValue(0)){
            icon = array.getDrawable(0);
            gapWidth = array.getDimension(2,gapWidth);
            iconSize = array.getDimension(1,iconSize);
        }

        arrowWidth = array.getDimension(3,arrowWidth);
        tip = array.getString(7);
        // A missing tip becomes an empty string, so measureText and drawText always get a non-null
        // value.
        if (tip == null) {
            tip = "";
        }
        textColor = array.getColor(6,textColor);
        textSize = array.getDimension(5,textSize);
        textPadding = array.getDimension(4,textPadding);
        array.recycle();

        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textWidth = textPaint.measureText(tip);

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // This is the full line height from the top to the bottom of the font metrics; onDraw puts
        // the baseline at (height + textHeight) / 2 - textDescent, which centres that line box
        // vertically.
        textHeight = metrics.bottom - metrics.top;
        textDescent = metrics.bottom;

        bubbleRect = new RectF();
        cornerRadius = Utils.dip2px(getContext(),10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        paint.setColor(Color.WHITE);

        int width = getWidth();
        int height = getHeight();
        // Example: width 300, iconSize 60, gapWidth 6, arrowWidth 10, textPadding 24 and textWidth
        // 100 give virtualW 148 and startX (300 - 60 - 6 - 10 - 148) / 2 = 38, so the icon spans
        // 38 to 98 and the bubble 114 to 262.
        float virtualW = textPadding + textPadding + textWidth;
        float startX = (width - iconSize - gapWidth - arrowWidth - virtualW) / 2;
        float startY = (height - iconSize) / 2;
        if (icon != null) {
            icon.setBounds((int) startX, (int) startY, (int) (startX + iconSize), (int) (startY + iconSize));
            icon.draw(canvas);
        }

        this.path.reset();
        // The triangle's base lies on the bubble's left edge, between 0.9 and 1.6 corner radii
        // down. Its point sits arrowWidth to the left at half a radius, and that half uses integer
        // division because cornerRadius is an int.
        this.path.moveTo(startX + iconSize + gapWidth + arrowWidth, cornerRadius * 0.9f);
        this.path.lineTo(startX + iconSize + gapWidth, cornerRadius / 2);
        this.path.lineTo(startX + iconSize + gapWidth + arrowWidth, cornerRadius * 1.6f);
        canvas.drawPath(path, paint);

        bubbleRect.left = startX + iconSize + gapWidth + arrowWidth;
        bubbleRect.top = 0;
        bubbleRect.right = virtualW + startX + iconSize + gapWidth + arrowWidth;
        bubbleRect.bottom = height;
        // The path is not reset here, so the second drawPath fills the triangle again together
        // with the bubble, which spans the full view height.
        this.path.moveTo(startX + iconSize + gapWidth + arrowWidth, 0);
        this.path.addRoundRect(bubbleRect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.drawPath(path, paint);
        canvas.drawText(tip, startX + iconSize + gapWidth + arrowWidth + textPadding, (height + textHeight) / 2 - textDescent, textPaint);
    }
}
