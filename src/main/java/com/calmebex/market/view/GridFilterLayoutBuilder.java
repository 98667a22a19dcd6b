/*
 * Variant of the filter layout that puts items in a grid of at most MAX_PER_ROW equal-width cells
 * per row instead of wrapping by measured width. createItemView counts each item before addToRow
 * places it, and that shared countInRow decides when a row is full. Items with empty text get a
 * transparent background, so they hold a cell without showing a chip.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.common.ItemHolder;
import com.calmebex.market.utils.StringFormatUtils;

public class GridFilterLayoutBuilder extends ExpandableFilterBase {

	public static final int MAX_PER_ROW = 4;
	/**
	 * Items counted in the current row; it carries over between addItem calls on this builder.
	 */
	private int countInRow = 0;

	public GridFilterLayoutBuilder(Context context, LinearLayout container, boolean ellipsizeEnabled, int maxEms) {
		super(context, container, ellipsizeEnabled, maxEms);
	}

	/**
	 * Returns null before any item has been added.
	 */
	public LinearLayout getCurrentRow() {
		return currentRow;
	}

	@Override
	protected void addToRow(View view) {
		if (currentRow == null) {
			currentRow = createRow();
			container.addView(currentRow);
		}
		currentRow.addView(view);

		// countInRow is bumped in createItemView before this runs. Once it passes MAX_PER_ROW, the
		// item just added moves to a fresh row and the count restarts at 1 for that item.
		if (countInRow > MAX_PER_ROW) {
			countInRow = 1;
			currentRow.removeViewAt(currentRow.getChildCount() - 1);
			currentRow = createRow();
			container.addView(currentRow);
			currentRow.addView(view);
		}
	}

	@Override
	protected LinearLayout createRow() {
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.LEFT);
		layout.setBackgroundColor(context.getResources().getColor(R.color.color_eeeeee));
		return layout;
	}

	@Override
	protected View createItemView(String key, String text, Object event, View.OnClickListener listener) {
		countInRow++;

		// Width 0 with weight 1 makes the cells of a row split its width equally, so four cells
		// each take a quarter, less their margins.
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, ItemHolder.dpToPx(30));
		itemParams.weight = 1;
		itemParams.setMargins(ItemHolder.dpToPx(5), ItemHolder.dpToPx(5), ItemHolder.dpToPx(5), ItemHolder.dpToPx(5));

		TextView view = new TextView(context);
		view.setPadding(0, 0, 0, 0);
		view.setLayoutParams(itemParams);

		view.setTag(event);
		view.setSingleLine();
		view.setGravity(Gravity.CENTER);
		view.setTextColor(context.getResources().getColor(R.color.color_black));
		if (text != null && text.length() != 0) {
			if (ellipsizeEnabled) {
				String str = ellipsize(text);
				view.setText(str);
			} else {
				view.setText(text);
			}
		}
		// Any exception here is ignored and the view keeps its default text size.
		try {
			view.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.search_list_filter_size)
					/ getScaledDensity());
		} catch (Exception e) {

		}

		if (StringFormatUtils.isEmpty(text)) {
			view.setBackgroundResource(R.drawable.transparent);
		} else {
			view.setBackgroundResource(R.drawable.search_cate_bg);
		}

		// The given listener is wrapped in GridItemClickListener together with this builder rather
		// than set directly.
		view.setOnClickListener(new GridItemClickListener(this, listener));	
		return view;
	}
}
