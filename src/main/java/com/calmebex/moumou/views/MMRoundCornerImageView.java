/*
 * Draws an ImageView's content clipped to a rounded rectangle covering the whole view. The corner
 * radius comes from the mm_radius XML attribute, or from setRadius. It is 0 when the attribute is
 * absent or the view is built without attributes. onDraw rebuilds the clip path from the current
 * size and radius before the normal image drawing.
 */
package com.calmebex.moumou.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.calmebex.moumou.R;

public class MMRoundCornerImageView extends ImageView {

    private float radius; //图片的圆角半径
    private Path path;    //圆角遮罩路径
    private RectF rectF;


    public MMRoundCornerImageView(Context context) {
        super(context);
        init();
    }

    public MMRoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MMRoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init() {
        path = new Path();
        rectF = new RectF();
        radius = 0;
    }

    private void init(Context context, AttributeSet attrs) {
        init();
        if (attrs != null)
        {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.MMRoundCornerImageView);
            // The default converts 0 dp, which is 0 px at any density, so an unset attribute gives
            // square corners.
            radius = arr.getDimension(
                    R.styleable.MMRoundCornerImageView_mm_radius,
                    dpToPx(context, 0));
            arr.recycle();
        }
    }


    /**
     * The value is taken as pixels and is used from the next onDraw, which rebuilds the path every
     * time.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        rectF.left = 0;
        rectF.top = 0;
        rectF.right = w;
        rectF.bottom = h;
        // Reset first so repeated draws don't pile up one rounded rectangle per frame in the
        // reused path.
        path.reset();
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        // Clipping must come before super.onDraw so the image drawn by ImageView lands only inside
        // the rounded shape.
        canvas.clipPath(path);

        super.onDraw(canvas);
    }

    private float dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }
}
