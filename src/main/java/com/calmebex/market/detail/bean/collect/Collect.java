/*
 * Plain holder for a favorite result: an int status, a string of the ids of all favorites of the
 * item, and the caller's own favorite id, each read and written through getters and setters with
 * no checks.
 */
package com.calmebex.market.detail.bean.collect;

/**
 * 被收藏结果
 */
public class Collect {

    /**
     * 结果状态
     */
    private int status;

    /**
     * 所有被收藏该商品的Id串
     */
    private String favorite_ids;

    /**
     * 对应自己的收藏Id
     */
    private String favorite_id;

    public String getFavorite_id() {
        return favorite_id;
    }

    public String getFavorite_ids() {
        return favorite_ids;
    }

    public int getStatus() {
        return status;
    }

    public void setFavorite_id(String favorite_id) {
        this.favorite_id = favorite_id;
    }

    public void setFavorite_ids(String favorite_ids) {
        this.favorite_ids = favorite_ids;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
