/*
 * Builds signed parameter maps for region lookups: one by an area code the caller passes, and one
 * by si_seq and a brandSeq list combined with the current account's area code.
 */
package com.calmebex.market.account.api;

import com.calmebex.market.application.FNApplication;
import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.base.RequestParamBuilder;

import java.util.ArrayList;
import java.util.Map;

/**
 * 获取区域信息
 */
public class RegionApi extends RequestParamBuilder {
    private static RegionApi instance;
    public static final String TAG = RegionApi.class.getSimpleName();
    /**
     * Creates the instance on the first call with a plain null check, instead of the holder class
     * the other APIs here use.
     */
    public static RegionApi getInstance() {
        if (instance == null) {
            instance = new RegionApi();
        }
        return instance;
    }

    public Map<String, String> buildAreaBody(String areaCode) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        body.put("areaCode", areaCode);
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }

    public Map<String, String> buildBrandBody(String si_seq, ArrayList<Object> brandSeq) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        // Unlike buildAreaBody, this takes the area code from FNApplication's current account, not
        // from the caller.
        body.put("areaCode", FNApplication.getInstance().getAccount().areaCode);
        body.put("si_seq",si_seq);
        body.put("brandSeq",brandSeq);
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }
}
