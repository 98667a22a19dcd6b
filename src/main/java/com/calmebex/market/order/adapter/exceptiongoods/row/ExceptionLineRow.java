/*
 * Supplies a disabled, full-width grey divider row about 1dp high.
 */
package com.calmebex.market.order.adapter.exceptiongoods.row;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * A thin grey line between two infos.
 */
public class ExceptionLineRow extends BaseExceptionGoodsRow {

	public ExceptionLineRow(Context c) {
		super(c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is returned unchanged, since every divider looks the same.
		if (convertView != null) {
			return convertView;
		}
		View line = new View(mContext);
		// The height is the density truncated to whole pixels, with a floor of 1. Density 2.75
		// gives 2px, and 0.75 gives 1px.
		line.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				Math.max(1, (int) mContext.getResources().getDisplayMetrics().density)));
		line.setBackgroundColor(Color.parseColor("#E5E5E5"));
		return line;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public int getItemViewType() {
		return Type.EXC_LINE.getValue();
	}
}
