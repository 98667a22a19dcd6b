/*
 * Lays out a main child that fills the layout and a panel whose left edge is the main view's width
 * minus slideOffset times the panel's width, so offset 0 hides the panel past the right edge. The
 * constructor reads the panel attributes and sets up a ViewDragHelper. onFinishInflate may pick
 * the panel by id, and onMeasure records mainView and otherwise takes the second child as the
 * panel. Touches pass through the helper, and the open and close methods set slideOffset and then
 * start a settle that computeScroll advances each frame. mainView is set only in onMeasure, so
 * layout and the open and close calls need a finished measure pass.
 */
package com.brivator;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calmebex.widget.R;

/**
 * 从右侧滑出面板的布局：第一个子 View 为主页面，
 * 第二个子 View（或通过 slideDragView 指定的 View）为从右侧滑出的面板。
 */
public class RightSlidingLayout extends ViewGroup {

    /** 右侧面板滑出的比例，0 表示关闭*/
    float slideOffset;
    ViewDragHelper dragHelper;
    private static final int MIN_VELOCITY_DP = 400;
    private static final int DEFAULT_PANEL_WIDTH_DP = 64;

    /** 右边页面的宽度，可以在xml中通过 slidePanelWidth 配置，默认{@link #DEFAULT_PANEL_WIDTH_DP}*/
    int panelWidth = -1;

    /** 主页面view*/
    View mainView;

    /** 右侧隐藏页面*/
    View slidePanel;

    /** 作为右侧页面滑动监听*/
    PanelSlideListener slideListener;

    /** 面板高度，可以在xml中通过 slidePanelHeight 配置*/
    private int panelHeight = -1;

    /** 右侧隐藏页面的id，可以在xml中通过 slideDragView 配置*/
    private int dragViewId = View.NO_ID;

    public RightSlidingLayout(Context context) {
        this(context, null);
    }

