/*
 * Stacks two 52dp-tall children vertically and moves between them with a Scroller: showTitle
 * slides the content up 52dp to reveal the second child, and hideTitle slides it back, each over
 * 300 ms. A drawable indicator is painted beneath the children at a set size and position, shifted
 * horizontally by offset. computeScroll drives each frame of the animation by applying the
 * scroller position and requesting another redraw until the scroll finishes.
 */
package com.calmebex.market.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.calmebex.market.R;
import com.calmebex.market.utils.Utils;

public class DetailTitleView extends ViewGroup{
	private Scroller mScroller;
	private Drawable indicatorDrawable;
	private int offset =0;
	
	private int indicatorWidth =0;
	private int indicatorHeight=0;
	private int indicatorTop=0;
	private int indicatorLeft=0;
	public DetailTitleView(Context context) {
		this(context, null);
	}

	public DetailTitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DetailTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			this.scrollTo(mScroller.getCurrX(),
					mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}
	
	private void initView(Context context,AttributeSet attrs){
		mScroller = new Scroller(context);
		indicatorDrawable = context.getResources().getDrawable(R.drawable.bg_color_red_com);
		// ViewGroups skip onDraw by default; without this call the indicator would never be
		// painted.
		setWillNotDraw(false);
	}
	
	public void showTitle(){
		mScroller.forceFinished(true);
		mScroller.startScroll(0, 0, 0,Utils.dip2px(getContext(), 52), 300);
		invalidate();	
	}
	
	public void hideTitle(){
		mScroller.forceFinished(true);
		// Only reverses a scroll whose last target was below the top, so calling hideTitle before
		// showTitle does nothing.
		if(mScroller.getFinalY()>0){
			mScroller.startScroll(0, Utils.dip2px(getContext(), 52), 0,-Utils.dip2px(getContext(), 52), 300);
			invalidate();
		}	
	}
	
	public void setOffset(int offset){
		this.offset = offset;
		postInvalidate();
	}
	
	/**
	 * The indicator setters do not invalidate; their values take effect at the next redraw, such
	 * as the one setOffset requests.
	 */
	public void setIndicatorSize(int width,int height){
		this.indicatorWidth = width;
		this.indicatorHeight =height;
	}
	
	public void setIndecatorTop(int top){
		this.indicatorTop = top;
	}
	
	public void setIndecatorLeft(int left){
		this.indicatorLeft = left;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Assumes at least two children; each gets the parent's width spec and an exact 52dp
		// height.
		getChildAt(0).measure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Utils.dip2px(getContext(), 52), MeasureSpec.EXACTLY));
		getChildAt(1).measure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Utils.dip2px(getContext(), 52), MeasureSpec.EXACTLY));

	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top=0;
		for(int i=0;i<getChildCount();i++){
			View v = getChildAt(i);
			v.layout(0, top,r,top+v.getMeasuredHeight());
			top+=v.getMeasuredHeight();
		}
		// Writes the laid-out height back to the layout params when they differ, so the params
		// match the actual size.
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		if (layoutParams.height != b - t) {
			layoutParams.height = b - t;
			setLayoutParams(layoutParams);
		}
	
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		indicatorDrawable.setBounds(indicatorLeft+offset, indicatorTop, indicatorLeft+indicatorWidth+offset,
				indicatorTop+indicatorHeight);
		indicatorDrawable.draw(canvas);
	}
}
