/*
 * Server response whose data payload is an MMNetPortalConfig configuration.
 */
package com.calmebex.moumou.http.response;

import com.calmebex.moumou.base.net.BaseResponse;
import com.calmebex.moumou.http.bean.MMNetPortalConfig;

public class MMPortalResponse extends BaseResponse<MMNetPortalConfig> {
}
