/*
 * Server response whose data payload is MMChatEnvInfo chat environment data.
 */
package com.calmebex.moumou.http.response;

import com.calmebex.moumou.base.net.BaseResponse;
import com.calmebex.moumou.http.bean.MMChatEnvInfo;

public class MMInitChatEnvResponse extends BaseResponse<MMChatEnvInfo> {
}
