/*
 * Holds the rating state of a delivery, together with the picture, text, colour and link for each
 * of the two rating choices. commentStatus is kept as a raw int, and the nested CommentStatus enum
 * names the three known values, so callers can compare against getStatus instead of bare numbers.
 * The praise fields and the bad fields mirror each other, so a reader picks one set or the other
 * according to the status.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

/**
 * The buyer's rating of a delivery: the status says whether and how it was rated, and each choice
 * carries its picture, text, text colour and link.
 */
public class DeliveryEvaluate implements Serializable {

    public enum CommentStatus {
        /**
         * Each constant carries the int that commentStatus holds: 0 unrated, 1 praise, 2 bad.
         * Comparing through getStatus rather than ordinal keeps that mapping correct even if the
         * constants are reordered.
         */
        NOT_COMMENTED(0), PRAISE(1), BAD(2);

        private final int status;

        CommentStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Not tied to the enum: any int is accepted, and a value outside 0 to 2 matches no
     * CommentStatus constant.
     */
    private int commentStatus;
    private String commentPraisePic;
    private String commentPraiseContent;
    /**
     * Stored as the raw string; no colour format is checked here, and the same holds for the
     * bad-choice colour below.
     */
    private String commentPraiseContentColor;
    private String commentPraiseUrl;
    private String commentBadPic;
    private String commentBadContent;
    private String commentBadContentColor;
    private String commentBadUrl;

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public String getCommentPraisePic() {
        return commentPraisePic;
    }

    public void setCommentPraisePic(String commentPraisePic) {
        this.commentPraisePic = commentPraisePic;
    }

    public String getCommentPraiseContent() {
        return commentPraiseContent;
    }

    public void setCommentPraiseContent(String commentPraiseContent) {
        this.commentPraiseContent = commentPraiseContent;
    }

    public String getCommentPraiseContentColor() {
        return commentPraiseContentColor;
    }

    public void setCommentPraiseContentColor(String commentPraiseContentColor) {
        this.commentPraiseContentColor = commentPraiseContentColor;
    }

    public String getCommentPraiseUrl() {
        return commentPraiseUrl;
    }

    public void setCommentPraiseUrl(String commentPraiseUrl) {
        this.commentPraiseUrl = commentPraiseUrl;
    }

    public String getCommentBadPic() {
        return commentBadPic;
    }

    public void setCommentBadPic(String commentBadPic) {
        this.commentBadPic = commentBadPic;
    }

    public String getCommentBadContent() {
        return commentBadContent;
    }

    public void setCommentBadContent(String commentBadContent) {
        this.commentBadContent = commentBadContent;
    }

    public String getCommentBadContentColor() {
        return commentBadContentColor;
    }

    public void setCommentBadContentColor(String commentBadContentColor) {
        this.commentBadContentColor = commentBadContentColor;
    }

    public String getCommentBadUrl() {
        return commentBadUrl;
    }

    public void setCommentBadUrl(String commentBadUrl) {
        this.commentBadUrl = commentBadUrl;
    }
}
