/*
 * Plain bean of five strings: one target URL for a goto action and four share fields (title, text,
 * content link, image link). Nothing ties the groups together, so the reader decides which
 * applies; all are null until set.
 */
package com.calmebex.market.html5.bean;

/**
 * What a page's navigation button does: the page it opens or what it shares.
 */
public class JsBtnValue {

    /**
     * Read through getGotoUrl; it is independent of the share fields and may be set alongside
     * them.
     */
    private String gotoUrl;
    private String shareTitle;
    private String shareContent;
    private String shareContentUrl;
    private String shareImageUrl;

    public String getGotoUrl() {
        return gotoUrl;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContentUrl() {
        return shareContentUrl;
    }

    public void setShareContentUrl(String shareContentUrl) {
        this.shareContentUrl = shareContentUrl;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }
}
