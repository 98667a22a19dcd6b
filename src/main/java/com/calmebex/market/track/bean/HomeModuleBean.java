package com.calmebex.market.track.bean;

/**
 * The home module a click came from (its title, the title of its parent module and its link),
 * carried to the click's track record.
 */
public class HomeModuleBean {
    public String title;
    public String parentTitle;
    public String url;

    public HomeModuleBean(String title, String parentTitle, String url) {
        this.title = title;
        this.parentTitle = parentTitle;
        this.url = url;
    }
}
