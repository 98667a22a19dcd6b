/*
 * Requests per-type comment counts for one item: loadTypeCount stores the id and posts, and
 * prepareRequestBody sends it as id to the type-count URL from the environment config.
 */
package com.calmebex.market.detail.comments.request;

import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.detail.comments.bean.TypeCountData;
import com.calmebex.market.utils.Utils;

public class TypeCountRequest extends BaseData<TypeCountData> {
    private String sm_seq = "";
    @Override
    protected String prepareRequestUrl(int Action) {
        return EnvConfig.getNetConfig().wirelessAPI.commentTypeCount;
    }

    @Override
    protected android.support.v4.util.ArrayMap<String, Object> prepareRequestBody(int action) {
        android.support.v4.util.ArrayMap<String, Object> body = new android.support.v4.util.ArrayMap<>();
        body.put("id", sm_seq );
        return body;
    }


    /**
     * 请求评论类型列表
     * @param sm_seq
     * @return
     */
    public boolean loadTypeCount(String sm_seq ) {
        boolean dataOK = false;
        // An empty id sends nothing and returns false, leaving the previous id in place.
        if( !Utils.isEmpty(sm_seq) ){
            this.sm_seq = sm_seq;
            dataOK = postRequest(0, false, false);
        }
        return dataOK;
    }

}
