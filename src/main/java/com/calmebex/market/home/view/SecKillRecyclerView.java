/*
 * Horizontal list that, while its last item is showing, lets the user drag and fling past the end
 * by scrolling its parent view, then returns the parent to rest. dispatchTouchEvent classifies
 * each gesture as horizontal or vertical and tells the parents whether they may intercept.
 * onTouchEvent and the gesture detector callbacks then move the parent while the list is at its
 * end. On release an animator brings the parent back and reports an over-scroll of at least 20 dp.
 * After a fling reaches the end, the scroll listener starts the scroller, which computeScroll
 * applies to the parent before springing it back. The restoring flag keeps the animator and the
 * scroller from moving the parent at the same time.
 */
package com.calmebex.market.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.OverScroller;

import com.calmebex.market.anim.seckill.SecKillAnimations;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public class SecKillRecyclerView extends RecyclerView implements
		GestureDetector.OnGestureListener, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
	private static final float FLING_MAX = 24000;// 最大flintspeed
	private static final float FLING_MIN = 1500;// 最小flintspeed
	/**
	 * Horizontal travel, in dp, needed past the down point before the list claims the gesture; for
	 * example, it becomes 30 px at density 3.
	 */
	private static final int TOUCH_SLOP_DP = 10;
	private static final float FRICTION = 0.95f;
	/**
	 * Drives the bounce past the end after a fling; the scroll listener starts it and
	 * computeScroll advances it.
	 */
	final OverScroller scroller;
	private final GestureDetectorCompat gestureDetector;
	private float lastRawX;
	private float prevRawX;
	private final float overScrollThresholdPx;
	private ViewGroup contentView;
	/**
	 * Damped per-event step applied to the parent's scroll while dragging past the end; it is
	 * reset on down and when a restore ends.
	 */
	private float dragOffset;
	/**
	 * Last fling speed mapped into -1..0 by normalizeVelocity and decayed by the scroll listener;
	 * it sets the bounce distance and duration.
	 */
	float flingNormalized;
	/**
	 * True from release until the restore animation ends or is cancelled; meanwhile it stops
	 * computeScroll and the scroll listener from moving the parent.
	 */
	boolean restoring;
	private Animator restoreAnimator;
	private float restoreStartX;
	private OverScrollCallback overScrollCallback;

	/**
	 * Set once a move has been rewritten as a down, so later moves in the same direction are not
	 * rewritten again; it is cleared once the finger moves left.
	 */
	private boolean ignoreMove;

	private State state = State.SCROLL;
	private float downRawY = 0;
	private float downRawX = 0;

	/**
	 * SCROLL means the gesture direction is not decided yet, SCROLLMINE that the list owns a
	 * horizontal drag, and SCROLLPARENT that a mostly vertical drag is left to the parents.
	 */
	public enum State {
		SCROLLMINE(1), SCROLLPARENT(2), SCROLL(3);
		private int value;

		State(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}

	public SecKillRecyclerView(Context context) {
		this(context, null);
	}

	public SecKillRecyclerView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SecKillRecyclerView(Context context, @Nullable AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		scroller = new OverScroller(context);
		gestureDetector = new GestureDetectorCompat(context, this);
		gestureDetector.setIsLongpressEnabled(false);
		gestureDetector.setOnDoubleTapListener(null);

		this.setOnScrollListener(new SecKillScrollListener(this));

		// A restore whose starting parent scroll is at or above this value, 20 dp, reports an
		// over-scroll.
		overScrollThresholdPx = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 20,
				context.getResources().getDisplayMetrics());
	}

	@Override
	public void computeScroll() {
		// While restoring, the restore animator owns the parent's scroll, so the scroller is
		// ignored.
		if (!restoring) {
			if (scroller.computeScrollOffset()) {
				if (contentView != null) {
					contentView.scrollTo(scroller.getCurrX(), 0);
					postInvalidate();
				}
			} else {

				int finalX = scroller.getFinalX();

				// Once a bounce ends away from zero it springs back to 0; after that run finalX is
				// 0, so this branch stops firing.
				if (finalX != 0) {
					scroller.springBack(finalX, 0, 0, 0, 0, 0);
					postInvalidate();
				}
			}
		}
	}

	private float normalizeVelocity(float velocity) {
		// Clamps to [-24000, -1500], then shifts and scales into [-1, 0]; for example, -12000
		// gives (-12000 + 1500) / 22500 ≈ -0.47, while any rightward or slow fling gives 0.
		velocity = Math.min(Math.max(velocity, -FLING_MAX), -FLING_MIN);
		velocity += FLING_MIN;
		return velocity / (FLING_MAX - FLING_MIN);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// A new touch stops any bounce or restore, so the finger takes over the parent's scroll.
		dragOffset = 0;
		scroller.abortAnimation();
		scroller.forceFinished(true);
		SecKillAnimations.cancelAnimation(restoreAnimator);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// The gesture is taken when the last item shows and either the parent is already shifted
		// or the finger moves left (positive distanceX).
		boolean fromLeft = (contentView == null ? 0 : contentView.getScrollX())
				- 0 > 0;
		boolean toRight = distanceX - 0 > 0;

		boolean gestureAccepted = isLastItemVisible()
				&& (fromLeft || toRight != false);
		if (gestureAccepted) {
			if (contentView != null) {
				// Accumulates, then damps to a fifth; for example, two 10 px moves give offsets of
				// 2 and then (2 + 10) * 0.2 = 2.4, each rounded onto the parent's scroll.
				dragOffset += distanceX;
				dragOffset *= 0.2f;

				contentView.scrollTo(
						(int) (contentView.getScrollX() + dragOffset + 0.5f), 0);
			}
		} else {
			// Any other move snaps the parent back to its resting position.
			contentView.scrollTo(0, 0);
		}
		return gestureAccepted;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// The value is only stored here; the scroll listener uses it when the list comes to rest.
		flingNormalized = normalizeVelocity(velocityX);
		return false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ViewParent parent = getParent();
		// The parent is the view that actually scrolls for the over-scroll effect; this stays null
		// if the parent is not a ViewGroup.
		if (parent instanceof ViewGroup)
			contentView = (ViewGroup) parent;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			setState(State.SCROLL);
			downRawX = ev.getRawX();
			downRawY = ev.getRawY();
			prevRawX = lastRawX = ev.getRawX();
			setState(State.SCROLL);
			gestureDetector.onTouchEvent(ev);
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			if (State.SCROLLMINE != getState()
					&& State.SCROLLPARENT != getState()) {

				// Mostly vertical movement hands the gesture to the parents.
				if (Math.abs(ev.getRawX() - downRawX)
						- Math.abs(ev.getRawY() - downRawY) < 0) {
					setState(State.SCROLLPARENT);
					setParentInterceptDisallowed(false);
				}

				// Mostly horizontal movement claims the gesture only once it exceeds the touch
				// slop; until then the state stays SCROLL.
				if (Math.abs(ev.getRawY() - downRawY)
						- Math.abs(ev.getRawX() - downRawX) <= 0) {
					if (Math.abs(ev.getRawX() - downRawX)
							- dip2px(getContext(), TOUCH_SLOP_DP) > 0) {
						setState(State.SCROLLMINE);
						setParentInterceptDisallowed(true);
					}
				}

			}
			// Keeps the previous and current x so onTouchEvent can tell the direction of the
			// latest step.
			prevRawX = lastRawX;
			lastRawX = ev.getRawX();
		}

			break;
		case MotionEvent.ACTION_UP: {
			setState(State.SCROLL);
		}
			break;

		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent rv) {
		// Until the gesture is judged vertical, parents are asked not to intercept.
		if (getState() == State.SCROLLMINE || getState() == State.SCROLL) {
			setParentInterceptDisallowed(true);
		}
		return super.onInterceptTouchEvent(rv);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		boolean consumed = false;
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE: {
			// While the parent is shifted, moves skip RecyclerView's own scrolling, so only the
			// parent moves.
			if ((contentView == null ? 0 : contentView.getScrollX()) - 0 != 0) {
				consumed = true;
			}
			if (!isFirstItemVisible()) {
				if (isLastItemVisible()) {
					if (!consumed) {
						// restart the gesture as a fresh down while moving towards the end
						if (!ignoreMove && lastRawX - prevRawX >= 0) {
							e.setAction(MotionEvent.ACTION_DOWN);
							ignoreMove = true;
						} else {
							if (lastRawX - prevRawX < 0)
								ignoreMove = false;
						}
					}
				}
			}

		}

			break;
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release with the parent shifted, the parent is animated back, and restoring keeps
			// the scroller from interfering.
			if ((contentView == null ? 0 : contentView.getScrollX()) - 0 != 0) {
				restoring = true;
				startRestoreAnimation();
			}
			break;
		}
		// Every event also goes through the gesture detector, which drives onDown, onScroll and
		// onFling.
		gestureDetector.onTouchEvent(e);

		boolean ret = (consumed) ? true : super.onTouchEvent(e);

		return ret;
	}

	private void setParentInterceptDisallowed(boolean disallowed) {
		// Applies the request to the parent and, when present, to the parent's own parent.
		contentView.requestDisallowInterceptTouchEvent(disallowed);
		if (contentView.getParent() != null) {
			contentView.getParent().requestDisallowInterceptTouchEvent(
					disallowed);
		}
	}

	private void startRestoreAnimation() {
		if (contentView != null) {
			restoreStartX = contentView.getScrollX();
			// Animates a value from 0 to -restoreStartX over 300 ms; onAnimationUpdate adds
			// restoreStartX back, so the parent's scroll runs from its start down to 0.
			restoreAnimator = SecKillAnimations.startRefreshAnimation(this, 0f,
					-restoreStartX, 300L);
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (contentView != null) {

			// Fires the over-scroll callback when the drag reached at least the threshold past the
			// end before release.
			if (contentView.getScrollX() >= overScrollThresholdPx) {
				if (overScrollCallback != null) {

					overScrollCallback.onOverScroll(this);
				}
			}
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Ending and cancelling both leave the parent at rest and clear restoring, so bounces can
		// run again.
		contentView.scrollTo(0, 0);
		dragOffset = 0;
		restoring = false;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		contentView.scrollTo(0, 0);
		dragOffset = 0;
		restoring = false;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (contentView != null) {
			float val = (Float) animation.getAnimatedValue();
			// For example, restoreStartX 60 and value -30 put the parent at 30.
			contentView.scrollTo((int) (val + restoreStartX + 0.5f), 0);

		}
	}

	private boolean isFirstItemVisible() {
		final RecyclerView.LayoutManager mgr = getLayoutManager();
		if (mgr instanceof LinearLayoutManager) {
			return ((LinearLayoutManager) getLayoutManager())
					.findFirstVisibleItemPosition() == 0;
		}
		return false;
	}

	final boolean isLastItemVisible() {
		final RecyclerView.LayoutManager mgr = getLayoutManager();
		if (mgr instanceof LinearLayoutManager) {
			final RecyclerView.Adapter adapter = getAdapter();
			final LinearLayoutManager llmgr = (LinearLayoutManager) getLayoutManager();
			// With an empty adapter both sides are -1 (NO_POSITION), so this returns true; any
			// other layout manager gives false.
			return adapter.getItemCount() - 1 == llmgr
					.findLastVisibleItemPosition();
		}
		return false;
	}

	public void setOverScrollCallback(OverScrollCallback callback) {
		this.overScrollCallback = callback;
	}

	public void resume() {
		// Stops any restore animation and bounce, as onDown does, but leaves dragOffset unchanged.
		SecKillAnimations.cancelAnimation(restoreAnimator);
		scroller.abortAnimation();
		scroller.forceFinished(true);
	}

	public interface OverScrollCallback {
		void onOverScroll(View v);
	}


	private int dip2px(Context context, float dip) {
		float per = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel; for example, 10 dp at density 2.5 gives 25.
		return (int) (dip * per + 0.5f);
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}
}
