/*
 * Server response whose data payload is an MMNetUserInfo wrapper.
 */
package com.calmebex.moumou.http.response;

import com.calmebex.moumou.base.net.BaseResponse;
import com.calmebex.moumou.http.base.MMNetUserInfo;

public class MMGetUserInfoResponse extends BaseResponse<MMNetUserInfo> {
}
