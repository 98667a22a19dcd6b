package com.calmebex.market.home.bean;

/**
 * A picture with its normal and pressed state URLs.
 */
public class Pic extends com.calmebex.market.bean.Pic {
}
