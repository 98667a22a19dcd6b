/*
 * Reuses EmptySearchList's answer type, body and lookups, but sends its own address and body; it
 * asks by one goods' sm_seq and reads only the first recommendation group. asyncGetSimilarItems
 * stores the sm_seq, which prepareRequestBody later sends as items_id, and then posts the request.
 */
package com.calmebex.market.search.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.search.bean.RecommendListItem;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;

/**
 * Goods similar to one goods (by sm_seq), for the similar list, the seckill take-up page and the
 * cart. One shared instance.
 */
public class CartSimilarItems extends EmptySearchList {

    /**
     * The shared instance is created when the class loads, and the private constructor allows no
     * other.
     */
    private static CartSimilarItems mInstance = new CartSimilarItems();

    /**
     * Set by asyncGetSimilarItems and read by prepareRequestBody; it starts as "".
     */
    private String sm_seq = "";

    private CartSimilarItems() {
    }

    public static CartSimilarItems oneInstance() {
        return mInstance;
    }

    @Override
    protected String prepareRequestUrl(int actionType) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.bigDataCartsimilaritems;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int actionType) {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("items_id", sm_seq);
        params.put("uuid", Utils.getDeviceIdentifier());
        params.put("mem_guid", Utils.getUid());
        return params;
    }

    public boolean asyncGetSimilarItems(String sm_seq) {
        this.sm_seq = sm_seq;
        // Unlike EmptySearchList.asyncSearchByKey, nothing is cleared before posting here.
        return postRequest(ACTION_DEFAULT, false, false);
    }

    /** The goods of the first recommendation group, or null. */
    public ArrayList<Merchandise> getSimilarItems() {
        // Null is returned for a missing answer, a missing list or an empty list. When there is an
        // answer, only group 0 is used.
        if (body == null || body.getRecommendList() == null || body.getRecommendList().isEmpty()) {
            return null;
        }
        RecommendListItem info = body.getRecommendList().get(0);
        return info == null ? null : info.getMerchandiseList();
    }

    @Override
    public Merchandise getMerchandise(String sm_seq) {
        // The lookup covers only the first group, unlike the inherited version, which searches
        // every group; the first goods with an equal sm_seq is returned.
        ArrayList<Merchandise> list = getSimilarItems();
        if (sm_seq == null || list == null) {
            return null;
        }
        for (Merchandise m : list) {
            if (sm_seq.equals(m.getSm_seq())) {
                return m;
            }
        }
        return null;
    }
}
