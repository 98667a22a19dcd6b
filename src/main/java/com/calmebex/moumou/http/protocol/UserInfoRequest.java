/*
 * Builds a request with no parameters of its own. The base request sends it under the key
 * getUserInfo, parses the reply into MMGetUserInfoResponse and hands that to the callback.
 */
package com.calmebex.moumou.http.protocol;

import com.calmebex.moumou.base.callback.ActivityCallback;
import com.calmebex.moumou.base.net.MMHttpRequest;
import com.calmebex.moumou.http.response.MMGetUserInfoResponse;

/**
 * Asks the chat server for the chat user of the signed-in member (by the token).
 */
public class UserInfoRequest extends MMHttpRequest<MMGetUserInfoResponse> {
    public UserInfoRequest(ActivityCallback callback) {
        super(callback);
    }

    @Override
    protected String key() {
        return "getUserInfo";
    }

    @Override
    protected Class<MMGetUserInfoResponse> responseClass() {
        return MMGetUserInfoResponse.class;
    }
}
