package com.calmebex.market.common.marketing.bean;

import java.util.ArrayList;

/**
 * A gift block: a title plus its gift items.
 */
public class GiftInfo {
    public String giftTitle;
    public ArrayList<GiftInfoItem> giftList;
}
