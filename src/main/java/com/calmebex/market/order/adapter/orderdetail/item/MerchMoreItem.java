/*
 * Describes a MERCH_MORE row in the order detail list: a caption text, the merchandise main and
 * detail beans it refers to, and a mall flag. The constructor fixes everything except the mall
 * flag, which has a setter.
 */
package com.calmebex.market.order.adapter.orderdetail.item;

import com.wellavia.datamodel.valuebean.bean.MerchandiseDetail;
import com.wellavia.datamodel.valuebean.bean.MerchandiseMain;
import com.calmebex.market.order.adapter.orderdetail.OrderDetailAdapter;
import com.calmebex.market.order.callback.OrderActionListener;

public class MerchMoreItem extends OrderDetailItem {

    private String moreText;

    private MerchandiseMain main;

    private MerchandiseDetail detail;

    private boolean mall = false;

    /**
     * The handler and position go to the base class, which exposes them through getHandler and
     * getPosition.
     */
    public MerchMoreItem(String moreText, boolean mall, MerchandiseMain main, MerchandiseDetail detail, OrderActionListener handler, int position) {
        super(OrderDetailAdapter.Type.MERCH_MORE, handler, position);
        this.mall = mall;
        this.main = main;
        this.moreText = moreText;
        this.detail = detail;
    }

    public String getMoreText() {
        return moreText;
    }

    public MerchandiseDetail getDetail() {
        return detail;
    }

    public MerchandiseMain getMain() {
        return main;
    }

    public boolean isMall() {
        return mall;
    }

    public void setMall(boolean mall) {
        this.mall = mall;
    }
}
