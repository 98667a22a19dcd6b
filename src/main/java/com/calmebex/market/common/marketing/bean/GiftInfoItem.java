package com.calmebex.market.common.marketing.bean;

/**
 * One gift entry with its goods id, image and title.
 */
public class GiftInfoItem {
    public String goodId;
    public String imageUrl;
    public String title;
}
