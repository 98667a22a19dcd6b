/*
 * One goods' part of a whole-order comment, identified by order_detail_id, the same field that
 * NetWholeOrderComment.GoodsBean carries. The text fields start empty and star starts at 0, while
 * the impression and picture lists stay null until set, so check them before reading.
 */
package com.calmebex.market.account.comment.bean;

import java.util.ArrayList;
import java.util.List;

/** One goods comment of a whole-order comment: stars, text, impressions, pictures. */
public class CommentsBean {
    private String order_detail_id = "";
    private String comment = "";
    /**
     * Starts empty like comment; nothing in this bean ties it to the star value.
     */
    private String bad_reason = "";
    /**
     * No range is enforced here.
     */
    private int star;
    private ArrayList<String> impression;
    private ArrayList<String> img;

    public String getOrder_detail_id() { return order_detail_id; }
    public void setOrder_detail_id(String order_detail_id) { this.order_detail_id = order_detail_id; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public String getBad_reason() { return bad_reason; }
    public void setBad_reason(String bad_reason) { this.bad_reason = bad_reason; }
    public int getStar() { return star; }
    public void setStar(int star) { this.star = star; }
    public ArrayList<String> getImpression() { return impression; }
    public void setImpression(ArrayList<String> impression) { this.impression = impression; }
    public ArrayList<String> getImg() { return img; }
    public void setImg(ArrayList<String> img) { this.img = img; }
}
