/*
 * Lays out filter items as wrapping rows inside a container: addItem builds each item view and
 * addToRow appends it to the current row, moving it to a new row when the measured row width
 * reaches the screen width. The context must be an Activity, since screen width and font density
 * are read through its window manager. Subclasses override createRow, createItemView and addToRow
 * to change the look and the wrapping rule.
 */
package com.calmebex.market.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;

import java.nio.charset.Charset;

public class ExpandableFilterBase {

	protected Context context;
	protected LinearLayout container;

	protected boolean ellipsizeEnabled; /* 判断文字是否需要截短 */
	/**
	 * Compared with the GBK byte length of the text, not its char count; 0 or less turns
	 * truncation off.
	 */
	protected int maxEms; /* 判断文字最多显示的字符数 */

	/**
	 * Row being filled; null until the first item is added.
	 */
	protected LinearLayout currentRow = null;

	public ExpandableFilterBase(Context context, LinearLayout container, boolean ellipsizeEnabled, int maxEms) {
		this.context = context;
		this.container = container;
		this.ellipsizeEnabled = ellipsizeEnabled;
		this.maxEms = maxEms;
	}

	/**
	 * Returns 0 when the display cannot be read.
	 */
	protected int getScreenWidth(Activity context) {
		int width = 0;
		try {
			DisplayMetrics metrics = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			width = metrics.widthPixels;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return width;
	}

	/**
	 * 返回字体密度
	 */
	protected float getScaledDensity() throws Exception {
		// Stays 0 if the metrics lookup fails.
		float scaledDensity = 0;
		try {
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			scaledDensity = metrics.scaledDensity;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return scaledDensity;
	}

	/**
	 * 计算当前View的总宽度
	 */
	protected int measureWidth(View view) {
		int width = 0;
		// UNSPECIFIED lets the row report the full width its children want, unclipped by any
		// parent, so overflow shows up before layout.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		width = view.getMeasuredWidth();
		return width;
	}

	protected void addToRow(View view) {
		if (currentRow == null) {
			currentRow = createRow();
			container.addView(currentRow);
		}

		currentRow.addView(view);
		int screenWidth = getScreenWidth((Activity) context);
		int rowWidth = measureWidth(currentRow);
		// Example: on a 1080-pixel screen, if adding an item measures the row at 1100, the item is
		// removed and starts a new row; an item wider than the screen still gets a row of its own,
		// as the new row is not checked again.
		if (rowWidth >= screenWidth) {
			currentRow.removeViewAt(currentRow.getChildCount() - 1);
			currentRow = createRow();
			container.addView(currentRow);
			currentRow.addView(view);
		}
	}

	public void addItem(String key, String text, Object event, View.OnClickListener listener) {
		View item = createItemView(key, text, event, listener);
		addToRow(item);
	}

	protected LinearLayout createRow() {
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.LEFT);
		layout.setBackgroundColor(context.getResources().getColor(R.color.white));
		return layout;
	}

	protected View createItemView(String key, String text, Object event, View.OnClickListener listener) {

		TextView view = new TextView(context);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.setMargins(14, 10, 14, 10);
		view.setLayoutParams(textParams);
		view.setSingleLine();
		// Null or empty text leaves the view without text.
		if (text != null && text.length() != 0) {
			if (ellipsizeEnabled) {
				String str = ellipsize(text);
				view.setText(str);
			} else {
				view.setText(text);
			}
		}
		view.setGravity(Gravity.LEFT);
		// A non-empty key selects the deep purple text colour, otherwise grey.
		if (key != null && key.length() != 0) {
			view.setTextColor(context.getResources().getColor(R.color.color_deep_purple));
		} else {
			view.setTextColor(context.getResources().getColor(R.color.color_medium_grey));
		}
		// The listener can recover the event through getTag on the clicked view.
		view.setTag(event);
		try {
			// setTextSize(float) takes sp, so the pixel dimension is divided by scaledDensity; for
			// example 42 px at density 3.0 gives 14 sp.
			view.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.small_middle_text_size)
					/ getScaledDensity());
		} catch (Exception e) {
			e.printStackTrace();
		}

		view.setOnClickListener(listener);

		// The text is wrapped in a LinearLayout with its own margins and background, and that
		// wrapper is what goes into the row.
		LinearLayout container = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 10, 10, 10);
		container.setLayoutParams(params);
		container.addView(view);
		container.setBackgroundResource(R.drawable.search_cate_bg);
		return container;
	}

	public String ellipsize(String txt) {
		// GBK counts most Chinese characters as 2 bytes and ASCII as 1, so maxEms works as a width
		// budget in half-width units.
		if (maxEms > 0 && txt.getBytes(Charset.forName("GBK")).length > maxEms) {
			txt = truncateText(txt);
		}
		return txt;
	}

	protected String truncateText(String txt) {
		// Drops the last char and recurses until the byte length fits, then appends dots that are
		// not counted; with maxEms 6, a six-character Chinese string of 12 bytes loses three
		// characters down to 6 bytes and ends with "...".
		txt = txt.substring(0, txt.length() - 1);
		if (txt.getBytes(Charset.forName("GBK")).length > maxEms) {
			txt = truncateText(txt);
		} else {
			txt += "...";
		}
		return txt;
	}
}
