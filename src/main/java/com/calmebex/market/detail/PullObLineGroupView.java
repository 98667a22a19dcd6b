/*
 * Sets up a two-page flip container under a 52dp header: page one is a PullObScrollview wrapping
 * an ObservableScrollView, and page two is a vertical LinearLayout. The canPage overrides report
 * each page's scroll limits to BaseGroupView. Page one reports it can scroll down until
 * scrollOffset plus its viewport reaches the content height. Whether page two can scroll up is set
 * through setPageTwoScrollTop. Scroll changes on page one go to a PullScrollListener, and
 * postScrollUpdate queues a PullScrollRunnable on the main thread.
 */
package com.calmebex.market.detail;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calmebex.common.ObservableScrollView;
import com.calmebex.flippage.BaseGroupView;
import com.calmebex.market.utils.Utils;

public class PullObLineGroupView extends BaseGroupView {

	public interface PageOneScrollListener {
		public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
	}

	PageOneScrollListener pageOneScrollListener;
	/**
	 * The vertical scroll of page one as used by canPageOneScrollDown; this class only reads it.
	 */
	int scrollOffset = 0;
	private boolean pageTwoScrolledToTop = true;
	/**
	 * Bound to the main looper, so postScrollUpdate may be called from any thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	protected View createPageOneView(Context context, AttributeSet attrs) {
		return createScrollView(context, attrs);
	}

	@Override
	protected View createPageTwoView(Context context, AttributeSet attrs) {
		return createLinearView(context, attrs);
	}

	public PullObLineGroupView(Context context) {
		super(context);
		initScrollListener(context);
	}

	public PullObLineGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScrollListener(context);
	}

	@Override
	protected int getHeaderHeight(Context context) {
		return Utils.dip2px(context, 52);
	}

	protected PullObScrollview createScrollView(Context context, AttributeSet attrs) {
		PullObScrollview pullobScrollview = new PullObScrollview(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		pullobScrollview.setLayoutParams(layoutParams);
		return pullobScrollview;
	}

	protected LinearLayout createLinearView(Context context, AttributeSet attrs) {
		LinearLayout linearView = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		linearView.setLayoutParams(layoutParams);
		linearView.setOrientation(LinearLayout.VERTICAL);
		return linearView;
	}

	/**
	 * Must run after super(...) has created page one; the casts assume it is the PullObScrollview
	 * from createScrollView.
	 */
	private void initScrollListener(Context context) {
		((ObservableScrollView) ((PullObScrollview) getPage1()).getContentView()).setVerticalScrollBarEnabled(false);
		((ObservableScrollView) ((PullObScrollview) getPage1()).getContentView())
				.setOnScrollChangeListener(new PullScrollListener(this));
	}

	@Override
	protected boolean canPageOneScrollUp() {
		return false;
	}

	@Override
	protected boolean isPageOneEmpty() {
		if (getPage1() == null
				|| ((ObservableScrollView) ((PullObScrollview) getPage1()).getContentView()).getMeasuredHeight() <= 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected boolean canPageOneScrollDown() {
		// For example, offset 300 and viewport 800 against content 1500 give 1100 < 1500, so true;
		// offset 700 gives 1500, so false.
		if (scrollOffset
				+ ((ObservableScrollView) ((PullObScrollview) getPage1()).getContentView()).getMeasuredHeight() < ((ObservableScrollView) ((PullObScrollview) getPage1())
				.getContentView()).getChildAt(0).getMeasuredHeight()) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	protected boolean canPageTwoScrollDown() {
		return true;
	}

	@Override
	protected boolean canPageTwoScrollUp() {
		// Defaults to true, so page two cannot scroll up until setPageTwoScrollTop(false) is
		// called.
		return !pageTwoScrolledToTop;
	}

	public void setPageTwoScrollTop(boolean scrollToTop) {
		this.pageTwoScrolledToTop = scrollToTop;
	}

	/**
	 * Flips back to page one first, then scrolls its content to the top.
	 */
	public void resetScrollPosition() {
		backToPageOne();
		((ObservableScrollView) ((PullObScrollview) getPage1()).getContentView()).scrollTo(0, 0);
	}

	public void postScrollUpdate() {
		handler.post(new PullScrollRunnable(this));
	}

	public void setOnPageOneScrollChangeListener(PageOneScrollListener listener) {
		pageOneScrollListener = listener;
	};
}
