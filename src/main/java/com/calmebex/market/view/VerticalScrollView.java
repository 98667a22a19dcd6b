/*
 * Stacks two children vertically, the first measured to contentTop and the second to
 * viewportHeight. Drags, snap animations and flings driven by a Scroller scroll the whole group.
 * Each draw recomputes a scroll state from where the visible bottom edge sits relative to
 * contentTop, and a release uses that state to pick a snap target. Dragging above the top is
 * allowed up to maxOverscroll pixels; a release past three quarters of that distance is reported
 * to the listener instead of bouncing back. The context must be an Activity, and at least two
 * children must exist before measuring.
 */
package com.calmebex.market.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.calmebex.market.R;
import com.calmebex.market.utils.Utils;

/**
 * 自定义的两个svc之间Y轴滚动处理
 */
public class VerticalScrollView extends ViewGroup {

    /**
     * 拖动状态
     */
    private int				dragState				= 0;
    private static final int	TOP						= 1;
    /**
     * BOTTOM is also stored in scrollState, as the bottom-most state with value 2.
     */
    private static final int	BOTTOM					= 2;
    /**
     * 上下导航栏、文字、简介区滚动状态
     */
    private int				scrollState			= 0;
    private static final int	STATE_DEFAULT			= 0;
    private static final int	STATE_HEADER_VISIBLE	= 1;
    private static final int	STATE_BOTTOM_REACHED	= 3;
    private static final int	STATE_HEADER_SCROLLING	= 4;
    private static final int	STATE_FOOTER_SCROLLING	= 5;
    private static final int	STATE_FOOTER_REVEALED	= 6;
    /**
     * The farthest the group may be pulled above its top, in pixels; a release past 300 (three
     * quarters of it) counts as an over-scroll.
     */
    private float				maxOverscroll			= 400;
    private int				touchSlop;
    private Scroller			mScroller;
    /**
     * init resets this to screenHeight / 6, and updateScrollState uses it as a distance threshold,
     * not as a time.
     */
    private int				scrollDuration			= 300;

    private VelocityTracker	velocityTracker;
    private float				lastTouchY;

    private int				minFlingVelocity;
    private int				maxFlingVelocity;
    private boolean			scrollingCacheEnabled;

    private Context			context;
    private int				screenHeight;
    private int				statusBarHeight;
    /**
     * Height given to the first child, and so the scroll offset where the second child starts;
     * kept at no less than screenHeight.
     */
    private int				contentTop;
    private int				contentHeight;
    /**
     * Height given to the second child; kept at no less than screenHeight.
     */
    private int				viewportHeight;
    /**
     * Height of the view passed to setBottomView; the bottom snap position is this far above
     * contentTop.
     */
    private int				bottomViewHeight;
    private int				headerHeight;
    /**
     * Cached section heights for positions 0 to 2; zero means the section has not been measured
     * yet.
     */
    private int				cachedSectionHeight0;
    private int				cachedSectionHeight1;
    /**
     * The header snap aligns the screen bottom this far below contentTop.
     */
    private int				bottomHeightPx;
    private int				cachedSectionHeight2;
    private ScrollListener		scrollListener;

    /**
     * True while a second pointer is down; interception is refused during that time.
     */
    private boolean			pointerDown;

    public VerticalScrollView(Context context) {
        this(context, null);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        mScroller = new Scroller(context);
        setWillNotDraw(false);

        // Requires an Activity context, because of the window manager cast here and the decor view
        // cast in getBarHeight.
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenHeight = metric.heightPixels;
        // The status bar height comes from the window's visible frame and is subtracted, so
        // screenHeight is the usable height.
        getBarHeight();
        screenHeight = screenHeight - statusBarHeight;
        contentTop = screenHeight;
        viewportHeight = screenHeight;

        bottomHeightPx = context.getResources().getDimensionPixelSize(R.dimen.detail_first_view_bottom_height);
        // Example: a usable height of 1800 px gives 300.
        scrollDuration = screenHeight / 6;
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();

    }

    /**
     * Measures the content without limits to derive contentTop, the first child's height.
     */
    public void updateContentHeight(ViewGroup content, int delayHeight) {
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Keep the largest measured height, limited to 2.5 screens
        int newHeight = content.getMeasuredHeight();
        if (contentHeight < newHeight)
            contentHeight = newHeight;

        // Above two screens, the latest measurement replaces the kept maximum; above 2.5 screens
        // the height is capped. Example: with screenHeight 1000, a measurement of 2800 gives 2500.
        if (contentHeight > (screenHeight * 2))
            contentHeight = content.getMeasuredHeight();
        if (contentHeight > (screenHeight * 2.5))
            contentHeight = (int) (screenHeight * 2.5);
        contentTop = contentHeight;
        // contentTop is the content height minus delayHeight plus 50 dp, floored at one screen.
        // Example: height 2500, delayHeight 400 and 50 dp = 150 px give 2250.
        contentTop = contentTop - (delayHeight - Utils.dip2px(context, 50.0F));
        if (contentTop < screenHeight)
            contentTop = screenHeight;
        requestLayout();
    }

