/*
 * Builds signed request parameters for search calls: area lookup, brand lookup and keyword search.
 * Each method starts from the default parameter map and fills a fresh body map. It nests that map
 * under "body", converts the whole map to JSON with BooleanParser, and passes the text to
 * buildSignedParams from RequestParamBuilder.
 */
package com.calmebex.market.search.request;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.RequestParamBuilder;

import java.util.ArrayList;
import java.util.Map;

public class SearchRequest extends RequestParamBuilder {
    public static final String TAG = SearchRequest.class.getSimpleName();
    /**
     * Lazily created on the first getInstance call and shared afterwards.
     */
    private static SearchRequest instance;
    public static SearchRequest getInstance(){
        if (instance == null){
            instance = new SearchRequest();
        }
        return instance;
    }

    public Map<String, String> buildAreaRequest(String areaCode) {
        Map<String, Object> paramsItem = buildDefaultParams();
        Map<String, Object> bodyObject = emptyBodyObject();
        bodyObject.put("areaCode", areaCode);
        paramsItem.put("body", bodyObject);
        // Signing works on the finished JSON text, so every body field must be set before this
        // call.
        return buildSignedParams(BooleanParser.getInstance().toJson(paramsItem));
    }

    public Map<String,String> buildBrandRequest(String si_seq, ArrayList<Object> brand_seq_list) {
        Map<String, Object> paramsItem = buildDefaultParams();
        Map<String, Object> bodyObject = emptyBodyObject();
        // Unlike buildAreaRequest, the area code comes from the current account rather than a
        // parameter. getAccount() must return an account here, since its areaCode is read
        // directly.
        String _areaCode = FNApplication.getInstance().getAccount().areaCode;
        bodyObject.put("areaCode", _areaCode);
        bodyObject.put("si_seq", si_seq);
        bodyObject.put("brandSeq", brand_seq_list);
        paramsItem.put("body", bodyObject);
        return buildSignedParams(BooleanParser.getInstance().toJson(paramsItem));
    }

    public Map<String,String> buildKeywordRequest(String keywords) {
        Map<String, Object> paramsItem = buildDefaultParams();
        Map<String, Object> bodyObject = emptyBodyObject();
        // The keywords are stored as given, with no trimming or empty check, so an empty string is
        // sent as is.
        bodyObject.put("keywords", keywords);
        paramsItem.put("body", bodyObject);
        return buildSignedParams(BooleanParser.getInstance().toJson(paramsItem));
    }
}
