/*
 * Times are kept as text. Serializing an instance also serializes giftInfo, so GiftInfo must stay
 * Serializable.
 */
package com.calmebex.market.common.marketing.bean;

import java.io.Serializable;

/**
 * The campaign shown at the top of a marketing page: name, title, text, time span and its gifts.
 */
public class MarketingActivityInfo implements Serializable {
    public String name;
    public String title;
    public String desc;
    public String startTime;
    public String endTime;
    public GiftInfo giftInfo;
}
