/*
 * Plain holder of one home-page block. Its fields form a title bar (title, subtitle, their
 * colours, url, urlType and icon), int switches, background settings, single nested objects
 * (broadcast info, float button, floating entry and seckill) and lists of stores and banners.
 * Every setter stores its argument unchecked and every getter returns it as is, so lists and
 * nested objects are shared by reference and any of them may be null.
 */
package com.calmebex.market.home.bean;

import java.util.ArrayList;

/**
 * A block of the home page: its type (see HomeView.BLOCK_TYPE_*), layout, title bar and the banners, store, seckill or broadcast it shows.
 */
public class HomeBlock {

    /**
     * Any int is accepted here; the class does not check it against the block type constants.
     */
    private int type;
    private int layout;
    private String title;
    private String titleColor;
    private String subTitle;
    private String subTitleColor;
    /**
     * Kept beside urlType; the class keeps the two independent and checks neither.
     */
    private String url;
    private int urlType;
    private String icon;
    /**
     * These four switches are ints rather than booleans, and their values pass through unchanged;
     * each reads 0 when never set.
     */
    private int isUseBlock;
    private int isUseSubTitlelink;
    private int isUseLine;
    private int isBlank;
    /**
     * backType sits beside three background strings; the class stores all four and never picks
     * among them.
     */
    private int backType;
    private String background;
    private String backgroundColor;
    private String backgroundImg;
    /**
     * The accessors getBordcastInfo and setBordcastInfo match this field's spelling.
     */
    private BroadcastInfo bordcastInfo;
    /**
     * FloatButtonData here and FloatingViewData for floating are two distinct types held in two
     * separate fields.
     */
    private FloatButtonData floatButton;
    private FloatingViewData floating;
    /**
     * seckill, skillIcon and startTime are independent fields; startTime is a string, so any time
     * format is kept exactly as set.
     */
    private Seckill seckill;
    private String skillIcon;
    private String startTime;
    /**
     * Named store although it holds a list of Store objects; getStore and setStore return and take
     * the whole list.
     */
    private ArrayList<Store> store;
    /**
     * Stored by reference, so adding to the returned list changes this block's banners.
     */
    private ArrayList<HomeBanner> bannerList;
    /**
     * Same form as the abtest field of HomeBanner: a string with no parsing.
     */
    private String abtest;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(String subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIsUseBlock() {
        return isUseBlock;
    }

    public void setIsUseBlock(int isUseBlock) {
        this.isUseBlock = isUseBlock;
    }

    public int getIsUseSubTitlelink() {
        return isUseSubTitlelink;
    }

    public void setIsUseSubTitlelink(int isUseSubTitlelink) {
        this.isUseSubTitlelink = isUseSubTitlelink;
    }

    public int getIsUseLine() {
        return isUseLine;
    }

    public void setIsUseLine(int isUseLine) {
        this.isUseLine = isUseLine;
    }

    public int getIsBlank() {
        return isBlank;
    }

    public void setIsBlank(int isBlank) {
        this.isBlank = isBlank;
    }

    public int getBackType() {
        return backType;
    }

    public void setBackType(int backType) {
        this.backType = backType;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public BroadcastInfo getBordcastInfo() {
        return bordcastInfo;
    }

    public void setBordcastInfo(BroadcastInfo bordcastInfo) {
        this.bordcastInfo = bordcastInfo;
    }

    public FloatButtonData getFloatButton() {
        return floatButton;
    }

    public void setFloatButton(FloatButtonData floatButton) {
        this.floatButton = floatButton;
    }

    public FloatingViewData getFloating() {
        return floating;
    }

    public void setFloating(FloatingViewData floating) {
        this.floating = floating;
    }

    public Seckill getSeckill() {
        return seckill;
    }

    public void setSeckill(Seckill seckill) {
        this.seckill = seckill;
    }

    public String getSkillIcon() {
        return skillIcon;
    }

    public void setSkillIcon(String skillIcon) {
        this.skillIcon = skillIcon;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public ArrayList<Store> getStore() {
        return store;
    }

    public void setStore(ArrayList<Store> store) {
        this.store = store;
    }

    public ArrayList<HomeBanner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<HomeBanner> bannerList) {
        this.bannerList = bannerList;
    }

    public String getAbtest() {
        return abtest;
    }

    public void setAbtest(String abtest) {
        this.abtest = abtest;
    }
}
