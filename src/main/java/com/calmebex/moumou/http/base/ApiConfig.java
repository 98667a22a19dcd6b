/*
 * Keeps host and port as strings, exactly as given. The no-argument form falls back to an empty
 * host and port "0" when the properties are unset.
 */
package com.calmebex.moumou.http.base;

/**
 * Where the chat servers are. The no-argument config reads the settings moumou.chat.host and
 * moumou.chat.port (system properties) for the socket server; the HTTP API is at moumou.api.url
 * (default: the Dev host, reached like the app's other Dev URLs). MMGlobal.setApiEnv points the
 * chat at a given config.
 */
public class ApiConfig {
    private String host;
    private String port;

    public ApiConfig() {
        this(System.getProperty("moumou.chat.host", ""), System.getProperty("moumou.chat.port", "0"));
    }

    public ApiConfig(String host, String port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    /**
     * Read on every call rather than at construction, so a property changed later applies to the
     * next request; callers append the API key to this base.
     */
    public String getHttpBase() {
        return System.getProperty("moumou.api.url", "http://moumou-dev.shopgo.example/moumou/");
    }
}
