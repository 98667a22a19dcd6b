/*
 * Request entry points that each return a Request handle. The two requestPostByBody forms differ
 * only by the optional userTag, and request is the general form with method, body and sync flag.
 */
package com.torsano.lib.core.ible;

import com.torsano.lib.ext.volley.Request;

import java.util.Map;

/**
 * Request entry of a screen or request object.
 */
public interface ExRequestIble {

    Request requestPostByBody(String url, Map<String, String> map, int tag, boolean cache, String userTag, Class clazz);

    Request requestPostByBody(String url, Map<String, String> map, int tag, boolean cache, Class clazz);

    Request request(int method, String url, Map<String, String> map, String bodyString, int tag, boolean cache, boolean sync, String userTag, Class clazz);
}
