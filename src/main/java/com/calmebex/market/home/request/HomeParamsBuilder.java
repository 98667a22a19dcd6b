/*
 * Builds the signed parameter map for the apply-for-payment request: the default parameters carry
 * a body object of form fields, the whole map is turned into JSON, and that JSON is signed.
 */
package com.calmebex.market.home.request;

import com.calmebex.market.base.RequestParamBuilder;
import com.torsano.lib.core.cache.BooleanParser;

import java.util.ArrayList;
import java.util.Map;

/**
 * Request parameters of the home part's forms: the application for payment (the order, the goods
 * bought elsewhere with its link and price, a phone to call back, the uploaded screenshots). The
 * body keys are the form field names that the answer's "field" names on a mistake.
 */
public class HomeParamsBuilder extends RequestParamBuilder {

    private static HomeParamsBuilder instance;

    /**
     * Created on the first call and reused after that.
     */
    public static HomeParamsBuilder getInstance() {
        if (instance == null) {
            instance = new HomeParamsBuilder();
        }
        return instance;
    }

    public Map<String, String> buildApplyPaymentParams(String orderId, String goodsName, String telephone,
                                                       String goodsUrl, String goodsPrice, ArrayList<String> imageUrls) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        body.put("orderId", orderId);
        body.put("smName", goodsName);
        body.put("phone", telephone);
        body.put("picLinks", goodsUrl);
        body.put("othersPrice", goodsPrice);
        // A missing screenshot list is sent as an empty array, so the body always has an images
        // key.
        body.put("images", imageUrls == null ? new ArrayList<String>() : imageUrls);
        params.put("body", body);
        // Signing runs over the JSON text, so the body must be completely filled before this step.
        return buildSignedParams(BooleanParser.getInstance().toJson(params));
    }
}
