/*
 * ViewGroup that places children left to right and wraps them onto a new row when the next child
 * would pass the right padding edge. onMeasure walks the visible children to find the wrap points
 * and the row height and stores that height in lineHeight. onLayout repeats the same walk to place
 * the children, so measure must run before layout. Spacing between children and between rows comes
 * from two styled attributes.
 */
package com.calmebex.market.account.comment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calmebex.market.R;

/**
 * 流式布局控件
 */
public class FlowLayout extends ViewGroup {

    /**
     * Shared row pitch: the tallest child's measured height plus verticalSpacing, taken over all
     * children, so every row is equally high even when rows hold different children.
     */
    int lineHeight = 0; // 用于onLayout时使用
    private int horizontalSpacing;
    private int verticalSpacing;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);

        // Indexes 0 and 1 of the FlowLayout styleable are read as horizontal and vertical spacing
        // in pixels, defaulting to 0. The finally block recycles the TypedArray even if a read
        // throws.
        try {
            this.horizontalSpacing = ta.getDimensionPixelSize(0, 0);
            this.verticalSpacing = ta.getDimensionPixelSize(1, 0);
        } finally {
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width must be bounded: rows break against its size, and the measured width always
        // takes the full available width.
        assert (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED);

        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int childCount = getChildCount();
        int x = getPaddingLeft();
        int y = getPaddingTop();

        int childHeightMeasureSpec;
        // Under AT_MOST, children may be at most the padded height; in every other mode they are
        // measured with no height limit.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        else
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int lineHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {

                child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), childHeightMeasureSpec);

                int childWidth = child.getMeasuredWidth();

                // lineHeight is never reset on a wrap, so it ends as the maximum over every row.
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + verticalSpacing);
                // With paddingLeft 0, maxWidth 300, spacing 10 and widths 120, 120 and 100: x goes
                // 0 to 130 to 260, then 260 + 100 = 360 > 300 wraps the third child to x 0 on the
                // next row.
                if (x + childWidth > getPaddingLeft() + maxWidth) {
                    x = getPaddingLeft();
                    y += lineHeight;
                }
                x += childWidth + this.horizontalSpacing;
            }
        }

        // 设置行高供onLayout时使用
        this.lineHeight = lineHeight;

        int width = maxWidth + getPaddingLeft() + getPaddingRight();
        int height;
        // UNSPECIFIED uses the content height, AT_MOST uses the smaller of the content and the
        // padded limit, and EXACTLY uses the spec size minus the vertical padding. The content
        // height starts at paddingTop and includes the last row's vertical spacing.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = y + lineHeight;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            if (y + lineHeight < maxHeight)
                height = y + lineHeight;
            else
                height = maxHeight;
        } else {
            height = maxHeight;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        // r - l - paddingRight equals paddingLeft plus onMeasure's maxWidth when the view is laid
        // out at its measured width, so rows break at the same children as in onMeasure.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                if (x + childWidth > maxWidth) {
                    x = getPaddingLeft();
                    // Advances by the lineHeight stored in onMeasure, which must therefore have
                    // run first.
                    y += lineHeight;
                }

                // Each child keeps its measured size, and margins in its layout params are not
                // applied.
                child.layout(x, y, x + childWidth, y + childHeight);
                x += childWidth + this.horizontalSpacing;
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // LayoutParams here resolves to ViewGroup.LayoutParams, so any params pass this check and
        // only width and height are ever used.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Copies only width and height, dropping margins and any other fields.
        return new LayoutParams(p.width, p.height);
    }

}
