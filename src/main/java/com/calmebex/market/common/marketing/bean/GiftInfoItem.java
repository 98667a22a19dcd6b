/*
 * Serializable record of one gift: goods id, image URL and title.
 */
package com.calmebex.market.common.marketing.bean;

import java.io.Serializable;

public class GiftInfoItem implements Serializable {
    public String goodId;
    public String imageUrl;
    public String title;
}
