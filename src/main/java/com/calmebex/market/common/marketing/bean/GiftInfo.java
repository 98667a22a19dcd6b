/*
 * Serializable holder pairing a gift section title with its gift items.
 */
package com.calmebex.market.common.marketing.bean;

import java.io.Serializable;

import java.util.ArrayList;

public class GiftInfo implements Serializable {
    public String giftTitle;
    public ArrayList<GiftInfoItem> giftList;
}
