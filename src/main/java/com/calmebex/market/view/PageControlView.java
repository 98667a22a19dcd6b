/*
 * A row of ImageView dots used as page indicators. setupIndicators stores the selected and
 * unselected images and appends one dot per page. onPageSelected, which implements
 * AutoScrollViewPager.PageSelectionListener, repaints every dot and then forwards the position to
 * the optional OnScreenChangeListener. Every child must be an ImageView because of the cast there.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 翻页控件
 */
public class PageControlView extends LinearLayout implements AutoScrollViewPager.PageSelectionListener {

	private Context context;
	private int selectedRes;
	private int unselectedRes;
	private OnScreenChangeListener listener;

	public PageControlView(Context context) {
		this(context, null);
	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void onPageSelected(int position) {
		// A position outside 0 to count-1 leaves every dot showing the unselected image.
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			ImageView item = (ImageView) this.getChildAt(i);
			if (i == position) {
				item.setImageResource(selectedRes);
			} else {
				item.setImageResource(unselectedRes);
			}
			invalidate();
		}
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	/**
	 * Dots are appended without removing existing children, so calling this twice doubles the row.
	 */
	public void setupIndicators(int selectResId, int unSelectResId, int length) {
		this.selectedRes = selectResId;
		this.unselectedRes = unSelectResId;
		LayoutParams imageLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		for (int i = 0; i < length; i++) {
			ImageView view = new ImageView(context);
			// The first dot starts selected, matching page 0.
			view.setImageResource(i == 0 ? selectResId : unSelectResId);
			this.addView(view, imageLp);
			// 14 is a raw pixel value, not scaled for screen density.
			imageLp.leftMargin = 14;
		}
	}

	public void setOnScreenChangeListener(OnScreenChangeListener listener) {
		this.listener = listener;
	}

	/** 页面选择改变回调接口 **/
	public interface OnScreenChangeListener {

		public void onPageSelected(int position);
	}
}
