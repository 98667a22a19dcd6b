/*
 * A pull-to-refresh RecyclerView whose header and footer loading layouts start hidden, show the
 * indicator arrow and carry the local time of the last refresh or load. A flag set by
 * setRefreshEnable lets the owner switch off touch interception so the list handles gestures
 * itself. Most overrides hand straight to the parent class.
 */
package com.calmebex.market.account.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.search.view.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyBookPullToRefreshRecyclerView extends PullToRefreshRecyclerView {
    /**
     * True by default and read on every intercept.
     */
    private boolean enable = true;

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // Goes through createRecyclerView, so an override of that one method covers both paths.
        return createRecyclerView(context, attrs);
    }

    public MyBookPullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public MyBookPullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBookPullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    public MyBookPullToRefreshRecyclerView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }


    public boolean isHeaderShown() {
        // Reports the header's isShown, which is false if it or any ancestor is not visible.
        return this.getHeaderLayout().isShown();
    }

    private String date() {
        // A new formatter per call, in the device's default time zone, with a year-month-day and
        // 24-hour time pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());

    }

    @Override
    protected RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        return super.createRecyclerView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return super.isReadyForPullStart();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return super.isReadyForPullEnd();
    }

    @Override
    public void resetHeaderLayout() {
        super.resetHeaderLayout();
    }

    @Override
    public void updateHeaderTime() {
        // Puts the current local time in this format on the header in place of the parent's.
        getHeaderLayout().setHeadTime(date());
    }

    public void updateFooterTime() {
        getFooterLayout().setHeadTime(date());
    }

    /** Readies the header before the first pull: the arrow and the time of the last refresh. */
    public void initRefreshLayout() {
        setHeaderLoadingArrow();
        updateHeaderTime();
    }

    public void setHeaderLoadingArrow() {
        getHeaderLayout().setLoadingDrawable(getResources().getDrawable(R.drawable.default_indicator_arrow));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, this view never intercepts, so no pull starts here and touches stay with
        // the list. The final modifier keeps subclasses from undoing that.
        return enable && super.onInterceptTouchEvent(event);
    }

    @Override
    protected com.handmark.pulltorefresh.library.internal.LoadingLayout createLoadingLayout(Context context, PullToRefreshBase.Mode mode, TypedArray attrs) {
        // Each header or footer gets a rotating layout for this scroll direction. It starts
        // INVISIBLE, which still reserves its space.
        com.handmark.pulltorefresh.library.internal.LoadingLayout loadingLayout = new com.handmark.pulltorefresh.library.internal.RotateLoadingLayout(context, mode,
                getPullToRefreshScrollDirection(), attrs);
        loadingLayout.setVisibility(View.INVISIBLE);
        return loadingLayout;
    }

    public void setRefreshEnable(boolean enable) {
        this.enable = enable;
    }
}
