package com.calmebex.market.shopcart.bean;

public class CartListItem {
    private String obj;
    private String type;

}
