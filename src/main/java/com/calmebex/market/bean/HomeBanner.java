/*
 * Data holder for one clickable home-page item, such as a banner, menu entry or icon, with display
 * text, picture, time window and a type code that is compared against the BANNER_ constants.
 * Several fields are public and also have accessors, so callers may read or write them either way.
 */
package com.calmebex.market.bean;

/**
 * 
 * 也可能是Banner
 * Menu and icon
 * Seckill
 */
public class HomeBanner {
	public static final int BANNER_H5 = 1;
	public static final int BANNER_CATEGORY = 2;
	public static final int BANNER_KEYWORD = 3;
	public static final int BANNER_MERCHANDISE = 4;
	public static final int BANNER_PROMOTE = 5;
	public static final int BANNER_H5_NEW = 6;
	
	/**
	 * Starts at 0, which matches none of the BANNER_ constants above, so an item whose type was
	 * never set falls into none of those cases.
	 */
	public int bannerType = 0;
	public String title = "";
	public String picUrl = "";
	public String content = "";
	public String startTime = "";
	public String endTime = "";
	/**
	 * Has no accessor and starts null, unlike the neighbouring string fields, which start as "".
	 */
	public String trackType;
    /**
     * Starts as "7" and has no accessor, so callers read or write the public field directly.
     */
    public String searchFromType = "7";
	
	private String desc = "";
	private String color;
	private int type = 0;
	private int index;
	/**
	 * color and pic start null, so callers must check them before use; desc starts as "", and type
	 * and index start at 0.
	 */
	private Pic pic = null;
	
	
	public int getBannerType() {
		return bannerType;
	}
	public String getColor() {
		return color;
	}
	public String getContent() {
		return content;
	}
	public String getDesc() {
		return desc;
	}
	public String getEndTime() {
		return endTime;
	}
	public int getIndex() {
		return index;
	}
	public Pic getPic() {
		return pic;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getTitle() {
		return title;
	}
	public int getType() {
		return type;
	}
	public void setBannerType(int bannerType) {
		this.bannerType = bannerType;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setPic(Pic pic) {
		this.pic = pic;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(int type) {
		this.type = type;
	}
}
