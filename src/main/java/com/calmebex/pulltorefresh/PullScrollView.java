/*
 * Pull-to-refresh scroll view whose inner ScrollView is an InnerScrollView. That inner view
 * carries the fixed id R.id.scrollview and forwards scroll changes to the listener set with
 * setScrollChangedListener. Its loading layouts are rotating ones that start invisible. Helper
 * methods stamp the header with the current time, swap the header's loading drawable and expose
 * the header layout.
 */
package com.calmebex.pulltorefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.calmebex.market.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullScrollView extends PullToRefreshScrollView {

	/**
	 * Package-private so InnerScrollView can read it; null until setScrollChangedListener is
	 * called.
	 */
	ScrollListener scrollListener;
	
	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		// Delegates to createScrollView, so both creation paths give the same InnerScrollView.
		return createScrollView(context,attrs);
	}

	public PullScrollView(Context context) {
		super(context);
	}

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullScrollView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullScrollView(Context context, Mode mode, AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}

	@Override
	protected ScrollView createScrollView(Context context, AttributeSet attrs) {
		// InnerScrollView forwards scroll changes to scrollListener. The fixed id lets it be found
		// as R.id.scrollview.
		InnerScrollView scrollView = new InnerScrollView(this, context, attrs);
		scrollView.setId(R.id.scrollview);
		return scrollView;
	}

	@Override protected com.handmark.pulltorefresh.library.internal.LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
		com.handmark.pulltorefresh.library.internal.RotateLoadingLayout layout = new com.handmark.pulltorefresh.library.internal.RotateLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
		// Starts INVISIBLE, and nothing in this class sets it visible.
		layout.setVisibility(View.INVISIBLE);
		return layout;
	}

	private String date() {
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date());
	}

	@Override
	public boolean isReadyForPullEnd() {
		// Only delegates, so the result is the same as the base class's.
		return super.isReadyForPullEnd();
	}

	public void updateHeadTime() {
		getHeaderLayout().setHeadTime(date());
	}

	public void setLoadingIndicator() {
		// The drawable is taken from this view's resources.
		getHeaderLayout().setLoadingDrawable(getResources().getDrawable(R.drawable.default_indicator_arrow));
	}
	public com.handmark.pulltorefresh.library.internal.LoadingLayout getRefreshHeaderLayout (){
		return super.getHeaderLayout();
	}
	
	/**
	 * Holds a single listener: a new one replaces the old one, and null stops forwarding.
	 */
	public void setScrollChangedListener(ScrollListener listener){
		scrollListener = listener; 
	}
	
	public interface ScrollListener{
		
		/**
		 * Arguments are passed on exactly as View.onScrollChanged gives them: the new and old
		 * horizontal and vertical scroll offsets.
		 */
		void onScrollChanged(int l, int t, int oldl, int oldt);
		
	}
	
	
}
