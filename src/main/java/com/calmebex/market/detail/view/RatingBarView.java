/*
 * Draws a row of five star drawables, each lit or unlit, sized from styled attributes.
 * initAttributes reads the two drawables, falling back to bundled icons, and reads the star
 * height, width and gap. setRating marks which stars are lit and asks for a redraw. onMeasure
 * sizes the view from the star count, and onDraw lays the stars out left to right.
 */
package com.calmebex.market.detail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.calmebex.market.R;

import java.util.Arrays;

public class RatingBarView extends View {

    /**
     * Index 0 holds the unlit star and index 1 the lit one, and onDraw picks between them by each
     * star's state.
     */
    private final Drawable[] starDrawables = new Drawable[2];
    private int viewHeight = 0;
    private int viewWidth = 0;
    private int viewPadding = 0;
    private boolean[] starStates;

    public RatingBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatingBarView);
        Drawable offDrawable = ta.getDrawable(0);
        Drawable onDrawable = ta.getDrawable(1);

        starDrawables[0] = offDrawable == null ? context.getResources().getDrawable(R.drawable.icon_starlet_off) : offDrawable;
        starDrawables[1] = onDrawable == null ? context.getResources().getDrawable(R.drawable.icon_starlet_on) : onDrawable;
        // Attributes are read by index in the order off, on, height, width, padding. A missing
        // dimension gives 0 px, which makes the stars zero-sized.
        viewHeight = (int) ta.getDimension(2, dpToPx(context, 0));
        viewWidth = (int) ta.getDimension(3, dpToPx(context, 0));
        viewPadding = (int) ta.getDimension(4, dpToPx(context, 0));

        starStates = new boolean[5];
        Arrays.fill(starStates, false);

        ta.recycle();
    }

    public void setRating(int rating) {
        Arrays.fill(starStates, false);
        // Lights stars 0 through rating-1, clamped to the five slots. Rating 3 lights stars 0, 1
        // and 2, and rating 9 lights all five.
        int length = rating - 1;
        if (length < 0) {
            length = 0;
        }
        if (length > 4) {
            length = 4;
        }
        for (int i = 0; i <= length; i++) {
            starStates[i] = true;
        }
        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The gap is counted after every star, the last included. With 20 px stars and a 4 px gap,
        // the wanted width is 5 x 24 = 120 px.
        int measureWidth = viewWidth * starStates.length + viewPadding * starStates.length;
        int measureHeight = viewHeight;
        measureWidth = measureDimension(measureWidth, widthMeasureSpec);
        measureHeight = measureDimension(measureHeight, heightMeasureSpec);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    public int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        // EXACTLY takes the parent's size, AT_MOST caps the wanted size at it, and UNSPECIFIED
        // keeps the wanted size.
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = 0, right = viewWidth;
        for (int position = 0; position < starStates.length; position++) {
            if (starStates[position]) {
                starDrawables[1].setBounds(left, 0, right, viewHeight);
                starDrawables[1].draw(canvas);
            } else {
                starDrawables[0].setBounds(left, 0, right, viewHeight);
                starDrawables[0].draw(canvas);
            }
            // Each star starts viewWidth + viewPadding after the previous one, so with 20 and 4
            // the third star spans 48 to 68. The view's own padding is not applied, and stars run
            // from the top edge down to viewHeight.
            left = left + viewWidth + viewPadding;
            right = right + viewWidth + viewPadding;
        }
    }

    private float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
