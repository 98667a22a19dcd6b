/*
 * Holds the single cached answer for the recommendations shown after an empty search.
 * asyncSearchByKey first clears the old answer, stores the key and posts, and prepareRequestBody
 * later sends that key along with the device, user and area values. Every reader goes through body
 * and returns 0, "", or null when there is no answer. CartSimilarItems extends this class and
 * keeps the answer handling, but changes the address and the request body.
 */
package com.calmebex.market.search.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.search.bean.RecommendListItem;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;

/**
 * Recommendations for a search that found nothing: type 1 or 2 keyword rows (a keyword with its
 * goods each), type 3 a hot sale grid. One shared instance.
 */
public class EmptySearchList extends BaseData<EmptySearchList.Resp> {

    /** The answer: the type of recommendation, the picture base and the groups of goods. */
    public static class Resp {
        /**
         * type comes as text; getType turns it into a number.
         */
        private String type;
        private String picUrlBase;
        /**
         * The list starts empty rather than null, but setRecommendList may still set it to null.
         */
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

    /**
     * The shared instance is created when the class loads. The constructor below is
     * package-private, so CartSimilarItems can extend the class.
     */
    private static EmptySearchList mInstance = new EmptySearchList();

    private String keywords = "";

    EmptySearchList() {
    }

    public static EmptySearchList oneInstance() {
        return mInstance;
    }

    @Override
    protected String prepareRequestUrl(int actionType) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.generalReckeywordsearch;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int actionType) {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("keyword", keywords);
        params.put("uuid", Utils.getDeviceIdentifier());
        params.put("mem_guid", Utils.getUid());
        // The area code is read from the account each time a body is built, so it follows later
        // account changes.
        params.put("areaCode", FNApplication.getInstance().getAccount().areaCode);
        return params;
    }

    public boolean asyncSearchByKey(String key) {
        // Clearing before the new key is stored means readers see no answer, rather than the
        // previous keyword's answer, while the request is out.
        clear();
        keywords = key == null ? "" : key;
        return postRequest(ACTION_DEFAULT, false, false);
    }

    @Override
    public void clear() {
        super.clear();
        // The body is set to null after the base clear, so every reader below takes its empty
        // branch.
        setBody(null);
    }

    public ArrayList<RecommendListItem> getRecommendList() {
        return body == null ? null : body.getRecommendList();
    }

    /** The answer's type as a number, 0 when missing. */
    public int getType() {
        // A missing answer or type gives 0; the text is trimmed before parsing, so " 3 " gives 3
        // and "abc" gives 0.
        if (body == null || body.getType() == null) {
            return 0;
        }
        try {
            return Integer.parseInt(body.getType().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getPicUrlBase() {
        // "" is returned only when there is no answer; an answer without picUrlBase still returns
        // null.
        return body == null ? "" : body.getPicUrlBase();
    }

    public String getKeywordByIndex(int index) {
        ArrayList<RecommendListItem> list = getRecommendList();
        // An index outside the list gives ""; for example, index 2 with two groups.
        return list != null && index >= 0 && index < list.size() ? list.get(index).getKeyword() : "";
    }

    public ArrayList<Merchandise> getMerchandiseListByIndex(int index) {
        ArrayList<RecommendListItem> list = getRecommendList();
        // The same bounds apply as in getKeywordByIndex, but a miss gives null here.
        return list != null && index >= 0 && index < list.size() ? list.get(index).getMerchandiseList() : null;
    }

    /** The recommended goods of this sm_seq, from any keyword's list; null when none. */
    public Merchandise getMerchandise(String sm_seq) {
        ArrayList<RecommendListItem> list = getRecommendList();
        if (sm_seq == null || list == null) {
            return null;
        }
        for (RecommendListItem item : list) {
            // Groups without a goods list are skipped, and the first match across all groups wins.
            if (item.getMerchandiseList() == null) continue;
            for (Merchandise mches : item.getMerchandiseList()) {
                if (sm_seq.equals(mches.getSm_seq())) {
                    return mches;
                }
            }
        }
        return null;
    }
}
