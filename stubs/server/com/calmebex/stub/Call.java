package com.calmebex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** API stand-in server: one request, as the handlers see it. */
public final class Call {

    /** A non-JSON answer (an HTML page, an image...). */
    public static final class Raw {
        public final String contentType;
        public final byte[] bytes;
        public final int status;

        public Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String host;
    public final String method;
    /** First path segment ("goods", "misc", ...). */
    public final String area;
    /** The rest of the path after the area, without a leading slash ("detail/getDetail"). */
    public final String path;
    /** Query and form parameters, merged. */
    public final Map<String, String> params;
    public final Map<String, String> headers;
    public final String body;
    public final StubState state;

    Call(String host, String method, String area, String path, Map<String, String> params,
         Map<String, String> headers, String body, StubState state) {
        this.host = host;
        this.method = method;
        this.area = area;
        this.path = path;
        this.params = params;
        this.headers = headers;
        this.body = body;
        this.state = state;
    }

    /** A parameter, or def when absent. */
    public String param(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    /**
     * The request's JSON payload: the "data" (or "body", "params") form field when it holds JSON,
     * else the raw body when it is JSON, else the plain parameters as an object.
     */
    public JSONObject json() {
        for (String key : new String[]{"data", "body", "params", "param"}) {
            String v = params.get(key);
            if (v != null && v.trim().startsWith("{")) return JSON.parseObject(v);
        }
        if (body != null && body.trim().startsWith("{")) return JSON.parseObject(body);
        return new JSONObject(new java.util.HashMap<String, Object>(params));
    }

    /** The app's answer envelope with errorCode 0. */
    public static JSONObject ok(Object body) {
        return envelope(0, "", body);
    }

    /** The app's answer envelope with an error code and the server's message. */
    public static JSONObject fail(int code, String desc) {
        return envelope(code, desc, "");
    }

    private static JSONObject envelope(int code, String desc, Object body) {
        JSONObject o = new JSONObject(true);
        o.put("errorCode", code);
        o.put("errorDesc", desc);
        o.put("elapsedTime", "1");
        o.put("body", body == null ? "" : body);
        return o;
    }
}