    /**
     * Sets the second child's height for section position 0, 1 or 2 from a measurement taken once
     * and cached with headerHeight added. setHeaderView must run first for the header to be
     * counted. Any other position keeps the current height, and the result is floored at one
     * screen.
     */
    public void setSectionHeight(ViewGroup deetail, int position) {
        switch (position) {
            case 0:
                if (cachedSectionHeight0 == 0)
                    cachedSectionHeight0 = measureHeight(deetail) + headerHeight;
                viewportHeight = cachedSectionHeight0;
                break;
            case 1:
                if (cachedSectionHeight1 == 0)
                    cachedSectionHeight1 = measureHeight(deetail) + headerHeight;
                viewportHeight = cachedSectionHeight1;
                break;
            case 2:
                if (cachedSectionHeight2 == 0)
                    cachedSectionHeight2 = measureHeight(deetail) + headerHeight;
                viewportHeight = cachedSectionHeight2;
                break;
            default:
                break;
        }
        if (viewportHeight < screenHeight)
            viewportHeight = screenHeight;
        requestLayout();
    }

    private void resetHook() {

    }

    /**
     * Draws the children, then recomputes the scroll state, so state changes and listener
     * callbacks run on every frame, including each frame of a Scroller animation.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        final long drawingTime = getDrawingTime();
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View child = getChildAt(i);
            drawChild(canvas, child, drawingTime);
        }
        updateScrollState();

    }

    private void updateScrollState() {

        int scrollY = getScrollY();

        // p is the content offset of the visible bottom edge.
        int p = scrollY + screenHeight;

        int header = contentTop + scrollDuration;
        int scrolling = contentTop + screenHeight - scrollDuration;
        int mTop = contentTop + screenHeight - bottomViewHeight;
        // Each transition depends on the previous state, so the branch order matters. Example:
        // screenHeight 1800, contentTop 2750, bottomHeightPx 200 and scrollDuration 300. scrollY 0
        // gives p = 1800, which is header visible. scrollY 1200 gives p = 3000, above 2950 and
        // below header 3050, which turns header visible into footer scrolling. A negative scrollY
        // matches no branch and keeps the previous state.
        if (p <= contentTop + bottomHeightPx && p >= screenHeight) {
            scrollState = STATE_HEADER_VISIBLE;
        }

        else if (p > contentTop + bottomHeightPx && p < header && scrollState == STATE_HEADER_VISIBLE)
            scrollState = STATE_FOOTER_SCROLLING;
        else if (p >= header && (scrollState == STATE_HEADER_VISIBLE || scrollState == STATE_FOOTER_SCROLLING))
            scrollState = STATE_BOTTOM_REACHED;
        else if (p >= header && p < scrolling && (scrollState == BOTTOM || scrollState == STATE_FOOTER_REVEALED))
            scrollState = STATE_HEADER_SCROLLING;
        else if (p >= scrolling && p < mTop && scrollState == BOTTOM)
            scrollState = STATE_FOOTER_REVEALED;
        else if (p >= mTop)
            scrollState = BOTTOM;

        if (scrollListener != null)
            scrollListener.onScrolled(scrollY);
        // The content counts as visible until scrollY reaches contentTop minus bottomViewHeight,
        // which is the bottom snap position.
        if (scrollY < contentTop - bottomViewHeight) {
            if (scrollListener != null)
                scrollListener.onContentVisible();

        } else {
            if (scrollListener != null)
                scrollListener.onContentHidden();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void computeScroll() {
        // Applies each Scroller step and keeps invalidating until the animation ends; SDKs below
        // 17 use postInvalidate instead.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            if (Build.VERSION.SDK_INT < 17)
                postInvalidate();
            else
                postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        final int action = ev.getActionMasked();
        // Once a drag is under way, move events are intercepted without further checks.
        if (!(action == MotionEvent.ACTION_MOVE && dragState != 0)) {
            final float y = ev.getY();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = y;
                    // A down event during a running animation starts a drag at once, so the touch
                    // catches the moving content.
                    dragState = (mScroller.isFinished() ? 0 : 1);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Children keep their caches enabled; only drawing from those caches is
                    // switched off.
                    disableDrawingCache();
                    dragState = 0;
                    pointerDown = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pointerDown)
                        return false;

                    if (dragState == 0)
                        checkStartDrag(y);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    pointerDown = true;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    pointerDown = false;
                    break;
                default:
                    break;
            }

            // While a second pointer is down, the children receive the events.
            if (pointerDown) {
                return false;
            }
            // Intercepting once dragState becomes 1 makes the children receive a cancel and sends
            // later events to onTouchEvent.
            return dragState != 0;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);

        final int action = ev.getAction();
        ev.getX();
        float y = ev.getY();
        // maxY is the largest resting offset: the two children's total height minus one screen.
        int maxY = contentTop + viewportHeight - screenHeight;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragState == 0) {
                    checkStartDrag(y);
                } else if (dragState == 1) {
                    // A finger moving up gives a positive dy and scrolls further down.
                    final float dy = lastTouchY - y;
                    int iDy = (int) dy;
                    lastTouchY = y;
                    int scrollY = getScrollY();
                    if (scrollY < 0 || scrollY > maxY) {

                        // Clamps an upward pull so scrollY lands exactly on -maxOverscroll.
                        // Example: scrollY -380 plus dy -50 reaches 430, so dy becomes 380 - 400 =
                        // -20. Moves past maxY are not clamped while dragging.
                        if (scrollY < 0 && Math.abs(iDy + scrollY) >= maxOverscroll) {
                            iDy = Math.abs(scrollY) - (int) maxOverscroll;
                        }
                    }
                    if (scrollY >= -maxOverscroll)
                        scrollBy(0, iDy);
                    else
                        scrollTo(0, (int) -maxOverscroll);
                    setScrollingCacheEnabled(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragState == 1) {
                    final VelocityTracker tracker = velocityTracker;
                    // Velocity is in pixels per 100 ms, capped at maxFlingVelocity; a positive
                    // value means the finger moved down.
                    tracker.computeCurrentVelocity(100, maxFlingVelocity);
                    int velocity = (int) tracker.getYVelocity();

                    int scrollY = getScrollY();

                    boolean overScroll = false;
                    // Above the top: past 300 px the listener gets the offset and nothing snaps
                    // back; otherwise the content animates back to 0 over half the distance in ms.
                    // Past maxY, it animates back to maxY.
                    if (scrollY < 0) {
                        if (scrollY < -maxOverscroll * 3 / 4) {
                            if (scrollListener != null)
                                scrollListener.onOverScrolled(scrollY);
                            overScroll = true;
                        } else {
                            startScrollAnimation(scrollY, -scrollY, Math.abs(scrollY / 2));
                        }
                    } else if (scrollY > maxY) {
                        startScrollAnimation(scrollY, maxY - scrollY, Math.abs((maxY - scrollY) / 2));
                    }

                    // An over-scroll skips the state-based snapping below.
                    if (overScroll) {
                        if (velocityTracker != null) {
                            velocityTracker.recycle();
                            velocityTracker = null;
                        }

                        dragState = 0;
                        break;
                    }

                    // A snap started below replaces any bounce started above, because startScroll
                    // restarts the Scroller.
                    switch (scrollState) {
                        case STATE_HEADER_VISIBLE:
                            // Below minFlingVelocity the content stays where it was released. A
                            // downward fling returns to the top; an upward fling aligns the screen
                            // bottom with contentTop plus bottomHeightPx.
                            if (Math.abs(velocity) > minFlingVelocity) {
                                if (velocity > 0) {
                                    startScrollAnimation(scrollY, -scrollY, Math.abs(scrollY / 2));
                                } else {
                                    int dy = contentTop + bottomHeightPx - scrollY - screenHeight;
                                    startScrollAnimation(scrollY, dy, Math.abs(dy / 2));
                                }
                            }

                            break;
                        case BOTTOM:
                            // A downward fling snaps back to the bottom position, contentTop minus
                            // bottomViewHeight; an upward fling travels toward maxY.
                            if (Math.abs(velocity) > minFlingVelocity) {
                                if (velocity > 0) {
                                    int dy = contentTop - scrollY - bottomViewHeight;
                                    startScrollAnimation(scrollY, dy, Math.abs(dy / 2));
                                } else {
                                    scrollWithFling(Math.abs(velocity), maxY);
                                }
                            }
                            break;
                        case STATE_BOTTOM_REACHED:
                        case STATE_FOOTER_REVEALED:
                            // Both states snap to the bottom position whatever the velocity.
                            int dy = contentTop - scrollY - bottomViewHeight;
                            startScrollAnimation(scrollY, dy, Math.abs(dy / 2));
                            if (scrollListener != null) {
                                scrollListener.onBottomSnap();
                            }
                            break;
                        case STATE_HEADER_SCROLLING:
                            // Aligns the screen bottom with contentTop, the end of the first
                            // child.
                            dy = contentTop - scrollY - screenHeight;
                            startScrollAnimation(scrollY, dy, Math.abs(dy / 2));
                            if (scrollListener != null) {
                                scrollListener.onTopSnap();
                            }
                            break;
                        case STATE_FOOTER_SCROLLING:
                            // Same target as an upward fling from the header-visible state.
                            dy = contentTop + bottomHeightPx - scrollY - screenHeight;
                            startScrollAnimation(scrollY, dy, Math.abs(dy / 2));
                            break;

                    }
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                }
                // dragState resets on every up event, even when no drag had started.
                dragState = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragState = 0;
                break;
        }

        return true;

    }

    /**
     * Durations are in ms and come from the distance; callers pass half or a quarter of it.
     */
    private void startScrollAnimation(int startY, int dy, int duration) {
        mScroller.startScroll(0, startY, 0, dy, duration);
        if (Build.VERSION.SDK_INT < 17)
            postInvalidate();
        else
            postInvalidateOnAnimation();
    }

