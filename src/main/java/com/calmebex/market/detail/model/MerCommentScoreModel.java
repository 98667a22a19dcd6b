/*
 * Fetches comment score data for one product from the commentScore endpoint, naming the wanted
 * parts in a comma-separated list.
 */
package com.calmebex.market.detail.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.detail.bean.commentScore.MerCommentScore;
import com.calmebex.market.utils.Utils;

public class MerCommentScoreModel extends BaseData< MerCommentScore > {

    private String sm_seq = "";

    @Override
    protected String prepareRequestUrl( int action ) {

        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.commentScore;
    }

    @Override
    protected ArrayMap< String, Object > prepareRequestBody( int actionId ) {
        ArrayMap< String, Object > map = new ArrayMap<>();
        map.put("sm_seq", sm_seq);
        // The list is fixed to num, probability and impression, so every request names the same
        // three parts.
        map.put("filed", "num,probability,impression");

        return map;
    }

    public boolean asyncCommentScore( String sm_seq ) {
        boolean isSuccess = false;
        // An empty id returns false and posts nothing. Otherwise it returns postRequest's result
        // for action 0.
        if (!Utils.isEmpty(sm_seq)) {
            this.sm_seq = sm_seq;
            isSuccess = postRequest(0, false, false);
        }
        return isSuccess;
    }

}
