/*
 * Load-more checker for the marketing list adapter. When the activity reports another page, it
 * advances pageIndex and requests that page with the current campaign, filters and sort. It
 * returns whether a page was requested.
 */
package com.calmebex.market.common.marketing.activity;

import com.calmebex.market.common.marketing.adapter.MarketingAdapter;
import com.calmebex.market.common.marketing.bean.RequestMarketingListInfo;
import com.calmebex.market.common.marketing.request.MarketingRequestFactory;

class LoadMoreListener implements MarketingAdapter.LoadMoreChecker {
    final MarketingActivity activity;

    LoadMoreListener(MarketingActivity marketingActivity) {
        activity = marketingActivity;
    }

    @Override
    public boolean hasMore() {
        boolean ret = activity.hasNextPage();
        if (ret) {
            RequestMarketingListInfo requestMarketingListInfo = new RequestMarketingListInfo();
            // No explicit filter list is sent; the filters travel through propFilter, which is
            // passed separately below.
            requestMarketingListInfo.filterList = null;
            requestMarketingListInfo.campSeq = activity.campSeq;
            // The index is advanced before the request, so if page 1 is loaded, this call asks for
            // page 2.
            ++activity.pageIndex;
            requestMarketingListInfo.pageIndex = activity.pageIndex;
            MarketingRequestFactory.getInstance().createListRequest(requestMarketingListInfo,
                    activity.propFilter, activity.currentSort, activity.new ListResponseCallback(3));
        }
        return ret;
    }
}
