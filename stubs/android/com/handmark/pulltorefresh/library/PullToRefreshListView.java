// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, a fork), which no registry serves:
// pull to refresh over a ListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    protected ListView createListView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // No loading header or footer is added inside the list here, unlike the library.
        ListView lv = createListView(context, attrs);
        lv.setId(android.R.id.list);
        return lv;
    }
}
