/*
 * Holds a shipping notice's text and a named link as three public strings.
 */
package com.calmebex.market.common.bean;

import java.io.Serializable;

public class NetShipNoticeInfo implements Serializable {
    public String content;
    public String urlName;
    public String url;
}
