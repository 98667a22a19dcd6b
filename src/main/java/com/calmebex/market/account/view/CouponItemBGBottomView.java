/*
 * Draws a row of the separation-point bitmap across its width, as many copies as fit with a
 * 15-pixel gap between them, centred horizontally. The count and start offset are worked out in
 * onMeasure and used in onDraw.
 */
package com.calmebex.market.account.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.calmebex.market.R;

public class CouponItemBGBottomView extends View {
    public CouponItemBGBottomView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    public CouponItemBGBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponItemBGBottomView(Context context) {
        this(context, null);
    }

    private int itemSpacing = 15;// 间距
    private Paint paint = new Paint();
    private Rect dest = new Rect();
    private Bitmap resourceBmp = BitmapFactory.decodeResource(getResources(),
            R.drawable.coupon_gift_icon_half_separationpoint);

    private int mCount;
    private int oriOffset;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, width 100 with a 10-pixel bitmap: 100 / 25 gives 4 copies, and (100 - 100 +
        // 15) / 2 gives an offset of 7. Copies then start at 7, 32, 57 and 82, and the last ends
        // at 92, leaving 8 on the right. A width under one bitmap plus gap draws nothing.
        mCount = getMeasuredWidth()
                / (itemSpacing + resourceBmp.getWidth());
        oriOffset = (getMeasuredWidth() - mCount * (itemSpacing + resourceBmp.getWidth()) + itemSpacing)
                / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        for (int i = 0; i < mCount; i++) {
            dest.left = (oriOffset > 0 ? oriOffset : -oriOffset) + itemSpacing
                    * i + resourceBmp.getWidth() * i;
            dest.top = 0;
            dest.right = (oriOffset > 0 ? +oriOffset : -oriOffset) + itemSpacing
                    * i + resourceBmp.getWidth() * (i + 1);
            dest.bottom = resourceBmp.getHeight();
            // Each copy is drawn at the bitmap's own size, from the top edge.
            canvas.drawBitmap(resourceBmp, null, dest, paint);
        }
    }

}
