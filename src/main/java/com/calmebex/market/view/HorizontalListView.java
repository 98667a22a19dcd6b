/*
 * Lays adapter views side by side in one row and keeps as children only those that overlap the
 * visible width. Touches go to a GestureDetector. Its drag callback changes mNextX, and its fling
 * callback starts the Scroller; both request a layout. onLayout then clamps the position, moves
 * children that left the view into a reuse queue, adds new ones at either end and places them all.
 * While the scroller runs, each layout posts a task from createLayoutTask to drive the next frame.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its adapter's views out in one row and scrolls sideways (drag and fling), reusing
 * the views that leave the row. A tap on a child is an item click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    protected ListAdapter mAdapter;
    /**
     * Adapter position just left of the first child, or -1 when the first child is item 0.
     */
    private int mLeftViewIndex = -1;
    /**
     * Adapter position of the next item to add on the right, one past the last child.
     */
    private int mRightViewIndex = 0;
    /**
     * mCurrentX is the offset of the last layout and mNextX the one wanted next. Their difference
     * is how far the children move.
     */
    protected int mCurrentX;
    protected int mNextX;
    /**
     * Largest scroll offset. It stays at MAX_VALUE until the last item has been added and its
     * right edge is known.
     */
    private int mMaxX = Integer.MAX_VALUE;
    /**
     * Left edge of the first child inside the padding: 0 or negative as items scroll off to the
     * left.
     */
    private int mDisplayOffset = 0;
    protected Scroller scroller;
    GestureDetector gestureDetector;
    /**
     * Views taken out of the row, handed back to the adapter as convertView for the next item it
     * builds.
     */
    private final Queue<View> mRemovedViewQueue = new LinkedList<View>();
    private OnItemSelectedListener mOnItemSelected;
    private OnItemClickListener mOnItemClicked;
    private OnItemLongClickListener mOnItemLongClicked;
    /**
     * When true, the next onLayout rebuilds all children at the same scroll offset.
     */
    boolean mDataChanged = false;
    /**
     * True once a layout pass has run with an adapter, and cleared when a new adapter is set.
     */
    boolean layoutValid = false;
    private int dividerWidth = 0;
    /**
     * Both are made in the constructor through the create hooks. A subclass override runs before
     * that subclass's own field initializers, so it must not read them.
     */
    private final View.OnTouchListener touchListener;
    private final DataSetObserver mDataObserver;
    /**
     * Changes only through setScrollState, which is what calls onScrollStateChanged.
     */
    private ScrollState scrollState = ScrollState.SCROLL_STATE_IDLE;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDataObserver = createDataObserver();
        touchListener = createTouchListener();
        initView();
    }

    public HorizontalListView(Context context) {
        this(context, null);
    }

    DataSetObserver createDataObserver() {
        return new HorizontalListDataObserver(this);
    }

    View.OnTouchListener createTouchListener() {
        return new HorizontalListTouchListener(this);
    }

    Runnable createLayoutTask() {
        return new HorizontalListLayoutTask(this);
    }

    /**
     * Puts the offsets and indices back to the start. The new Scroller drops any running fling.
     * Children are left in place; callers remove them.
     */
    private synchronized void initView() {
        mLeftViewIndex = -1;
        mRightViewIndex = 0;
        mDisplayOffset = 0;
        mCurrentX = 0;
        mNextX = 0;
        mMaxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), mOnGesture);
    }

    /** Drops the laid-out state so that the next layout starts again from the first item. */
    void resetLayoutState() {
        mRemovedViewQueue.clear();
    }

    synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        // Needs a new layout because the divider shifts every child after the first.
        requestLayout();
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelected = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClicked = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClicked = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Unregisters from the old adapter so its changes no longer reach this view.
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        layoutValid = false;
        reset();
    }

    /**
     * Selection is not kept, and getSelectedView always gives null.
     */
    @Override
    public void setSelection(int position) {
    }

    private void addAndMeasureChild(final View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        // A child without params gets its own width and the full height.
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        // Measured AT_MOST the list's size, so a child is never wider or taller than the list.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Wrap-content height: as tall as the first item.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
            // Borrows a view from the reuse queue to measure item 0 and puts it back, so measuring
            // adds no child.
            View first = mAdapter.getView(0, mRemovedViewQueue.poll(), this);
            LayoutParams params = first.getLayoutParams();
            if (params == null) {
                first.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mRemovedViewQueue.offer(first);
            // A 120 px item with 8 px padding above and below gives 136. In AT_MOST mode this is
            // cut to the parent's limit.
            int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // A data change rebuilds the row at the same offset. initView zeroes the offset, so it is
        // saved first and put back into mNextX.
        if (mDataChanged) {
            int oldCurrentX = mCurrentX;
            initView();
            removeAllViewsInLayout();
            mNextX = oldCurrentX;
            mDataChanged = false;
        }
        // While a fling or scrollTo animation runs, the scroller gives this frame's offset.
        if (scroller.computeScrollOffset()) {
            mNextX = scroller.getCurrX();
        }
        // Clamps to [0, mMaxX] and stops the scroller at either end, so an animation never runs
        // past the ends.
        if (mNextX <= 0) {
            mNextX = 0;
            scroller.forceFinished(true);
        }
        if (mNextX >= mMaxX) {
            mNextX = mMaxX;
            scroller.forceFinished(true);
        }
        // Scrolling right by 30 (mNextX = mCurrentX + 30) gives dx -30, which shifts every child
        // 30 px left.
        int dx = mCurrentX - mNextX;
        // Order matters. Views are removed first so they can be reused as the gaps are filled, and
        // positions are set only once all children are present.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        mCurrentX = mNextX;
        layoutValid = true;
        // Posts the next frame while animating. Once the scroller is done, a fling ends in the
        // idle state.
        if (!scroller.isFinished()) {
            post(createLayoutTask());
        } else if (scrollState == ScrollState.SCROLL_STATE_FLING) {
            setScrollState(ScrollState.SCROLL_STATE_IDLE);
        }
    }

    private void fillList(final int dx) {
        // Fills right from the last child's right edge and left from the first child's left edge.
        // With no children, both start at 0.
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, final int dx) {
        // Adds items while the right edge, after this move, is still inside the view.
        while (rightEdge + dx < getWidth() && mRightViewIndex < mAdapter.getCount()) {
            View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            // No divider after the last item.
            rightEdge += child.getMeasuredWidth() + (mRightViewIndex < mAdapter.getCount() - 1 ? dividerWidth : 0);
            if (mRightViewIndex == mAdapter.getCount() - 1) {
                // Adding the last item fixes the largest offset. With mCurrentX 0, content 1000
                // wide and a view 400 wide, mMaxX is 600. Content narrower than the view gives 0.
                mMaxX = Math.max(0, mCurrentX + rightEdge - getWidth());
            }
            mRightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, final int dx) {
        // Adds items to the left of the first child while there is a gap. mDisplayOffset moves
        // left by each added width, so positionItems starts the row further left.
        while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
            View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth() + dividerWidth;
            mLeftViewIndex--;
            mDisplayOffset -= child.getMeasuredWidth() + dividerWidth;
        }
    }

    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        // A child whose right edge is at 0 or less after the move is dropped. The left index and
        // the offset move right with it.
        while (child != null && child.getRight() + dx <= 0) {
            mDisplayOffset += child.getMeasuredWidth() + dividerWidth;
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mLeftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // Children pushed past the right edge go back to the queue, and mRightViewIndex steps back
        // so they are added again when scrolled in.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mRightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            // Applies this move to the offset, then lays the children end to end with dividers
            // from there.
            mDisplayOffset += dx;
            int left = mDisplayOffset + getPaddingLeft();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, getPaddingTop(), left + childWidth, getPaddingTop() + child.getMeasuredHeight());
                left += childWidth + dividerWidth;
            }
        }
    }

    /** Scrolls (animated) so that x is the left edge of the row. */
    public synchronized void scrollTo(int x) {
        // The Scroller's default duration applies, and onLayout follows the animation frame by
        // frame.
        scroller.startScroll(mNextX, 0, x - mNextX, 0);
        requestLayout();
    }

    /** Width of one item with its divider, or 0 before the first layout. */
    protected int getItemWidth() {
        View child = getChildAt(0);
        // Uses only the first child's width, so snapping in DeSlideHorizontalListView steps by
        // that width.
        return child == null ? 0 : child.getMeasuredWidth() + dividerWidth;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first, then the touch listener. The result is true if either used
        // it.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= touchListener.onTouch(this, ev);
        // A drag ends here on finger up. A fling state ends instead in onLayout when the scroller
        // finishes.
        if (ev.getAction() == MotionEvent.ACTION_UP && scrollState == ScrollState.SCROLL_STATE_TOUCH_SCROLL) {
            setScrollState(ScrollState.SCROLL_STATE_IDLE);
        }
        return handled;
    }

    void setScrollState(ScrollState state) {
        // Repeating the same state is ignored, so onScrollStateChanged hears each change once.
        if (scrollState != state) {
            scrollState = state;
            onScrollStateChanged(state);
        }
    }

    /** Told when the row starts or stops moving. */
    protected void onScrollStateChanged(ScrollState state) {
    }

    protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (HorizontalListView.this) {
            // Velocity is negated: a finger moving right (positive) scrolls toward offset 0. The
            // range stays within [0, mMaxX].
            scroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
        }
        setScrollState(ScrollState.SCROLL_STATE_FLING);
        requestLayout();
        return true;
    }

    protected boolean onDown(MotionEvent e) {
        // A touch stops any running fling or scrollTo where it is.
        scroller.forceFinished(true);
        return true;
    }

    private final GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return HorizontalListView.this.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return HorizontalListView.this.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Once the row is dragged, parents such as a vertical list can no longer take the
            // gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
            synchronized (HorizontalListView.this) {
                // distanceX is positive when the finger moves left, which moves the row toward
                // higher offsets.
                mNextX += (int) distanceX;
            }
            setScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            int i = indexOfChildAt(e);
            if (i >= 0) {
                View child = getChildAt(i);
                // Child i is adapter position mLeftViewIndex + 1 + i: with mLeftViewIndex 3, the
                // first child is item 4.
                int position = mLeftViewIndex + 1 + i;
                if (mOnItemClicked != null) {
                    mOnItemClicked.onItemClick(HorizontalListView.this, child, position, mAdapter.getItemId(position));
                }
                if (mOnItemSelected != null) {
                    mOnItemSelected.onItemSelected(HorizontalListView.this, child, position, mAdapter.getItemId(position));
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            int i = indexOfChildAt(e);
            if (i >= 0 && mOnItemLongClicked != null) {
                int position = mLeftViewIndex + 1 + i;
                mOnItemLongClicked.onItemLongClick(HorizontalListView.this, getChildAt(i), position, mAdapter.getItemId(position));
            }
        }
    };

    /**
     * Gives the index of the child whose hit rectangle holds the touch point, or -1 on a divider
     * or empty space.
     */
    private int indexOfChildAt(MotionEvent e) {
        Rect viewRect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.getHitRect(viewRect);
            if (viewRect.contains((int) e.getX(), (int) e.getY())) {
                return i;
            }
        }
        return -1;
    }
}
