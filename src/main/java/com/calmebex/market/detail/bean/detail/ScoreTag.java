package com.calmebex.market.detail.bean.detail;

public class ScoreTag {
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

}
