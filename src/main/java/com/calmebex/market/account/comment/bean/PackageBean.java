/*
 * Holds one package's comment as plain getters and setters: the package and shop ids start as
 * empty strings rather than null, the three integer shop scores start at 0, and the list of goods
 * comments stays null until it is set.
 */
package com.calmebex.market.account.comment.bean;

import java.util.List;

/** The comment of one package of an order: its goods comments and the shop's scores. */
public class PackageBean {
    private String package_id = "";
    private String shop_id = "";
    private int shop_service;
    private int shop_speed;
    private int shop_goods;
    /**
     * Null until setComments is called, so readers must allow for a missing list.
     */
    private List<CommentsBean> comments;

    public String getPackage_id() { return package_id; }
    public void setPackage_id(String package_id) { this.package_id = package_id; }
    public String getShop_id() { return shop_id; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
    public int getShop_service() { return shop_service; }
    public void setShop_service(int shop_service) { this.shop_service = shop_service; }
    public int getShop_speed() { return shop_speed; }
    public void setShop_speed(int shop_speed) { this.shop_speed = shop_speed; }
    public int getShop_goods() { return shop_goods; }
    public void setShop_goods(int shop_goods) { this.shop_goods = shop_goods; }
    public List<CommentsBean> getComments() { return comments; }
    public void setComments(List<CommentsBean> comments) { this.comments = comments; }
}
