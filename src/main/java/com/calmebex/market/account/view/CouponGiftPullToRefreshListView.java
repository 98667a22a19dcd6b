/*
 * A pull-to-refresh list with a plain ListView inside, whose load-more footer shows the indicator
 * arrow drawable and the local time of the last load.
 */
package com.calmebex.market.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.calmebex.market.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponGiftPullToRefreshListView extends PullToRefreshListView {

    public CouponGiftPullToRefreshListView(Context context) {
        super(context);
    }

    public CouponGiftPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CouponGiftPullToRefreshListView(Context context,
                                           Mode mode) {
        super(context, mode);
    }

    public CouponGiftPullToRefreshListView(Context context,
                                           Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected ListView createListView(Context context, AttributeSet attrs) {
        // A plain ListView built from the same attributes.
        return new ListView(context, attrs);
    }

    private String date() {
        // A new formatter per call, in the device's default time zone, with a year-month-day and
        // 24-hour time pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());

    }

    public void updateFooterTime() {
        // Stamps the footer with the current time. Call it again after each load to keep the time
        // current.
        getFooterLayout().setHeadTime(date());
    }

    /** Readies the load-more footer: its arrow and the time of the last load. */
    public void setupListView() {
        setFooterLoadingArrow();
        updateFooterTime();
    }

    public void setFooterLoadingArrow() {
        getFooterLayout().setLoadingDrawable(getResources().getDrawable(R.drawable.default_indicator_arrow));
    }

}
