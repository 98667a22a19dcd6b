// Stand-in for the share SDK's share content (com.umeng.socialize.media.SimpleShareContent): text and image.
package com.umeng.socialize.media;

public class SimpleShareContent {
    private String shareContent;
    private UMImage shareImage;

    public void setShareContent(String content) {
        this.shareContent = content;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareImage(UMImage image) {
        this.shareImage = image;
    }

    public UMImage getShareImage() {
        return shareImage;
    }
}
