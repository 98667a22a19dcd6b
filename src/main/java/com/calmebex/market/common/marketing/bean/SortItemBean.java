/*
 * A row of view type 2 that carries no data of its own.
 */
package com.calmebex.market.common.marketing.bean;

/**
 * The marketing list's the sort row.
 */
public class SortItemBean extends MarketingBaseItem {
    public SortItemBean() {
        super(2);
    }
}
