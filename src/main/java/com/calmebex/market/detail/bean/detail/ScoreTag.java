/*
 * Holds the display values of a score tag: its title, a promote text and three colour strings for
 * background, border and font. Each field is a string that plain accessors store and return
 * unchanged. The colours are never parsed here, so any format check falls to the code that reads
 * them.
 */
package com.calmebex.market.detail.bean.detail;

import java.io.Serializable;

public class ScoreTag implements Serializable {
    private String promote;
    private String tagBackgroundColor;
    private String tagBorderColor;
    private String tagFontColor;
    private String tagTitle;

    public String getPromote() {
        return promote;
    }

    public String getTagBackgroundColor() {
        return tagBackgroundColor;
    }

    public String getTagBorderColor() {
        return tagBorderColor;
    }

    public String getTagFontColor() {
        return tagFontColor;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public void setPromote(String promote) {
        this.promote = promote;
    }

    public void setTagBackgroundColor(String tagBackgroundColor) {
        this.tagBackgroundColor = tagBackgroundColor;
    }

    public void setTagBorderColor(String tagBorderColor) {
        this.tagBorderColor = tagBorderColor;
    }

    public void setTagFontColor(String tagFontColor) {
        this.tagFontColor = tagFontColor;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

}
