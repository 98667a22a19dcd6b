/*
 * Shows the member's comment lists in two tabs that share one container. exInitView adds both
 * fragments, building the waiting list from the order extras, and then showTab shows one fragment
 * and hides the other. The tab counts start at 0 and are updated through setTabNowCount and
 * setTabEdCount.
 */
package com.calmebex.market.account.comment.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.account.comment.list.CommentedListFragment;
import com.calmebex.market.account.comment.list.ToCommentListFragment;
import com.calmebex.market.base.FNBaseActivity;

/**
 * The member's comments in two tabs: goods bought and waiting for a comment
 * (ToCommentListFragment), and comments made (CommentedListFragment). Each tab shows the number
 * its list reports.
 */
public class MeCommentListActivity extends FNBaseActivity implements View.OnClickListener {

    private static final String EXTRA_TAB = "tab";
    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_SUB_ORDERS_ID = "sub_orders_id";
    private static final String EXTRA_OG_SEQ = "og_seq";

    private TextView tabNow;
    private TextView tabEd;
    private Fragment toComment;
    private Fragment commented;
    /**
     * The current tab, 0 or 1; onClick ignores taps on the tab already shown.
     */
    private int tab;

    public static void start(Activity activity) {
        startAtTab(activity, 0);
    }

    /** Opens the list at a tab: 0 waiting for a comment, 1 commented. */
    public static void startAtTab(Activity activity, int tab) {
        Intent intent = new Intent(activity, MeCommentListActivity.class);
        // Any value other than 0 shows the commented list; a value of 2, for example, shows that
        // list with neither tab marked as selected.
        intent.putExtra(EXTRA_TAB, tab);
        activity.startActivity(intent);
    }

    /** Opens the waiting tab for the goods of one order (or all, with null ids); from is the caller's code. */
    public static void startFromOrder(Activity activity, String subOrdersId, String ogSeq, int from) {
        Intent intent = new Intent(activity, MeCommentListActivity.class);
        // Always opens the waiting tab; the ids and from are passed to ToCommentListFragment.
        intent.putExtra(EXTRA_TAB, 0);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_SUB_ORDERS_ID, subOrdersId);
        intent.putExtra(EXTRA_OG_SEQ, ogSeq);
        activity.startActivity(intent);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_me_comment_list;
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        findViewById(R.id.back).setOnClickListener(this);
        tabNow = (TextView) findViewById(R.id.comment_tab_now);
        tabEd = (TextView) findViewById(R.id.comment_tab_ed);
        tabNow.setOnClickListener(this);
        tabEd.setOnClickListener(this);
        // Both labels show 0 until the counts are updated.
        setTabNowCount(0);
        setTabEdCount(0);
        Intent intent = getIntent();
        // Missing extras give from as 0 and both ids as null.
        toComment = ToCommentListFragment.newInstance(intent.getIntExtra(EXTRA_FROM, 0),
                intent.getStringExtra(EXTRA_SUB_ORDERS_ID), intent.getStringExtra(EXTRA_OG_SEQ));
        commented = CommentedListFragment.newInstance();
        // Both fragments are added up front and afterwards only shown or hidden, so switching tabs
        // does not recreate either list.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.comment_list_content, toComment)
                .add(R.id.comment_list_content, commented)
                .commitAllowingStateLoss();
        showTab(intent.getIntExtra(EXTRA_TAB, 0));
    }

    /**
     * Shows exactly one fragment: tab 0 shows the waiting list, and any other value shows the
     * commented list.
     */
    private void showTab(int tab) {
        this.tab = tab;
        tabNow.setSelected(tab == 0);
        tabEd.setSelected(tab == 1);
        getSupportFragmentManager().beginTransaction()
                .show(tab == 0 ? toComment : commented)
                .hide(tab == 0 ? commented : toComment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            back();
        } else if (v.getId() == R.id.comment_tab_now && tab != 0) {
            showTab(0);
        } else if (v.getId() == R.id.comment_tab_ed && tab != 1) {
            showTab(1);
        }
    }

    public void setTabNowCount(int count) {
        // Negative counts are shown as 0; for example, -3 displays as 0.
        tabNow.setText(getString(R.string.comment_tab_now, Math.max(0, count)));
    }

    public void setTabEdCount(int count) {
        // Applies the same clamp as setTabNowCount, for the commented tab.
        tabEd.setText(getString(R.string.comment_tab_ed, Math.max(0, count)));
    }
}
