/*
 * Sends a like request for one comment: likeComment stores the id, which prepareRequestBody then
 * puts in the body as comment_id before posting to the like URL from the environment config.
 */
package com.calmebex.market.detail.comments.request;

import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.detail.comments.bean.PraiseData;

public class PraiseRequest extends BaseData<PraiseData> {

    private String commentId = "";

    @Override
    protected String prepareRequestUrl(int Action) {
        return EnvConfig.getNetConfig().wirelessAPI.commentLike;
    }

    @Override
    protected android.support.v4.util.ArrayMap<String, Object> prepareRequestBody(int action) {
        android.support.v4.util.ArrayMap<String, Object> body = new android.support.v4.util.ArrayMap<>();
        body.put("comment_id", commentId);
        return body;
    }


    public boolean likeComment(String commentId) {
        this.commentId = commentId;
        // Returns the result of the base class's postRequest, using action code 0.
        return postRequest(0, false, false);
    }
}
