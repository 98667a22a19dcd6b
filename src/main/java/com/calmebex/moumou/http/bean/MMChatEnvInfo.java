/*
 * A plain bean that fastjson can fill; port is a string, as in ApiConfig.
 */
package com.calmebex.moumou.http.bean;

/**
 * Where the chat socket server is (host and port).
 */
public class MMChatEnvInfo {
    private String host;
    private String port;

    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public String getPort() { return port; }
    public void setPort(String port) { this.port = port; }
}
