/*
 * A row of view type 0 that carries no data of its own.
 */
package com.calmebex.market.common.marketing.bean;

/**
 * The marketing list's the title row.
 */
public class TitleItemBean extends MarketingBaseItem {
    public TitleItemBean() {
        super(0);
    }
}
