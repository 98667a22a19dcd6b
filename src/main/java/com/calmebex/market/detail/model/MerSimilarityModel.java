/*
 * Fetches items similar to one merchandise sequence through one shared instance.
 * asyncGetSimilarItems stores the sequence in sm_seq and posts the request. prepareRequestBody
 * later reads it, along with the device and user identifiers. Responses arrive through feedBody.
 * The getters read only the first recommend list of the stored body.
 */
package com.calmebex.market.detail.model;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.detail.bean.similarity.MerSimilarityList;
import com.calmebex.market.search.bean.RecommendListItem;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

public class MerSimilarityModel extends BaseData<MerSimilarityList> {

    /**
     * Created eagerly once and shared by every caller, so sm_seq and the stored body are shared
     * too.
     */
    private static MerSimilarityModel mInstance = new MerSimilarityModel();

    private MerSimilarityModel() {
    }

    public static MerSimilarityModel getInstance() {
        return mInstance;
    }

    /**
     * Read by prepareRequestBody, so it must be set before postRequest runs, as
     * asyncGetSimilarItems does.
     */
    private String sm_seq = "";


    @Override
    protected String prepareRequestUrl(int requestCode) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.bigDataCartsimilaritems;
    }

    @Override
    protected android.support.v4.util.ArrayMap<String, Object> prepareRequestBody(int requestCode) {
        android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<String, Object>();
        params.put("items_id", sm_seq);
        params.put("uuid", Utils.getDeviceIdentifier());
        params.put("mem_guid", Utils.getUid());

        return params;
    }


    public boolean asyncGetSimilarItems(String sm_seq) {
        this.sm_seq = sm_seq;
        return postRequest(0, false, false);
    }

    @Override
    public void feedBody(int type, MerSimilarityList body) {
        // The first response is handed to the base class. Later ones copy only the recommend list
        // and picture base into the existing body, then mark it changed.
        if (this.body == null) {
            super.feedBody(type, body);
        } else {
            this.body.setRecommendList(body.getRecommendList());
            this.body.setPicUrlBase(body.getPicUrlBase());
            setChanged();
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Nulling the body sends the next response back through the base-class path in feedBody.
        setBody(null);
    }

    public Merchandise getMerchandise(String smSeq) {
        Merchandise merchandise = null;
        // Scans only the first recommend list. With no match, each pass resets merchandise to
        // null, so null is returned.
        if (smSeq != null && body != null && body.getRecommendList() != null && !StringHelper.getInstance().isEmpty(body.getRecommendList()) && !StringHelper.getInstance().isEmpty(body.getRecommendList().get(0).getMerchandiseList())) {
            Iterator<Merchandise> iterator = body.getRecommendList().get(0).getMerchandiseList().iterator();
            while (iterator.hasNext()) {
                merchandise = iterator.next();
                if (!smSeq.equals(merchandise.getSm_seq())) {
                    merchandise = null;
                } else {
                    return merchandise;
                }
            }
        }

        return merchandise;
    }

    public ArrayList<Merchandise> getSimilarItems() {
        if (body != null && body.getRecommendList() != null && !StringHelper.getInstance().isEmpty(body.getRecommendList()) && body.getRecommendList().get(0) != null && body.getRecommendList().get(0).getMerchandiseList() != null) {
            return body.getRecommendList().get(0).getMerchandiseList();
        }
        return null;
    }

    public String getPicUrlBase(){
        // Empty string while no response is held.
        String picUrlBase = "";
        if (body != null) {
            picUrlBase = body.getPicUrlBase();
        }
        return picUrlBase;
    }


}
