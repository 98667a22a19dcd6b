// Stand-in for the pull-to-refresh library fork's PullToRefreshPinnedHeaderListView
// (com.handmark.pulltorefresh.library), which no registry serves: pull to refresh around a
// PinnedSectionListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.pinned.PinnedSectionListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullToRefreshPinnedHeaderListView extends PullToRefreshAdapterViewBase<PinnedSectionListView> {

    public PullToRefreshPinnedHeaderListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshPinnedHeaderListView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected PinnedSectionListView createRefreshableView(Context context, AttributeSet attrs) {
        PinnedSectionListView lv = new PinnedSectionListView(context, attrs);
        lv.setId(android.R.id.list);
        return lv;
    }

    /** Readies the header before the first pull: shows when the list was last refreshed. */
    public void initRefreshLayout() {
        getHeaderLayout().setHeadTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }
}
