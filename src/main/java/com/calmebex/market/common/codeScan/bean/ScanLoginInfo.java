/*
 * The data type that NetScanLoginInfo carries as a BaseResponse.
 */
package com.calmebex.market.common.codeScan.bean;

/**
 * What the server did with a sign-in code: the operationType that was asked.
 */
public class ScanLoginInfo {
    public String operationType;
}
