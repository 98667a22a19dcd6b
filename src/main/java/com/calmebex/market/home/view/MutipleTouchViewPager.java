/*
 * ViewPager that lets multi-touch gestures through even when a child has blocked interception. It
 * records the last disallow-intercept request. For events with more than one pointer it lifts that
 * block while the event is dispatched, then puts it back.
 */
package com.calmebex.market.home.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MutipleTouchViewPager extends ViewPager{
	
	private boolean disallowIntercept = false;
	
	public MutipleTouchViewPager(Context context) {
		super(context);
	}
	
	public MutipleTouchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean b) {
		// Recorded here because ViewPager does not expose the current disallow flag; the request
		// is still passed up the parent chain.
		disallowIntercept = b;
		super.requestDisallowInterceptTouchEvent(b);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(ev.getPointerCount() > 1 && disallowIntercept){
			// Re-allowing interception lets ViewPager's own onInterceptTouchEvent see the
			// multi-pointer event. Setting the block back afterwards keeps the child's earlier
			// request in force.
			requestDisallowInterceptTouchEvent(false);
			boolean handled = super.dispatchTouchEvent(ev);
			requestDisallowInterceptTouchEvent(true);
			return handled;
		}else{
			return super.dispatchTouchEvent(ev);
		}
	}

}