    public RightSlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightSlidingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        int defaultHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        int defaultWidth = ViewGroup.LayoutParams.MATCH_PARENT;

        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RightSlidingLayout);
            if (attributes != null) {
                panelHeight = attributes.getDimensionPixelSize(R.styleable.RightSlidingLayout_slidePanelHeight, defaultHeight);
                panelWidth = attributes.getDimensionPixelSize(R.styleable.RightSlidingLayout_slidePanelWidth, defaultWidth);
                // With slideDragView unset, onMeasure uses the second child as the panel.
                dragViewId = attributes.getResourceId(R.styleable.RightSlidingLayout_slideDragView, View.NO_ID);
                attributes.recycle();
            }
        }

        final float density = context.getResources().getDisplayMetrics().density;
        // MATCH_PARENT (-1) marks a missing slidePanelWidth, and it also matches the field's
        // initial -1 when attrs is null. In either case the width becomes 64 dp rounded to the
        // nearest pixel, e.g. (int)(64 * 3 + 0.5) = 192 px at density 3.
        if (panelWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
            panelWidth = (int) (DEFAULT_PANEL_WIDTH_DP * density + 0.5f);
        }

        dragHelper = ViewDragHelper.create(this, 1.0f, new DragHelperCallback(this));
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_RIGHT);
        // At density 3 this is 1200 px/s; ViewDragHelper reports slower release speeds to the
        // callback as zero.
        dragHelper.setMinVelocity(MIN_VELOCITY_DP * density);
    }

    public void setSlidingListener(PanelSlideListener listener) {
        slideListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById searches all descendants, so the id may name a nested view; with no match
        // slidePanel stays null and onMeasure takes the second child.
        if (dragViewId != View.NO_ID) {
            slidePanel = this.findViewById(dragViewId);
        }
    }

    /** 第一个孩子铺满（减去边距）；第二个孩子按自身布局参数测量，左侧留出 panelWidth 和边距
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(widthSize, heightSize);

        // main view
        View mainV = getChildAt(0);

        // The casts need MarginLayoutParams, which the generateLayoutParams overrides supply; the
        // layout also expects at least two children, since getChildAt returns null past the last
        // one.
        MarginLayoutParams mainLp = (MarginLayoutParams) mainV.getLayoutParams();
        int mainWidthSpec = MeasureSpec.makeMeasureSpec(widthSize - mainLp.leftMargin - mainLp.rightMargin,
                MeasureSpec.EXACTLY);
        int mainHeightSpec = MeasureSpec.makeMeasureSpec(heightSize - mainLp.topMargin - mainLp.bottomMargin,
                MeasureSpec.EXACTLY);
        mainV.measure(mainWidthSpec, mainHeightSpec);

        // slidePanel
        View dragV = getChildAt(1);
        MarginLayoutParams lp = (MarginLayoutParams) dragV.getLayoutParams();
        // panelWidth plus the margins is passed as padding, so with a 1080 px parent, panelWidth
        // 192 and no margins, a MATCH_PARENT panel is measured EXACTLY 888.
        widthSize = panelWidth + lp.leftMargin + lp.rightMargin;
        int widthSpec = getChildMeasureSpec(widthMeasureSpec, widthSize, lp.width);
        heightSize = 0 + lp.topMargin + lp.bottomMargin;
        int heightSpec = getChildMeasureSpec(heightMeasureSpec, heightSize, lp.height);

        dragV.measure(widthSpec, heightSpec);

        mainView = mainV;

        // Set only while null, so an id-chosen panel, or the second child picked on the first
        // pass, stays the panel on later passes.
        if (slidePanel == null) {
            slidePanel = dragV;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        final View dragV = slidePanel;
        final View mainV = mainView;

        // main view
        MarginLayoutParams mainLp = (MarginLayoutParams) mainV.getLayoutParams();
        int mainLeft = mainLp.leftMargin;
        int mainTop = mainLp.topMargin;
        int mainRight = mainLeft + mainV.getMeasuredWidth();
        int mainBottom = mainTop + mainV.getMeasuredHeight();
        // The main view must be laid out first: getWidth() below reads the width this call sets,
        // and on the first pass it would otherwise be 0.
        mainV.layout(mainLeft, mainTop, mainRight, mainBottom);

        // slide panel
        MarginLayoutParams lp = (MarginLayoutParams) dragV.getLayoutParams();
        int dragWidth = dragV.getMeasuredWidth();
        // 根据mainView的宽度和滑出比例，算出右侧页面的left
        int dragLeft = mainV.getWidth() - (int) (dragWidth * slideOffset);
        // With the 1080/888 example and no margins, offset 0 gives left 1080 (off screen) and
        // offset 1 gives 192, which equals panelWidth, the left that openPanel settles to.
        dragV.layout(dragLeft, lp.topMargin,
                dragLeft + dragWidth,
                lp.topMargin + 0 + dragV.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        dragHelper.processTouchEvent(e);
        // Returning true claims every event that arrives, so the helper gets the rest of a gesture
        // even when no child took the down event.
        return true;
    }

    @Override
    public void computeScroll() {
        // invalidate() causes another draw, which calls computeScroll again; the loop ends once
        // continueSettling(true) returns false.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }

    }

    public boolean isPanelClosed() {
        return slideOffset == 0.0f;
    }

    public void closePanel() {
        // slideOffset is set before the smoothSlideViewTo call, so the next onLayout puts the panel at the closed
        // position even if smoothSlideViewTo returns false.
        slideOffset = 0.f;
        // The target left, the main view's width, is where onLayout puts the panel at offset 0.
        if (dragHelper.smoothSlideViewTo(slidePanel, mainView.getWidth(),
                slidePanel.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void openPanel() {
        slideOffset = 1.0f;
        if (dragHelper.smoothSlideViewTo(slidePanel, panelWidth,
                slidePanel.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void openPanelWithLayout() {
        // Unlike openPanel, a started settle is followed by requestLayout, and that layout places
        // the panel from slideOffset 1.
        slideOffset = 1.0f;
        if (dragHelper.smoothSlideViewTo(slidePanel, panelWidth,
                slidePanel.getTop())) {
            // requestLayout runs only when smoothSlideViewTo returns true; otherwise only slideOffset changes
            // until the next layout.
            requestLayout();
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }


    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Defaults to MATCH_PARENT in both directions with zero margins, so children added without
        // params still pass the casts in onMeasure and onLayout.
        return new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams layoutParams) {
        return new MarginLayoutParams(layoutParams);
    }

    public interface PanelSlideListener {

        public void onPanelSlide(float offset);
    }
}
