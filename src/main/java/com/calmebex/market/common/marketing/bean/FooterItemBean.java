/*
 * A row of view type 4 that carries no data of its own.
 */
package com.calmebex.market.common.marketing.bean;

/**
 * The marketing list's the load-more footer.
 */
public class FooterItemBean extends MarketingBaseItem {
    public FooterItemBean() {
        super(4);
    }
}
