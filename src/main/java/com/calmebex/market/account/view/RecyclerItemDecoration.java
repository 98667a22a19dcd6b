/*
 * Adds vertical spacing to a RecyclerView list: the first item gets a top offset plus the common
 * spacing below it, the last item gets its own bottom offset, and every other item gets the common
 * spacing below.
 */
package com.calmebex.market.account.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmebex.market.utils.Utils;

/**
 * RecyclerView间距--item固定大小
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration{
	private int mSpacingTopPx;
	private int mSpacingBotPx;
	private int mSpacingPx;

	public RecyclerItemDecoration(Context context ,int spacingTopDp,int spacingDp,int spacingBotDp) {
		mSpacingTopPx = Utils.dip2px(context,spacingTopDp);
		mSpacingPx = Utils.dip2px(context, spacingDp);
		mSpacingBotPx = Utils.dip2px(context,spacingBotDp);
	}
	
	public RecyclerItemDecoration(Context context ,int itemSpacingDp){
		this(context,0, itemSpacingDp, 0);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		int pos = parent.getChildAdapterPosition(view);
		int itemCount = parent.getAdapter().getItemCount();
		// A single-item list takes this branch, so its only item gets mSpacingPx below, not
		// mSpacingBotPx. With four items: item 0 gets the top value and the spacing, items 1 and 2
		// the spacing, and item 3 the bottom value.
		if (pos == 0) {
			outRect.top = mSpacingTopPx;
			outRect.bottom = mSpacingPx;
		}else if (pos == itemCount - 1){
			outRect.bottom = mSpacingBotPx;
		} else {
			outRect.bottom = mSpacingPx;
		}
	}
}
