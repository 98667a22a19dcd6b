package com.calmebex.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.calmebex.market.search.view.PullToRefreshRecyclerView;

public class PullRecyclerView extends PullToRefreshRecyclerView {

	public PullRecyclerView(Context context) {
		super(context);
	}

	public PullRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullRecyclerView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullRecyclerView(Context context, Mode mode, AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}

	/**
	 * The loading layout starts hidden. INVISIBLE keeps its space in the layout, unlike GONE.
	 */
	@Override protected com.handmark.pulltorefresh.library.internal.LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
		com.handmark.pulltorefresh.library.internal.RotateLoadingLayout layout = new com.handmark.pulltorefresh.library.internal.RotateLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
		layout.setVisibility(View.INVISIBLE);
		return layout;
	}

	/**更新footer时间**/
	public void updateFooterTime() {
		getFooterLayout().setHeadTime(date());
	}
	/**刷新Footer样式**/
	public void showNextSessionFooter() {
		getFooterLayout().reset();
		getFooterLayout().setPullLabel("上拉切换到下一场");
		getFooterLayout().setReleaseLabel("松手切换到下一场");
	}

	/**
	 * The same footer as showNextSessionFooter but with load-more labels. Call one or the other to
	 * switch between them.
	 */
	public void showLoadMoreFooter() {
		getFooterLayout().pullToRefresh();
		getFooterLayout().setPullLabel("上拉加载更多");
		getFooterLayout().setReleaseLabel("松开加载更多");

	}

	private String date() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date());
	}

	/** Back to the plain footer state (after showNextSessionFooter). */
	public void resetFooter() {
		getFooterLayout().reset();
	}

	/** Shows the header loading layout, which starts hidden (see createLoadingLayout), in its pull state. */
	public void initLoadingLayout() {
		getHeaderLayout().setVisibility(View.VISIBLE);
		getHeaderLayout().reset();
	}

	/** Keeps the header's progress indicator hidden while no refresh is running. */
	public void hideFakeProgress() {
		getHeaderLayout().reset();
	}

	/** Stamps the header with the time of the refresh that starts now. */
	public void prepareForRefresh() {
		getHeaderLayout().setHeadTime(date());
	}

	/** Ends the pull that is in progress. */
	public void finishRefresh() {
		onRefreshComplete();
	}

}
