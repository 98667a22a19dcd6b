package com.calmebex.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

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
	@Override protected com.handmark.pulltorefresh.library.a.d a(Context context, Mode mode, TypedArray attrs) {
		com.handmark.pulltorefresh.library.a.b layout = new com.handmark.pulltorefresh.library.a.b(context, mode, getPullToRefreshScrollDirection(), attrs);
		layout.setVisibility(View.INVISIBLE);
		return layout;
	}

	/**更新footer时间**/
	public void updateFooterTime() {
		getFooterLayout().setHeadTime(date());
	}
	/**刷新Footer样式**/
	public void showNextSessionFooter() {
		getFooterLayout().aqQ();
		getFooterLayout().setPullLabel("上拉切换到下一场");
		getFooterLayout().setReleaseLabel("松手切换到下一场");
	}

	/**
	 * The same footer as showNextSessionFooter but with load-more labels. Call one or the other to
	 * switch between them.
	 */
	public void showLoadMoreFooter() {
		getFooterLayout().aqR();
		getFooterLayout().setPullLabel("上拉加载更多");
		getFooterLayout().setReleaseLabel("松开加载更多");

	}

}
