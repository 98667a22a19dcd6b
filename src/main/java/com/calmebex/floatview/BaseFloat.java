/*
 * Lets one child view be dragged inside this LinearLayout, kept within edge margins, snapped to
 * the nearer side on release, and told apart as a click or a drag. Subclasses choose the child and
 * the margins through the abstract getters. The ViewDragHelper callbacks update dragLeft and
 * dragTop, onLayout places the child there, and isTouchOnView hit-tests against them.
 * dispatchTouchEvent sets CHILD state on a touch over the child, which makes onInterceptTouchEvent
 * take the gesture for onTouchEvent; a release or a touch outside the bounds sets PARENT again.
 */
package com.calmebex.floatview;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class BaseFloat extends LinearLayout {

	private static final int DEFAULT_SLOP_DP = 8;
	private OnFloatClickListener clickListener;
	private FloatTouchListener touchListener;
	private ViewDragHelper dragHelper;

	/**
	 * Top-left of the drag view in this layout's coordinates. onLayout treats a dragTop of 0 as
	 * not yet placed.
	 */
	private int dragTop = 0;
	private int dragLeft = 0;
	/**
	 * CHILD while a gesture is on the drag view. While CHILD, isTouchOnView counts every touch as
	 * on the view.
	 */
	private State state = State.PARENT;
	private int downX = 0;
	private int downY = 0;



	/**
	 * Largest offset from the down point seen during moves, so a drag that returns to its start is
	 * not a click. Reset on up.
	 */
	private int maxDragX = 0;
	private int maxDragY = 0;
	/**
	 * init replaces this with 8dp in pixels.
	 */
	private int touchSlop = 10;

	private class DragCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View view, int pointerId) {
			return getStragView() == view;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			dragLeft = left;
			if(getEdgeLeft() > left){
				dragLeft = getEdgeLeft();
				left = getEdgeLeft();
			} else if (left > BaseFloat.this.getWidth() - getEdgeRight() - child.getWidth()) {
				dragLeft = BaseFloat.this.getWidth() - getEdgeRight() - child.getWidth();
				left = BaseFloat.this.getWidth() - getEdgeRight() - child.getWidth();
			}
			return left;
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			dragTop = top;
			if(getEdgeTop() > top){
				dragTop = getEdgeTop();
				top = getEdgeTop();
			} else if (BaseFloat.this.getHeight() - getEdgeBottom() - child.getHeight() < top) {
				dragTop = BaseFloat.this.getHeight() - getEdgeBottom() - child.getHeight();
				top = BaseFloat.this.getHeight() - getEdgeBottom() - child.getHeight();
			}
			return top;
		}

		@Override
		public void onViewDragStateChanged(int state) {
			super.onViewDragStateChanged(state);
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			if(releasedChild == getStragView()){
				if((dragLeft + getStragView().getMeasuredWidth() / 2) >= (BaseFloat.this.getMeasuredWidth() /2)){
					dragLeft = BaseFloat.this.getMeasuredWidth() - getStragView().getMeasuredWidth() - getEdgeRight();
					dragHelper.settleCapturedViewAt(BaseFloat.this.getMeasuredWidth() - getStragView().getMeasuredWidth() - getEdgeRight(), dragTop);
				} else {
					dragLeft = getEdgeLeft();
					dragHelper.settleCapturedViewAt(getEdgeLeft(), dragTop);
				}
				invalidate();
				BaseFloat.this.setState(State.PARENT);
			}
		}

		@Override
		public boolean onEdgeLock(int edgeFlags) {
			return false;
		}
	}

	@TargetApi(11)
	public BaseFloat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public BaseFloat(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseFloat(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Runs from the constructors, so a subclass override runs before that subclass's field
	 * initializers.
	 */
	protected void init(Context context){
		touchSlop = dip2px(this.getContext(), DEFAULT_SLOP_DP);
		dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());

	}

	public void setOnCustomClickListener(OnFloatClickListener clicklisten) {
		clickListener = clicklisten;
	}

	public void setOnCustomTouchListener(FloatTouchListener touchlistener) {
		touchListener = touchlistener;
	}

	/**
	 * After the normal pass, moves the drag view to dragLeft and dragTop so its position survives
	 * relayout. First placement: bottom 1500 and child height 120 give top 1000 minus 60, which is
	 * 940.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
							int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		final int childCount = this.getChildCount();

		for(int i = 0 ; i< childCount; i++){
			View child = this.getChildAt(i);
			if(child == getStragView()){
				if(0 == dragTop) {
					dragLeft = right - child.getMeasuredWidth() - getEdgeRight();
					dragTop = bottom * 2 / 3 - child.getMeasuredHeight() / 2;
				}
				child.layout(dragLeft, dragTop, dragLeft + child.getMeasuredWidth(),dragTop + child.getMeasuredHeight());
			}
		}
		this.setLayoutParams(this.getLayoutParams());
	}

	protected abstract View getStragView();
	protected abstract int getEdgeTop();
	protected abstract int getEdgeLeft();
	protected abstract int getEdgeRight();
	protected abstract int getEdgeBottom();


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(isTouchOnView(ev)) {
			this.setState(State.CHILD);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Down or cancel resets the helper first. While CHILD, this layout intercepts and asks
	 * ancestors not to, so the gesture reaches onTouchEvent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_CANCEL:
				dragHelper.cancel();
				break;
		}
		if (getState() == State.CHILD){
			requestDisallowInterceptTouchEvent(true);
			return true;
		}else {
			return dragHelper.shouldInterceptTouchEvent(ev);
		}
	}

	/**
	 * Advances a settle or slide one frame and invalidates until it ends.
	 */
	@Override
	public void computeScroll() {
		if(dragHelper.continueSettling(true)){
			invalidate();
		}
		super.computeScroll();
	}

	/**
	 * Outside the bounds, a gesture in progress is aborted and slides to the nearer side by the
	 * release rule. On the drag view, down and move record offsets, up picks click or drag, and
	 * the helper then gets the event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//有可能无内容
		if(getStragView() == null){
			return super.onTouchEvent(event);
		}
		if((event.getX() < 0 || event.getX() > this.getMeasuredWidth())
				|| ((event.getY() < 0 || event.getY() > this.getMeasuredHeight()))){
			if(this.getState() == State.CHILD){
				dragHelper.abort();
				if((dragLeft + this.getStragView().getMeasuredWidth() / 2) >= (BaseFloat.this.getMeasuredWidth() /2)){
					dragLeft = BaseFloat.this.getMeasuredWidth() - this.getStragView().getMeasuredWidth() - getEdgeRight();
					dragHelper.smoothSlideViewTo(this.getStragView(), BaseFloat.this.getMeasuredWidth() - this.getStragView().getMeasuredWidth() - getEdgeRight(), dragTop);
				} else {
					dragLeft = getEdgeLeft();
					dragHelper.smoothSlideViewTo(this.getStragView(), getEdgeLeft(), dragTop);
				}
				if(touchListener != null) {
					touchListener.onDragStateChanged(false, this.getStragView());
				}
				this.invalidate();
				this.setState(State.PARENT);
			}
			return super.onTouchEvent(event);
		}
		if(isTouchOnView(event)) {
			this.setState(State.CHILD);
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = (int) event.getX();
					downY = (int) event.getY();
					if(touchListener != null) {
						touchListener.onEventDragDown(this.getStragView());
					}
					break;
				case MotionEvent.ACTION_MOVE:
					maxDragX = (Math.abs((int) event.getX() - downX) > maxDragX) ? Math.abs((int) event.getX() - downX) : maxDragX;
					maxDragY = (Math.abs((int) event.getY() - downY) > maxDragY) ? Math.abs((int) event.getY() - downY) : maxDragY;
					break;
				case MotionEvent.ACTION_UP:
					boolean flag_click = false;
					// Both the final offset and the largest offset must be under touchSlop. At
					// density 3 that is 24 px, so a finger that strayed 30 px and came back is a
					// drag.
					if(Math.abs((int) event.getX() - downX) < touchSlop
						&& Math.abs((int) event.getY() - downY) < touchSlop
						&& maxDragX < touchSlop
						&& maxDragY < touchSlop) {
						if (clickListener != null && getState() == State.CHILD) {
							clickListener.onClick(this.getStragView());
							flag_click = true;
						}
						if(touchListener != null
								&& getState() == State.CHILD) {
							touchListener.onEventClickUp(this.getStragView());
						}
					}
					maxDragX = 0;
					maxDragY = 0;
					// A release not delivered to the click listener is reported as a drag end.
					if(!flag_click){
						if(touchListener != null) {
							touchListener.onDragStateChanged(true, this.getStragView());
						}
					}
					this.setState(State.PARENT);
					break;
			}
			dragHelper.processTouchEvent(event);
		} else {
			return super.onTouchEvent(event);
		}
		return true;
	}

	/**
	 * Rounds to nearest: 3dp at density 1.5 is 4.5, and adding 0.5 truncates to 5.
	 */
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Bounds are strict, so a touch exactly on the view's edge is outside.
	 */
	private boolean isTouchOnView(MotionEvent event){
		if(getStragView() != null) {
			int stragViewBottom = dragTop + getStragView().getMeasuredHeight();
			int stragViewRight = dragLeft + getStragView().getMeasuredWidth();
			if ((event.getX() > dragLeft && event.getX() < stragViewRight
					&& event.getY() > dragTop && event.getY() < stragViewBottom) || getState() == State.CHILD) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public enum State{
		CHILD(1),
		PARENT(2);
		private int _value;
		private State(int value){
			_value = value;
		}
		public int value(){
			return _value;
		}
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		switch (state) {
			case PARENT:
			case CHILD:
				break;
		}
		this.state = state;
	}
}
