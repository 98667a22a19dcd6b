/*
 * Appends a map of parameters to a URL as a URL-encoded query string, choosing the separator to
 * suit a URL that already has a query.
 */
package com.torsano.lib.core.cache;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Appends parameters to a URL as its query string.
 */
public class UrlBuilder {
    private static final UrlBuilder INSTANCE = new UrlBuilder();

    public static UrlBuilder getInstance() {
        return INSTANCE;
    }

    /** The URL itself when there are no parameters, else url?k=v&... (or &k=v... after an existing query). */
    public String build(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // No separator after a trailing ? or &, an & after an existing query, otherwise ?. So
        // "a?x=1" with {k: "v w"} gives "a?x=1&k=v+w".
        sb.append(url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?");
        boolean first = true;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!first) sb.append('&');
            first = false;
            sb.append(enc(e.getKey())).append('=').append(enc(e.getValue()));
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    public String buildUrl(String url, Map params) {
        return build(url, (Map<String, String>) params);
    }

    private static String enc(Object s) {
        try {
            // Form-style encoding: a space becomes + and & becomes %26; a null key or value
            // becomes an empty string.
            return URLEncoder.encode(s == null ? "" : String.valueOf(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(s);
        }
    }
}
