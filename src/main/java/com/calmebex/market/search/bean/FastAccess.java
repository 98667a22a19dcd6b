/*
 * Response type parameterized on itself that adds one public tips string to what BaseResponse
 * holds.
 */
package com.calmebex.market.search.bean;

import com.calmebex.market.base.BaseResponse;

public class FastAccess extends BaseResponse<FastAccess>{
    public String tips;
}
