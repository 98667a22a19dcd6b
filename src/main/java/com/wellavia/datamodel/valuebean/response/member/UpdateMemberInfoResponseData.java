/*
 * Typed holder for the reply to a member profile update, exposing the parsed member info body as
 * is.
 */
package com.wellavia.datamodel.valuebean.response.member;

import com.wellavia.datamodel.valuebean.bean.MemberInfoEntity;
import com.wellavia.datamodel.valuebean.response.ResponseData;

/**
 * 修改个人信息返回数据包
 */
public class UpdateMemberInfoResponseData extends ResponseData<MemberInfoEntity> {

	public MemberInfoEntity getResponseInfo() {
		return body;
	}
}
