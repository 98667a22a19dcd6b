/*
 * A row of view type 1 that copies the campaign reference out of the list answer when it is built.
 */
package com.calmebex.market.common.marketing.bean;

/**
 * The marketing list's campaign row, showing the campaign of the list's answer.
 */
public class ContentItemBean extends MarketingBaseItem {
    public MarketingActivityInfo marketingActivityInfo;

    public ContentItemBean(NetMarketingListInfo list) {
        super(1);
        // A null answer leaves the campaign null, so the row's binder must allow for it.
        this.marketingActivityInfo = list == null ? null : list.activityInfo;
    }
}
