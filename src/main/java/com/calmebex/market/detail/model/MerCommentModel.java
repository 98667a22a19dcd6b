/*
 * Fetches the comment list for one product from commentGlist, asking for page 1 with a page size
 * of 1, then notifies observers with the action id.
 */
package com.calmebex.market.detail.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.detail.bean.comment.MerComment;
import com.calmebex.market.utils.Utils;

/**
 * 商品评论Model
 */
public class MerCommentModel extends BaseData< MerComment > {

    private String sm_seq = "";

    @Override
    protected String prepareRequestUrl( int action ) {
        String url = AppConfig.EnvConfig.getNetConfig().wirelessAPI.commentGlist;

        return url;
    }

    @Override
    protected ArrayMap< String, Object > prepareRequestBody( int action ) {
        ArrayMap< String, Object > map = new ArrayMap<>();

        map.put("page_no", 1);
        map.put("page_size", 1);
        map.put("id", sm_seq);
        // The type value is fixed for every request. The product id is sent under the key id, not
        // sm_seq.
        map.put("type", 6);

        return map;
    }

    @Override
    protected void notifyDataChanged( int actionId ) {
        notifyObservers(actionId);
    }

    public boolean asyncComment( String sm_seq ) {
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
