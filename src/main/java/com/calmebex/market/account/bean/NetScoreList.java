package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;
import com.wellavia.datamodel.valuebean.bean.RespScoreList;

/** One page of the member's points history. */
public class NetScoreList extends ApiResponse<RespScoreList> {
}
