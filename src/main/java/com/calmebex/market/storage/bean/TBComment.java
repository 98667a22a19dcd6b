/*
 * Realm model for one comment record keyed by commentId. It holds a star count, impression and
 * comment text, an image string, a bad-reason code, three shop ratings and a long deadline. Realm
 * persists the private instance fields. On managed objects the getters and setters are routed by
 * Realm to the stored row, so access should go through them.
 */
package com.calmebex.market.storage.bean;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class TBComment extends RealmObject {

    /**
     * These constants name the commentId and deadline fields so queries can refer to them as
     * strings. They must be renamed together with the fields, and Ignore keeps them out of the
     * stored schema.
     */
    @Ignore
    public final static String COMMENT_ID = "commentId";
    @Ignore
    public final static String DEADLINE = "deadline";

    /**
     * Realm allows one object per commentId. Inserting another object with an existing key fails
     * unless an update-style copy is used, which replaces the stored object.
     */
    @PrimaryKey
    private String commentId;
    private int star;
    private String impression;
    private int badReason;
    private String comment;
    private String img;
    private int shopService;
    private int shopSpeed;
    private int shopGoods;
    private long deadline;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getImpression() {
        return impression;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public int getBadReason() {
        return badReason;
    }

    public void setBadReason(int badReason) {
        this.badReason = badReason;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getShopService() {
        return shopService;
    }

    public void setShopService(int shopService) {
        this.shopService = shopService;
    }

    public int getShopSpeed() {
        return shopSpeed;
    }

    public void setShopSpeed(int shopSpeed) {
        this.shopSpeed = shopSpeed;
    }

    public int getShopGoods() {
        return shopGoods;
    }

    public void setShopGoods(int shopGoods) {
        this.shopGoods = shopGoods;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }
}
