/*
 * Describes one section of the home page: a type code matching the HOME_BLOCK_TYPE constants, a
 * layout code matching the HOME_BLOCK_DEFINE constants, a title, and the section's content as a
 * HomeBanner list and a Seckill object, set and read through plain accessors.
 */
package com.calmebex.market.bean;

import java.util.ArrayList;

public class HomeBlock {
	public static final int HOME_BLOCK_TYPE_BANNER = 1;
	public static final int HOME_BLOCK_TYPE_ICON = 2;
	public static final int HOME_BLOCK_TYPE_MENU = 3;
	public static final int HOME_BLOCK_TYPE_CATEGORY = 4;
	public static final int HOME_BLOCK_TYPE_DEFINE = 5;
	public static final int HOME_BLOCK_TYPE_SECKILL = 6;
	public static final int HOME_BLOCK_TYPE_AD = 7;

	/**
	 * layout starts at 0, which matches none of these codes until setLayout stores one.
	 */
	public static final int HOME_BLOCK_DEFINE_1_2 = 1;// 宽和高的比例
	public static final int HOME_BLOCK_DEFINE_2_1 = 2;
	public static final int HOME_BLOCK_DEFINE_1_1 = 3;

	private int type = 0;
	private int layout = 0;
	private String title = "";
	/**
	 * Package-private and initially null, so getBannerList returns null until setBannerList runs,
	 * and code in this package can also assign it directly.
	 */
	ArrayList<HomeBanner> bannerList = null;
	private Seckill seckill = null;

	public ArrayList<HomeBanner> getBannerList() {
		return bannerList;
	}

	public int getLayout() {
		return layout;
	}

	public Seckill getSeckill() {
		return seckill;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setBannerList(ArrayList<HomeBanner> bannerList) {
		this.bannerList = bannerList;
	}

	public void setLayout(int layout) {
		this.layout = layout;
	}

	public void setSeckill(Seckill seckill) {
		this.seckill = seckill;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}
}
