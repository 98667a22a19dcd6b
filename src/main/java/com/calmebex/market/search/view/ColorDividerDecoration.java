/*
 * Draws a solid grey line one pixel thick after each visible child of a RecyclerView: below the
 * child in vertical mode, or to its right in horizontal mode. getItemOffsets reserves the same
 * thickness after every item so the lines do not overlap the content, and the orientation set
 * through setOrientation decides which drawing path and which offset are used.
 */
package com.calmebex.market.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmebex.market.R;

public class ColorDividerDecoration extends RecyclerView.ItemDecoration {

	public static final int ORIENTATION_HORIZONTAL = 0;
	public static final int ORIENTATION_VERTICAL = 1;
	
	private int orientation;
	private Paint dividerPaint;
	private int dividerSize = 1;
	
	public ColorDividerDecoration(Context context, int orientation) {
		dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dividerPaint.setColor(context.getResources().getColor(R.color.green_D5D5D5));
		dividerPaint.setStyle(Paint.Style.FILL);
		
		setOrientation(orientation);
	}
	
	public void setOrientation(int orientation) {
		// Only the two constants above are accepted. Any other value throws, so a stored
		// orientation is always one of them.
		if (orientation != ORIENTATION_HORIZONTAL && orientation != ORIENTATION_VERTICAL) {
			throw new IllegalArgumentException("invalid orientation");
		}
		this.orientation = orientation;
	}
	
	@Override
	public void onDraw(Canvas c, RecyclerView parent) {
		// Any value other than vertical is treated as horizontal, which matches the setOrientation
		// check.
		if (orientation == ORIENTATION_VERTICAL) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}
	}
	
	/**
	 * Spans the parent's width inside its padding. Each line starts just past the child's bottom
	 * margin.
	 */
	public void drawVertical(Canvas c, RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();
		
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The rounded Y translation is added so the line moves with a child that is being
			// animated or swiped.
			final int top = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
			final int bottom = top + dividerSize;
			c.drawRect(left, top, right, bottom, dividerPaint);
		}
	}
	
	public void drawHorizontal(Canvas c, RecyclerView parent) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();
		
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The rounded X translation makes the line follow a child that is translated
			// horizontally.
			final int left = child.getRight() + params.rightMargin + Math.round(ViewCompat.getTranslationX(child));
			final int right = left + dividerSize;
			c.drawRect(left, top, right, bottom, dividerPaint);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		if (orientation == ORIENTATION_VERTICAL) {
			// The last item also gets this offset, so a gap appears after the final row as well.
			outRect.set(0, 0, 0, dividerSize);
		} else {
			outRect.set(0, 0, dividerSize, 0);
		}
	}
}
