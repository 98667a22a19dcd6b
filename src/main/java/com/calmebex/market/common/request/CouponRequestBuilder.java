/*
 * Each builder puts its arguments into a fresh body map under fixed keys and hands it to sign.
 * sign takes the same two steps as CommonParamsManager.getUploadParams: JSON text with the common
 * fields, then the signed map. Numbers and the boolean stay typed in the body until the JSON step.
 */
package com.calmebex.market.common.request;

import com.calmebex.market.common.request2.MiscRequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed request data of the coupon calls: a shop's coupons (a page of them) and taking one
 * coupon.
 */
public class CouponRequestBuilder {
    private static final CouponRequestBuilder INSTANCE = new CouponRequestBuilder();

    public static CouponRequestBuilder getInstance() {
        return INSTANCE;
    }

    public Map<String, String> buildShopCouponsParams(String merchantId, String merchantName, int page, int pageSize) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("merchantId", merchantId);
        body.put("merchantName", merchantName);
        body.put("page", page);
        body.put("pageSize", pageSize);
        return sign(body);
    }

    public Map<String, String> buildGetCouponParams(String vaSeq, String status, String source, boolean isMall,
                                                    String merchantId, String smSeq) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("vaSeq", vaSeq);
        body.put("status", status);
        body.put("source", source);
        body.put("isMall", isMall);
        body.put("merchantId", merchantId);
        body.put("smSeq", smSeq);
        return sign(body);
    }

    /**
     * Uses one MiscRequestManager instance for both steps; null arguments still go into the body,
     * because HashMap keeps null values.
     */
    private Map<String, String> sign(Map<String, Object> body) {
        MiscRequestManager m = MiscRequestManager.getInstance();
        return m.buildSignedParams(m.buildJsonBody(body));
    }
}
