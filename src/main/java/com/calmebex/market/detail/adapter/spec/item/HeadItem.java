/*
 * Row data for a header row, tagged HEAD: the whole merchandise, whose operation code and detail
 * drive the price and reservation display, plus the one wrapper whose image, name and prices the
 * header shows.
 */
package com.calmebex.market.detail.adapter.spec.item;

import com.calmebex.market.detail.adapter.spec.row.MerSpecRow;
import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.detail.wrapper.MerWrapper;
import com.calmebex.market.detail.callback.DetailCallback;

public class HeadItem extends BaseItem {

    private Merchandise merchandise;
    private MerWrapper wrapper;

    /**
     * Both values are stored through the setters, so the item can be repointed later without
     * building a new one.
     */
    public HeadItem(DetailCallback listener, Merchandise merchandise, MerWrapper wrapper) {
        super(MerSpecRow.Type.HEAD, listener);
        setMerchandise(merchandise);
        setWrapper(wrapper);
    }

    public Merchandise getMerchandise() {
        return merchandise;
    }

    public void setMerchandise(Merchandise merchandise) {
        this.merchandise = merchandise;
    }

    public MerWrapper getWrapper() {
        return wrapper;
    }

    public void setWrapper(MerWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
