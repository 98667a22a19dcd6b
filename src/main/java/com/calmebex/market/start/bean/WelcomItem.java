/*
 * Plain bean for one start-up advert, filled through its setters; each field stays null until set,
 * and SplashGestureListener treats a null or empty url as an ad that a tap does not open.
 */
package com.calmebex.market.start.bean;

/**
 * One start-up advert: its image, the image of its action button (or the second slide image) and
 * the link it opens.
 */
public class WelcomItem {
    private String img;
    private String imgbg;
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgbg() {
        return imgbg;
    }

    public void setImgbg(String imgbg) {
        this.imgbg = imgbg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
