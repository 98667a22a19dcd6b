/*
 * Getter and setter pairs over a name and a url; both start null, and no value is checked.
 */
package com.calmebex.market.search.bean;

/**
 * A campaign suggested for the typed keyword.
 */
public class CampaignEntity {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
