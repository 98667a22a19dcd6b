/*
 * A topic bean: a numeric id and its title, which are 0 and null when absent.
 */
package com.calmebex.moumou.http.bean;

/**
 * A service topic the user picks before chatting with a merchant's portal.
 */
public class MMPortalConfig {
    private long id;
    private String title;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
