/*
 * A row of view type 5 that carries no data of its own.
 */
package com.calmebex.market.common.marketing.bean;

/**
 * The marketing list's the no-data row.
 */
public class NodataItemBean extends MarketingBaseItem {
    public NodataItemBean() {
        super(5);
    }
}
