/*
 * Three public text fields; being Serializable, an instance can be written with Java
 * serialization.
 */
package com.calmebex.market.common.marketing.bean;

import java.io.Serializable;

/**
 * What a marketing page shares: its link, picture and text.
 */
public class ShareInfo implements Serializable {
    public String share_url;
    public String share_image_url;
    public String share_info;
}
