/*
 * Plain holder of three strings as the page sends them; nothing here checks back_type.
 */
package com.calmebex.market.html5.bean;

/**
 * The back button that a page sets through the JS bridge: back_type 1 calls the page's callback, 2 opens back_value.
 */
public class BackButton {

    public String back_type;
    public String back_value;
    public String callback;
}
