package com.calmebex.market.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmebex.market.R;

/**
 * Draws the theme's list divider drawable as a vertical bar between horizontally laid-out
 * children, and reserves four pixels to the right of every item for it.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

	private static final int[] ATTRS = new int[] {
		android.R.attr.listDivider
	};
	
	private Drawable divider;
	private Paint dividerPaint;
	private int dividerWidth = 4;
	private int verticalInset = 50;
	
	public ListDividerDecoration(Context context) {
		TypedArray a = context.obtainStyledAttributes(ATTRS);
		divider = a.getDrawable(0);
		dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dividerPaint.setColor(context.getResources().getColor(R.color.green_D5D5D5));
		dividerPaint.setStyle(Paint.Style.FILL);
	}
	
	@Override
	public void onDraw(Canvas c, RecyclerView parent) {
		final int childCount = parent.getChildCount();
		// The loop stops one before the last visible child, so no bar follows the final view.
		for (int i = 0; i < childCount - 1; i++) {
			final View child = parent.getChildAt(i);
			// The bar is centred on the child's right edge. A right edge of 200 gives left 198 and
			// right 202, and the bar is inset 25 pixels at the top and bottom.
			final int left = child.getRight() - dividerWidth / 2;
			final int top = child.getTop() + verticalInset / 2;
			final int right = child.getRight() + dividerWidth / 2;
			final int bottom = child.getBottom() - verticalInset / 2;
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}
	
	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		// Every item, including the last, gets this right offset, even though the last one has no
		// bar drawn.
		outRect.set(0, 0, dividerWidth, 0);
	}
}
