/*
 * Asks the server for the purchase limit of one goods. asyncLimit stores the goods' sm_seq in a
 * field and then posts; prepareRequestBody builds the body from that field, so the id must be set
 * before each post. The reply arrives as a RespLimit through BaseData.
 */
package com.calmebex.market.shopcart.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.wellavia.datamodel.valuebean.bean.MerchandiseMain;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.shopcart.bean.RespLimit;

/**
 * How many pieces of a limited goods the user may still buy (c_qty), with the server's tip
 * (is_pop 1: show msg), asked before a limited goods is added to the cart.
 */
public class LimitModel extends BaseData<RespLimit> {

    /**
     * Kept between calls; each asyncLimit that recognises the goods type replaces it.
     */
    private String sm_seq;

    @Override
    protected String prepareRequestUrl(int actionType) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.shopcartGetLimit;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int actionType) {
        ArrayMap<String, Object> body = new ArrayMap<String, Object>();
        // The body carries only this id; the URL alone selects the limit service.
        body.put("sm_seq", sm_seq);
        return body;
    }

    /** Asks the limit of a goods of a list (search, favourites...) or of a detail. */
    public boolean asyncLimit(Object goodItem) {
        if (goodItem instanceof Merchandise) {
            sm_seq = ((Merchandise) goodItem).getSm_seq();
        } else if (goodItem instanceof MerchandiseMain) {
            sm_seq = ((MerchandiseMain) goodItem).getSm_seq();
        } else if (goodItem instanceof com.calmebex.market.detail.bean.detail.Merchandise) {
            // A detail goods keeps its id inside its product detail rather than on the goods
            // itself.
            sm_seq = ((com.calmebex.market.detail.bean.detail.Merchandise) goodItem).getProductDetail().getSm_seq();
        } else {
            // Any other type posts nothing and leaves the id from the previous call in place.
            return false;
        }
        return postRequest(ACTION_DEFAULT, true, false);
    }
}
