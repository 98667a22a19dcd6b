/*
 * Carries one merchandise entry for the order detail list under the MERCH_MAIN row type, with a
 * header flag, a timeline flag, a mall flag and a merchant name. The main and detail beans are
 * kept as given and have only getters, so the mall flag is the one value that can change after
 * construction.
 */
package com.calmebex.market.order.adapter.orderdetail.item;

import com.wellavia.datamodel.valuebean.bean.MerchandiseDetail;
import com.wellavia.datamodel.valuebean.bean.MerchandiseMain;
import com.calmebex.market.order.adapter.orderdetail.OrderDetailAdapter;
import com.calmebex.market.order.callback.OrderActionListener;

public class MerchMainItem extends OrderDetailItem {

    private MerchandiseMain main;

    private MerchandiseDetail detail;

    private boolean showTimeline = false;

    private boolean showHeader = false;

    private boolean mall = false;

    private String merchName;

    public boolean isMall() {
        return mall;
    }

    public void setMall(boolean mall) {
        this.mall = mall;
    }

    public MerchandiseMain getMain() {
        return main;
    }

    public MerchandiseDetail getDetail() {
        return detail;
    }

    public boolean isShowTimeline() {
        return showTimeline;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public String getMerchName() {
        return merchName;
    }

    /**
     * The parameter order differs from the field order: the header flag and merchant name come
     * first, then mall and timeline, then the two beans, then the handler and position.
     */
    public MerchMainItem(boolean showHeader, String merchName, boolean mall, boolean showTimeline, MerchandiseMain main, MerchandiseDetail detail, OrderActionListener handler, int position) {
        super(OrderDetailAdapter.Type.MERCH_MAIN, handler, position);
        this.mall = mall;
        this.detail = detail;
        this.main = main;
        this.showTimeline = showTimeline;
        this.showHeader = showHeader;
        this.merchName = merchName;
    }
}
