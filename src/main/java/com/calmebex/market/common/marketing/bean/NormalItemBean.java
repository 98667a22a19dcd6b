/*
 * A row of view type 3 that keeps the Merchandise it was given, by reference and possibly null.
 */
package com.calmebex.market.common.marketing.bean;

import com.calmebex.market.common.bean.newbean.Merchandise;

/**
 * One goods row of the marketing list.
 */
public class NormalItemBean extends MarketingBaseItem {
    public Merchandise merchandise;

    public NormalItemBean(Merchandise merchandise) {
        super(3);
        this.merchandise = merchandise;
    }
}
