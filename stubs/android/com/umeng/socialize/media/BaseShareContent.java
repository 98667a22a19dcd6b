// Stand-in for the share SDK's titled share content (com.umeng.socialize.media.BaseShareContent): adds a title and a link.
package com.umeng.socialize.media;

public class BaseShareContent extends SimpleShareContent {
    private String title;
    private String targetUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTargetUrl(String url) {
        this.targetUrl = url;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
