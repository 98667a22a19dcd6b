package com.calmebex.market.account.model;

import com.calmebex.market.base.BaseResponse;
import com.calmebex.market.search.bean.RespGetSMbyKeyOrCategory;

/**
 * transferList转单的接口
 */
public class NetTransferList extends BaseResponse<RespGetSMbyKeyOrCategory> {
}
