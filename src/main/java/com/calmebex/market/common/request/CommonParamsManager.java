/*
 * An eager singleton with no state: every method forwards to MiscRequestManager, so the common
 * fields, signing and the channel check live there. Two methods return its empty parameter map and
 * two return signed upload fields. buildParams returns the JSON text.
 */
package com.calmebex.market.common.request;

import com.calmebex.market.common.request2.MiscRequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The common parameters of the app's requests, as the screens ask for them: the extra headers of
 * a request (none: FNRequest sets its own), the signed form of an upload (the common fields with
 * the token), the JSON data of a request with a body, and whether the app talks to the default
 * (own channel's) API.
 */
public class CommonParamsManager {
    private static final CommonParamsManager INSTANCE = new CommonParamsManager();

    public static CommonParamsManager getInstance() {
        return INSTANCE;
    }

    /** Extra headers of a screen's request: none, FNRequest builds the headers itself. */
    public Map<String, String> getCommonParams() {
        return MiscRequestManager.getInstance().getEmptyParams();
    }

    /** Extra headers of a screen's request: none, as getCommonParams. */
    public Map<String, String> getNetParams() {
        return MiscRequestManager.getInstance().getEmptyParams();
    }

    /** The form fields of a file upload: the signed common fields with the token. */
    public Map<String, String> getUploadParams() {
        // Order matters: the empty body is first turned into JSON text with the common fields and
        // token, and that text is what buildSignedParams signs. An upload thus carries no fields
        // of its own.
        return MiscRequestManager.getInstance().buildSignedParams(
                MiscRequestManager.getInstance().buildJsonBody(new HashMap<String, Object>()));
    }

    /** The form fields of an image upload, as getUploadParams. */
    public Map<String, String> getParams() {
        return getUploadParams();
    }

    /** The JSON data of a request: the common fields with the token, and this body. */
    public String buildParams(Map<String, Object> body) {
        return MiscRequestManager.getInstance().buildJsonBody(body);
    }

    /** True for the app's own channel, whose API and config live under "api/". */
    public boolean isDefaultApi() {
        return MiscRequestManager.getInstance().isCalmeBexChannel();
    }
}
