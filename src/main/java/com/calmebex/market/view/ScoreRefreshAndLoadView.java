/*
 * Adds a "no more" footer to a pull-to-refresh list. createRefreshableView builds the ListView and
 * attaches the footer, resetFooter hides it again, and hideLoadMoreFooter shows it once the
 * parent's load-more footer is hidden.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calmebex.market.R;
import com.calmebex.pulltorefresh.PullToRefreshAndLoadMoreListView;

public class ScoreRefreshAndLoadView extends PullToRefreshAndLoadMoreListView {
    private RelativeLayout noMoreFooter;

    public ScoreRefreshAndLoadView(Context context) {
        super(context);
    }

    public ScoreRefreshAndLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The parent's return value is not used; the ListView built below is the one returned, and
        // it is the list that receives the footer.
        super.createRefreshableView(context, attrs);
        ListView listView = new ListView(context, attrs);
        listView.setId(R.id.listview);
        View view = LayoutInflater.from(context).inflate(R.layout.no_more_score_list,null);
        // noMoreFooter is assigned only here, so resetFooter and hideLoadMoreFooter need
        // createRefreshableView to have run first.
        noMoreFooter = (RelativeLayout) view.findViewById(R.id.no_more_score_list);
        listView.addFooterView(view);
        return listView;
    }

    @Override
    public void resetFooter() {
        super.resetFooter();
        noMoreFooter.setVisibility(GONE);
    }

    @Override
    protected void hideLoadMoreFooter() {
        super.hideLoadMoreFooter();
        noMoreFooter.setVisibility(VISIBLE);
    }
}
