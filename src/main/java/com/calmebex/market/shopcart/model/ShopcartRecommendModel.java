/*
 * Fetches cart-based recommendations from a server and answers lookups into the last response
 * through one shared instance. asyncRecommendList stores the cart's goods ids and posts the
 * request. prepareRequestUrl and prepareRequestBody are BaseData overrides that build that request
 * from the stored ids. The getters read body, the RecResponse held by BaseData, so they return
 * nothing until a response has arrived.
 */
package com.calmebex.market.shopcart.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.bean.newbean.RecResponse;
import com.calmebex.market.common.bean.newbean.RecommendInfo;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.shopcart.bean.Request.CartRecommendRequestData;

import java.util.ArrayList;

/**
 * Goods recommended for the goods in the cart (big data "shop cart" recommendation): groups,
 * each a keyword with its goods.
 */
public class ShopcartRecommendModel extends BaseData<RecResponse> {

    private static final ShopcartRecommendModel INSTANCE = new ShopcartRecommendModel();

    private String[] cartList;

    public static ShopcartRecommendModel oneInstance() {
        return INSTANCE;
    }

    @Override
    protected String prepareRequestUrl(int actionType) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.bigDataRecShopCart;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int actionType) {
        ArrayMap<String, Object> body = new ArrayMap<String, Object>();
        ArrayList<String> list = new ArrayList<String>();
        // A null cart list still sends "sm_seq_list", as an empty list.
        if (cartList != null) {
            for (String sm : cartList) list.add(sm);
        }
        body.put("sm_seq_list", list);
        return body;
    }

    public boolean asyncRecommendList(CartRecommendRequestData data) {
        // Stored before posting, so the body built for this request, which prepareRequestBody
        // reads from this field, carries this call's ids.
        cartList = data.getCartList();
        return postRequest(ACTION_DEFAULT, true, false);
    }

    public ArrayList<RecommendInfo> getRecommendList() {
        return body == null ? null : body.getRecommendList();
    }

    /** The goods of the recommendation group at index, or null. */
    public ArrayList<Merchandise> getMerchandiseList(int index) {
        ArrayList<RecommendInfo> list = getRecommendList();
        // A missing response, or an index at or past the group count, gives null.
        return list == null || index >= list.size() ? null : list.get(index).getMerchandiseList();
    }

    public String getKeyword(int index) {
        ArrayList<RecommendInfo> list = getRecommendList();
        // Same bounds as getMerchandiseList, but the fallback is an empty string, not null.
        return list == null || index >= list.size() ? "" : list.get(index).getKeyword();
    }

    /** A recommended goods by its id, from any group. */
    public Merchandise getMerchandise(String sm_seq) {
        ArrayList<RecommendInfo> list = getRecommendList();
        if (list == null || sm_seq == null) return null;
        // Groups are searched in order and the first goods with an equal id wins, so an id found
        // in two groups returns the earlier group's object; groups with no goods list are skipped.
        for (RecommendInfo info : list) {
            if (info.getMerchandiseList() == null) continue;
            for (Merchandise m : info.getMerchandiseList()) {
                if (sm_seq.equals(m.getSm_seq())) return m;
            }
        }
        return null;
    }
}
