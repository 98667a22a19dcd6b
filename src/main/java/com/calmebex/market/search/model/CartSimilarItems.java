package com.calmebex.market.search.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.search.bean.RecommendListItem;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;

/**
 * Goods similar to one goods (by sm_seq), for the similar list, the seckill take-up page and the
 * cart. One shared instance.
 */
public class CartSimilarItems extends BaseData<CartSimilarItems.Resp> {

    /** The answer: the type of recommendation, the picture base and the groups of goods. */
    public static class Resp {
        private String type;
        private String picUrlBase;
        private ArrayList<RecommendListItem> recommendList = new ArrayList<RecommendListItem>();

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPicUrlBase() {
            return picUrlBase;
        }

        public void setPicUrlBase(String picUrlBase) {
            this.picUrlBase = picUrlBase;
        }

        public ArrayList<RecommendListItem> getRecommendList() {
            return recommendList;
        }

        public void setRecommendList(ArrayList<RecommendListItem> recommendList) {
            this.recommendList = recommendList;
        }
    }

    private static CartSimilarItems mInstance = new CartSimilarItems();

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
        return postRequest(ACTION_DEFAULT, false, false);
    }

    @Override
    public void clear() {
        super.clear();
        setBody(null);
    }

    /** The goods of the first recommendation group, or null. */
    public ArrayList<Merchandise> getSimilarItems() {
        if (body == null || body.getRecommendList() == null || body.getRecommendList().isEmpty()) {
            return null;
        }
        RecommendListItem info = body.getRecommendList().get(0);
        return info == null ? null : info.getMerchandiseList();
    }

    public String getPicUrlBase() {
        return body == null ? "" : body.getPicUrlBase();
    }

    public Merchandise getMerchandise(String sm_seq) {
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
