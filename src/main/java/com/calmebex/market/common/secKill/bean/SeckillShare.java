package com.calmebex.market.common.secKill.bean;

/**
 * What the seckill pages share: link, picture, title, text, and the rules page (mijiUrl).
 */
public class SeckillShare {
    private String url;
    private String img;
    private String title;
    private String content;
    private String mijiUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMijiUrl() {
        return mijiUrl;
    }

    public void setMijiUrl(String mijiUrl) {
        this.mijiUrl = mijiUrl;
    }
}
