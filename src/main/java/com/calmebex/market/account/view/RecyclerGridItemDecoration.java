/*
 * Spaces the cells of a grid RecyclerView by giving every cell the same left, right and bottom
 * offsets and adding extra top space on the first row. Offsets are set only under a
 * GridLayoutManager; any other layout manager leaves the rect as RecyclerView passed it.
 */
package com.calmebex.market.account.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmebex.market.utils.Utils;

/**
 * RecyclerView间距--网格布局
 */
public class RecyclerGridItemDecoration extends RecyclerView.ItemDecoration {
	//item占用高度
	private final int mItemTopHeight;
	private final int mItemEndHeight;
	//间隔 px
	private int mDividerWeight;//水平间距
	private int mDividerHeight;//垂直间距

	/**
	 * All four values are converted from dp to px once, here.
	 */
	public RecyclerGridItemDecoration(Context context, int itemTopHeightDp, int dividerWeightDp, int dividerHeightDp, int itemEndHeightDp) {
		mItemTopHeight = Utils.dip2px(context, itemTopHeightDp);
		mDividerWeight = Utils.dip2px(context, dividerWeightDp);
		mDividerHeight = Utils.dip2px(context, dividerHeightDp);
		mItemEndHeight = Utils.dip2px(context, itemEndHeightDp);
	}
	
	public RecyclerGridItemDecoration(Context context,  int dividerWeightDp, int dividerHeightDp) {
		this(context, 0, dividerWeightDp, dividerHeightDp, 0);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view,
			RecyclerView parent, RecyclerView.State state) {
		int pos = parent.getChildAdapterPosition(view);
		parent.getAdapter().getItemCount();
		int childCount = parent.getChildCount();

		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
			//最后行起始位置
			int lastFirstCount = childCount - childCount % spanCount;
			// With spanCount 3, positions 0 to 2 get mDividerHeight plus mItemTopHeight on top,
			// and later positions get mDividerHeight alone. Neighbouring cells each add their own
			// offsets, so the gap between columns is twice mDividerWeight and the gap between rows
			// is twice mDividerHeight.
			if (pos < spanCount) {
				//第一行加高度
				outRect.top = mDividerHeight + mItemTopHeight;
			} else {
				//默认间隔
				outRect.top = mDividerHeight;
			}
			outRect.bottom = mDividerHeight;
			outRect.left = mDividerWeight;
			outRect.right = mDividerWeight;
		}
	}
}
