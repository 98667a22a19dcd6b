/*
 * Adapts the pull-to-refresh base class to a vertically scrolling RecyclerView. The base class
 * gets the inner view through createRefreshableView, and asks the two isReadyFor methods whether a
 * pull may start at the top or the bottom. Callers can also reset the header and stamp it with the
 * current time.
 */
package com.calmebex.market.search.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.calmebex.market.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {
    /**
     * Delegates so that a subclass can override createRecyclerView; the fixed id lets the list be
     * found as R.id.recyclerview.
     */
    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return createRecyclerView(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode, AnimationStyle type) {
        super(context, mode, type);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    protected RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        recyclerView.setId(R.id.recyclerview);
        return recyclerView;
    }

    /**
     * An empty list can always be pulled from the top; otherwise item 0 must be the first child
     * and sit flush at top 0, so a partly scrolled first item blocks the pull.
     */
    @Override
    protected boolean isReadyForPullStart() {
        if (mRefreshableView.getChildCount() > 0) {
            boolean firstItemVisible = mRefreshableView.getChildAdapterPosition(mRefreshableView
                    .getChildAt(0)) == 0;
            if (firstItemVisible) {
                return mRefreshableView.getChildAt(0).getTop() == 0;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Ready only when the last child is the adapter's last item (position >= itemCount - 1) and
     * its bottom does not pass the list's bottom; a position of -1 fails the pos >= 0 test.
     */
    @Override
    protected boolean isReadyForPullEnd() {
        int pos = mRefreshableView.getChildAdapterPosition(
                mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1));
        if (pos >= 0 && pos >= (mRefreshableView.getAdapter().getItemCount() - 1)) {
            int last = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1).getBottom();
            return last <= mRefreshableView.getBottom();
        } else {
            return false;
        }
    }

    /**
     * Current local time as year-month-day hour:minute:second, using a new formatter on each call.
     */
    private String date() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(new Date());
    }

    public void resetHeaderLayout() {
        getHeaderLayout().reset();
    }

    public void updateHeaderTime() {
        getHeaderLayout().setHeadTime(date());
    }
}
