/*
 * async stores the code and then posts one request. prepareRequestBody reads the content that
 * async stored, so async sets it before calling postRequest. The body sends the code together with
 * the signed-in account's area code.
 */
package com.calmebex.market.common.codeScan.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.codeScan.bean.ScanUrl;
import com.calmebex.market.common.model.BaseData;

/**
 * Asks the server what a scanned (or typed) code is; observers get the answer as a ScanUrl.
 */
public class ScanUrlModel extends BaseData<ScanUrl> {

    private String content = "";

    @Override
    protected String prepareRequestUrl(int actionType) {
        // actionType is not read: every action goes to the scan URL of the current environment's
        // config.
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.scanGetScanUrl;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int actionType) {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("content", content);
        params.put("areaCode", FNApplication.getInstance().getAccount().areaCode);
        return params;
    }

    public boolean async(String content) {
        // A null code is sent as an empty string.
        this.content = content == null ? "" : content;
        setBody(null);
        return postRequest(ACTION_DEFAULT, true, false);
    }
}
