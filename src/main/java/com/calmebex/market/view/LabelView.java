/*
 * A horizontal row that fills itself from a BaseAdapter, adding one child view per item with
 * dividerWidth as that child's right margin. setDividerWidth must be called before setAdapter,
 * because the margin is read only during that call. No data observer is registered, so the row
 * reflects the adapter's contents only as they were when setAdapter ran.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.calmebex.market.utils.Utils;

public class LabelView extends LinearLayout {

	private int dividerWidth = 0;
	private int dividerHeight = 0;

	private BaseAdapter adapter;
	private int selectedIndex;

	public LabelView(Context context) {
		this(context, null);
	}

	public LabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	final int getDividerHeight() {
		return dividerHeight;
	}

	public void setDividerHeight(int dividerHeight) {
		this.dividerHeight = dividerHeight;
	}

	public void setDividerWidth(int dividerWidth) {
		this.dividerWidth = dividerWidth;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;

		// Removing the old children lets repeated setAdapter calls replace the row instead of
		// appending to it.
		removeAllViews();
		// This single params object is passed to every child, so all children get the same wrap
		// size and right margin.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.rightMargin = dividerWidth;
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView and a null parent are passed, so the adapter must build each view
			// from scratch without a parent to measure against.
			View view = this.adapter.getView(i, null, null);
			addView(view, i, params);
		}
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public int getLabelWidth() {
		return Utils.getViewWidth(this);
	}
}
