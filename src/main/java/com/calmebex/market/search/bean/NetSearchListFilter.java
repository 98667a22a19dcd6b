/*
 * Response type with no members of its own, whose BaseResponse generic argument is
 * RespGetSMbyKeyOrCategory.
 */
package com.calmebex.market.search.bean;

import com.calmebex.market.base.BaseResponse;

public class NetSearchListFilter extends BaseResponse<RespGetSMbyKeyOrCategory> {

}
