/*
 * A pull-to-refresh container around a vertical RecyclerView that is ready to pull at either edge
 * once the list can scroll no further that way, plus a one-way flip flag.
 */
package com.calmebex.market.order.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The address location page's list of nearby places under the map: a pull-to-refresh wrapper of a
 * vertical RecyclerView. setFlip turns the loading indicator upside down, so a pull from the end
 * reads the same way as one from the start.
 */
public class MapPullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    private boolean flipped;

    public MapPullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public MapPullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView view = new RecyclerView(context, attrs);
        // LinearLayoutManager's default orientation is vertical, which matches
        // getPullToRefreshScrollDirection.
        view.setLayoutManager(new LinearLayoutManager(context));
        return view;
    }

    @Override
    protected boolean isReadyForPullStart() {
        RecyclerView view = getRefreshableView();
        // -1 asks about scrolling up: a list that can't scroll up is at its top, so a pull from
        // the start may begin; an empty list is ready at both ends.
        return !view.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        RecyclerView view = getRefreshableView();
        return !view.canScrollVertically(1);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    public void setFlip() {
        // Once set, the flag stays true; nothing here clears it.
        flipped = true;
    }

    public boolean isFlipped() {
        return flipped;
    }
}
