/*
 * The list starts empty, so a missing key gives an empty list; MMMessageCenter hands this object
 * to listeners together with the user id.
 */
package com.calmebex.moumou.http.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of the recent-merchants answer: the merchants a user has talked with.
 */
public class MMNetRecentMerchant {
    private List<MMRecentMerchant> merchantInfos = new ArrayList<MMRecentMerchant>();

    public List<MMRecentMerchant> getMerchantInfos() {
        return merchantInfos;
    }

    public void setMerchantInfos(List<MMRecentMerchant> merchantInfos) {
        this.merchantInfos = merchantInfos;
    }
}
