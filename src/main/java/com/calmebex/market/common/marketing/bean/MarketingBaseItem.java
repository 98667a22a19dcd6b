/*
 * The subclasses fix type: title 0, content 1, sort 2, goods 3, footer 4 and no-data 5.
 */
package com.calmebex.market.common.marketing.bean;

/**
 * One row of the marketing list; type is the adapter's view type (MarketingAdapter.TYPE_*).
 */
public class MarketingBaseItem {
    public int type;

    public MarketingBaseItem(int type) {
        this.type = type;
    }
}
