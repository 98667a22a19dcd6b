/*
 * Filled by the caller; ScanLoginRequest.buildBody copies both fields into the request body.
 */
package com.calmebex.market.common.codeScan.bean;

/**
 * A sign-in code answer: operationType "1" signs the code's page in, "2" cancels.
 */
public class RequestScanLoginInfo {
    public String qrCode;
    public String operationType;
}
