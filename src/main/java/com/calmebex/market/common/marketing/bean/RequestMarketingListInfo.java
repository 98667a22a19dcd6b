/*
 * Pages are counted from 1 and hold 20 items unless changed; campSeq and camp_seq are separate
 * fields, each set on its own.
 */
package com.calmebex.market.common.marketing.bean;

import com.calmebex.market.search.bean.Filter;

import java.util.List;

/**
 * What a marketing list request asks: the campaign, the page, the filters, and for the cart
 * type request the cart type and whether the user is signed in.
 */
public class RequestMarketingListInfo {
    public String campSeq;
    public String camp_seq;
    public int cart_type;
    public int is_login;
    public int pageIndex = 1;
    public int onePageSize = 20;
    public List<Filter> filterList;
}
