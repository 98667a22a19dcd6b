/*
 * Response model that MarketingListRequest hands out for the marketing goods list: merchandise,
 * paging counts, URL bases, sort and filter options, and campaign share and activity data.
 */
package com.calmebex.market.common.marketing.bean;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.search.bean.Filter;
import com.calmebex.market.search.bean.SortParam;

import java.util.ArrayList;

public class NetMarketingListInfo extends ApiResponse<NetMarketingListInfo> {
    /**
     * Lists, counters and strings start empty or zero, so absent data reads as an empty page; the
     * last four fields start null.
     */
    public ArrayList<Merchandise> MerchandiseList = new ArrayList<>();
    public int totalPageCount = 0;
    public int total = 0;
    public String picUrlBase = "";
    public String iconUrlBase = "";
    public ArrayList<SortParam> sortParamList = new ArrayList<>();
    public ArrayList<Filter> filter = new ArrayList<>();
    public int mode = 1;
    public ArrayList<Object> brandSeq = new ArrayList<>();
    public String abtest = "";
    public String recKeyword;
    public ArrayList<String> similarKeywords;
    public ShareInfo share;
    public MarketingActivityInfo activityInfo;
}