    /**
     * The fling distance is capped at what remains to maxY, and its duration in ms equals its
     * length in pixels.
     */
    private void scrollWithFling(int velocityY, int maxY) {

        int startY = getScrollY();
        int dy = maxY - startY;
        int distance = computeFlingDistance(velocityY);
        if (distance > dy)
            distance = dy;
        int duration = Math.abs(distance);
        startScrollAnimation(startY, distance, duration);
    }

    private int computeFlingDistance(int velocity) {
        // Example: velocity 800 becomes 100, then 100 * 100 / 10 = 1000 px, all in integer
        // division.
        velocity = velocity / 8;
        velocity = velocity * velocity / 10;
        return velocity;
    }

    private void checkStartDrag(final float y) {
        // A drag starts only after a vertical move of more than twice the touch slop; horizontal
        // motion is ignored.
        if ((int) Math.abs(y - lastTouchY) > touchSlop * 2) {
            dragState = 1;
            enableDrawingCache();
        }
    }

    private void enableDrawingCache() {
        setChildrenDrawingCacheEnabled(true);
        setChildrenDrawnWithCacheEnabled(true);
    }

    private void disableDrawingCache() {
        setChildrenDrawnWithCacheEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requires at least two children, whose heights are forced to exactly contentTop and
        // viewportHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View content = getChildAt(0);
        content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentTop,
                        MeasureSpec.EXACTLY));
        View contentRight = getChildAt(1);
        contentRight.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(viewportHeight,
                        MeasureSpec.EXACTLY));

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Stacks visible children top to bottom at their measured sizes; GONE children take no
        // space.
        final int count = getChildCount();
        int childTop = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final int childHeight = child.getMeasuredHeight();
                int childWidth = child.getMeasuredWidth();
                child.layout(0, childTop, childWidth, childTop + childHeight);
                childTop += childHeight;
            }
        }

    }

    private void getBarHeight() {
        // Computed only while the stored value is still 0.
        if (statusBarHeight == 0) {
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int statusBarHeight = rect.top;
            this.statusBarHeight = statusBarHeight;
        }
    }

    /**
     * Only records the view's unconstrained height; the view is not added to this group.
     */
    public void setBottomView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        bottomViewHeight = view.getMeasuredHeight();
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Returns to offset 0 over a quarter of the distance in ms. A scroll listener must be set
     * first, since it is called without a null check.
     */
    public void scrollToTop() {
        int startY = getScrollY();
        startScrollAnimation(startY, -startY, Math.abs(startY / 4));
        scrollListener.onTopSnap();
    }

    /**
     * Snaps to the bottom position over half the distance; a listener must be set here as well.
     */
    public void scrollToBottom() {
        int startY = getScrollY();
        int dy = contentTop - startY - bottomViewHeight;
        startScrollAnimation(startY, dy, Math.abs(dy / 2));
        scrollListener.onBottomSnap();
    }

    public void setHeaderView(View header) {

        // Added to every section height that setSectionHeight caches afterwards.
        headerHeight = measureHeight(header);

    }

    public int measureHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * Switches the child drawing caches only when the flag changes; GONE children are skipped.
     */
    private void setScrollingCacheEnabled(boolean enabled) {
        if (scrollingCacheEnabled != enabled) {
            scrollingCacheEnabled = enabled;
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View layout = this.getChildAt(i);
                if (layout.getVisibility() != View.GONE) {
                    layout.setDrawingCacheEnabled(enabled);
                }
            }
        }
    }

    /**
     * onScrolled and one of onContentVisible or onContentHidden arrive on every draw. The snap and
     * over-scroll callbacks arrive on release or from scrollToTop and scrollToBottom.
     */
    public interface ScrollListener {
        void onScrolled(int dy);

        void onOverScrolled(int dy);

        void onBottomSnap();

        void onTopSnap();

        void onContentVisible();

        void onContentHidden();
    }
}
