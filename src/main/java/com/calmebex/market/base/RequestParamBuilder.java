/*
 * Builds request parameters: wrapWithCommonParams puts app, channel, account and device fields
 * around a body map, and buildSignedParams pairs the serialized JSON as 'data' with 'paramsMD5',
 * the MD5 of that JSON plus a fixed suffix. addTokenToData re-signs an existing payload after
 * setting the current token. buildSign is a separate signature over sorted key=value pairs.
 * Account values are read from FNApplication at call time, so each build reflects the current
 * account.
 */
package com.calmebex.market.base;

import android.os.Build;

import com.torsano.lib.core.cache.AppInfo;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.KeyEncoder;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParamBuilder {

    public HashMap<String, String> emptyHeaders() {
        return new HashMap();
    }

    public HashMap<String, String> emptyQueryParams() {
        return new HashMap();
    }

    /**
     * The signature covers this exact string, so 'data' must not change after signing.
     */
    public HashMap<String, String> buildSignedParams(String data) {
        HashMap<String, String> params = new HashMap<>();
        params.put("data", data);
        params.put("paramsMD5", md5Sign(data));
        return params;
    }

    /**
     * Sets the token at the top level and inside 'body', then re-signs. If 'data' is not JSON or
     * has no 'body' object, the original map is returned unchanged; that cast means callers must
     * pass a HashMap.
     */
    public HashMap<String, String> addTokenToData(Map<String, String> params) {
        try {
            String dataStr = params.get("data");
            JSONObject dataJson = new JSONObject(dataStr);
            dataJson.put("token", getToken());
            JSONObject bodyJson = dataJson.getJSONObject("body");
            bodyJson.put("token", getToken());
            return buildSignedParams(dataJson.toString());
        } catch (JSONException e) {
            return (HashMap<String, String>) params;
        }
    }

    public HashMap<String, String> emptyBodyParams() {
        return new HashMap();
    }

    public HashMap<String, Object> emptyBodyObject() {
        return new HashMap();
    }

    public HashMap<String, Object> buildDefaultParams() {
        return wrapWithCommonParams(emptyBodyObject());
    }

    public HashMap<String, Object> wrapWithCommonParams(Map<String, Object> body) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appVersion", getAppVersion());
        params.put("apiVersion", getApiVersion());
        params.put("channel", getChannel());
        params.put("cityCode", FNApplication.getInstance().getAccount().cityCode);
        params.put("areaCode", FNApplication.getInstance().getAccount().areaCode);
        params.put("clientid", AppConfig.AppPaths.emptyPath);
        params.put("view_size", AppInfo.getInstance().getScreenSize("x"));
        params.put("device_id", getDeviceId());
        params.put("token", getToken());
        // The body map is stored by reference, so later changes to it show up in the params.
        params.put("body", body);
        return params;
    }

    public String md5Sign(String data) {
        return KeyEncoder.getInstance().md5(data + "SIGN_SALT_PLACEHOLDER");
    }

    public String buildJsonBody(Map<String, Object> bodyParams) {
        HashMap<String, Object> allParams = MiscRequestManager.getInstance().wrapWithCommonParams(bodyParams);
        return BooleanParser.getInstance().toJson(allParams);
    }

    /**
     * Example: {b=2, a=1} is sorted by the TreeMap into a=1&b=2, a trailing '&' gives a=1&b=2&,
     * and the MD5 of that string is returned.
     */
    public String buildSign(HashMap<String, String> map) {
        Map<String, String> sortedParams = new TreeMap<>();
        for (String key : map.keySet()) {
            sortedParams.put(key, map.get(key));
        }
        String joinedParams = joinParams(sortedParams) + "&";
        return KeyEncoder.getInstance().md5(joinedParams);
    }

    public String urlEncode(String raw) {
        // If the charset lookup fails, the raw string is returned unencoded.
        String encoded = raw;
        try {
            encoded = URLEncoder.encode(raw, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encoded;
    }

    public String getApiVersion() {
        // Example: for the CalmeBex channel the result is 'a' followed by sdkVersion; any other
        // channel gives 'ar' followed by it.
        return isCalmeBexChannel() ? ("a" + AppConfig.ApiUrls.sdkVersion) : ("ar" + AppConfig.ApiUrls.sdkVersion);
    }

    public boolean isCalmeBexChannel() {
        // Compares the CHANNEL meta-data value exactly, case included.
        return AppInfo.getInstance().getMetaDataValue(FNApplication.getContext(), "CHANNEL").equals("CalmeBex");
    }

    public String getAppVersion() {
        return AppInfo.getInstance().getVersionName(FNApplication.getContext());
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getChannel() {
        return AppConfig.EnvConfig.getUmengChannel();
    }

    public String getToken() {
        return FNApplication.getInstance().getAccount().token;
    }

    public String getDeviceId() {
        return Utils.getDeviceIdentifier();
    }

    public String getDeviceUdid() {
        return Utils.getDeviceIdentifier();
    }

    private String joinParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry<String, String> p = iter.next();
                String key = p.getKey();
                // Values are stripped of JSON quoting and escapes before joining, so nested JSON
                // is signed in its unquoted form.
                String value = cleanJsonString(p.getValue());
                sb.append(key).append('=').append(value);
                if (iter.hasNext()) {
                    sb.append('&');
                }
            }
        }
        return sb.toString();
    }

    private String cleanJsonString(String json) {
        // Order matters: the quotes around objects and arrays go first and the backslashes last.
        // Example: "{\"k\":1}" loses its outer quotes to become {\"k\":1}, then its backslashes to
        // become {"k":1}.
        return json.replace("\"{", "{").replace("}\"", "}") // json对象
                .replace("\"[", "[").replace("]\"", "]")    // json数组
                .replace("]\\\"", "]")                      // [\"6967\"]形式
                .replace("\\", "");                         // 转义字符
    }



}
