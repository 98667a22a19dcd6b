/*
 * Builds signed request parameters for the home page call. The default params get a body holding
 * the account city code, the stored page version and the density setting. The whole map is then
 * turned into JSON, and buildSignedParams produces the final string map.
 */
package com.calmebex.market.home.request;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.RequestParamBuilder;
import com.calmebex.market.utils.Utils;

import java.util.Map;

public class HomePageRequest extends RequestParamBuilder {

    private static HomePageRequest instance;
    public static final String TAG = HomePageRequest.class.getSimpleName();

    public static HomePageRequest getInstance() {
        if (instance == null) {
            instance = new HomePageRequest();
        }
        return instance;
    }

    public Map<String, String> buildRequestParams() {

        Map params = buildDefaultParams();

        Map body = emptyBodyObject();
        body.put("cityCode", FNApplication.getInstance().getAccount().cityCode);
        body.put("version", Utils.getPrefString(null, "SP_KEY_HOME_PAGE_VERSION"));
        // Same keys as the body HomeInfo sends, without token and mem_guid.
        body.put("re_rule", Utils.getPrefInt(null, "SP_KEY_DENSITYDPI"));
        params.put("body", body);

        String jsonRequest = BooleanParser.getInstance().toJson(params);
        return buildSignedParams(jsonRequest);
    }

}
