/*
 * A ListView that decides, move by move, whether to let its own scrolling take a drag. It adds up
 * horizontal and vertical finger travel from each touch-down. While horizontal travel leads, the
 * move is passed to a GestureDetector, and the list declines to intercept unless the detector
 * consumes it. It also makes the protected vertical scroll offset public.
 */
package com.calmebex.market.unused.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class ListViewExt extends ListView{
	private GestureDetector gestureDetector;
	boolean interceptAllowed = true;
	private float lastX, lastY, totalDeltaX, totalDeltaY;
	
	public ListViewExt(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(new ScrollGestureListener(this));
	}

	public int getVerticalScrollOffset(){
		return computeVerticalScrollOffset();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	
		if (ev.getAction() == MotionEvent.ACTION_UP ) {
			interceptAllowed = true;

		}
		
		switch (ev.getAction()) {
		
		case MotionEvent.ACTION_DOWN:
			// Reset on every touch-down so travel from an earlier gesture never tips the
			// comparison.
			totalDeltaX=0;
        	totalDeltaY=0;
			lastX=ev.getX();
			lastY=ev.getY();
			break;
			
		case MotionEvent.ACTION_MOVE:
			float currentX = ev.getX();
			float currentY = ev.getY();
			
			// Absolute steps accumulate even when the finger reverses: x going 10, 14, 12 gives
			// totalDeltaX = 4 + 2 = 6.
			totalDeltaX +=Math.abs(currentX- lastX);
			totalDeltaY +=Math.abs(currentY- lastY);
			// 记录最后的值
			lastX = currentX;
			lastY = currentY;

			// Strictly greater, so equal travel is treated as vertical and left to the ListView.
			if(totalDeltaX > totalDeltaY){
				// 监听左右滑动事件
				if(!gestureDetector.onTouchEvent(ev)){
					// Returning false leaves the move with the child views instead of the list.
					return false;
				}
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	
}
