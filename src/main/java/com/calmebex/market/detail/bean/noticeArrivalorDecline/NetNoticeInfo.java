/*
 * Response bean carrying a phone string and a success message.
 */
package com.calmebex.market.detail.bean.noticeArrivalorDecline;

import com.calmebex.market.base.ApiResponse;

public class NetNoticeInfo extends ApiResponse<NetNoticeInfo> {
	public String phone;
	public String successMessage;

}
