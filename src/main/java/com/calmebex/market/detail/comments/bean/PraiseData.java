/*
 * Plain holder of a comment_id string and an int count, read and written through accessors with no
 * checks; count defaults to 0.
 */
package com.calmebex.market.detail.comments.bean;

/** Answer of a praise: the comment praised and its praise count now. */
public class PraiseData {
    private String comment_id;
    private int count;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
