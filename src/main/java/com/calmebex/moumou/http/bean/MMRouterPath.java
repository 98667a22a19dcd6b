/*
 * A bean with a single string, path, which is null until it is set or parsed.
 */
package com.calmebex.moumou.http.bean;

/**
 * Where the chat routes a merchant's conversation.
 */
public class MMRouterPath {
    private String path;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
}
