/*
 * Base of every submit-page row item: it carries a response reference that is set after
 * construction, and it fixes the view type at one value.
 */
package com.calmebex.market.order.adapter.submitorder.data;

import com.calmebex.market.common.ItemModel;
import com.calmebex.market.order.bean.SubmitOrderResponseInfo;

/**
 * The data of one row of the submit page: the server's latest submit-page answer, which the
 * adapter hands to every row on each load, plus each row's own state in the subclasses.
 */
public abstract class SubmitOrderData extends ItemModel {
    /**
     * Null until setResponseInfo is called. The getter returns it as stored, without any copy or
     * check.
     */
    private SubmitOrderResponseInfo responseInfo;

    public SubmitOrderResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(SubmitOrderResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    /** Every row of the submit page has one kind of view. */
    @Override
    public int getType() {
        return 0;
    }
}
