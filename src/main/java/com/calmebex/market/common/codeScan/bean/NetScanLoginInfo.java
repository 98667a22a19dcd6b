package com.calmebex.market.common.codeScan.bean;

import com.calmebex.market.base.BaseResponse;

/**
 * Answer of a sign-in code operation.
 */
public class NetScanLoginInfo extends BaseResponse<ScanLoginInfo> {
}
