/*
 * Server response whose data payload is an MMNetSatisfaction appraisal record.
 */
package com.calmebex.moumou.http.response;

import com.calmebex.moumou.base.net.BaseResponse;
import com.calmebex.moumou.http.bean.MMNetSatisfaction;

public class MMGetAppraiseInfoResponse extends BaseResponse<MMNetSatisfaction> {
}
