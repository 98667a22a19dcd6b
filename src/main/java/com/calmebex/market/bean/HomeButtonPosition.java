/*
 * Splits the home-page icons into two groups. struct holds the icon contents, and sort maps twelve
 * positions to indices into struct. Positions 0 to 7 form the middle group and positions 8 to 11
 * form the tab group; each getter builds a new list on every call.
 */
package com.calmebex.market.bean;

import java.util.ArrayList;

public class HomeButtonPosition {
	public static final int CUSTOMIZE_ICON_SIZE = 12; // 定制ICON 个数为12 ，其中默认8个，定制可变4个
	public static final int HOME_TAB_ICON_INDEX = 8;// Tab 开始索引位置
	private ArrayList<HomeIconStruct> struct = new ArrayList<HomeIconStruct>();// 图标内容
	private ArrayList<Integer> sort = new ArrayList<Integer>();// 图标排序

	/**
	 * Returns an empty list unless sort has exactly 12 entries. An index outside struct is
	 * skipped, so the result can be shorter than 8. Example: with 5 icons and sort starting [2, 9,
	 * ...], struct[2] is added and 9 is skipped.
	 */
	public ArrayList<HomeIconStruct> getMidIconList() {
		ArrayList<HomeIconStruct> midIconLis = new ArrayList<HomeIconStruct>();
		if (struct != null && sort != null
				&& sort.size() == CUSTOMIZE_ICON_SIZE) {
			for (int i = 0; i < HOME_TAB_ICON_INDEX; i++) {
				int index = sort.get(i);
				if (index >= 0 && index < struct.size()) {
					midIconLis.add(struct.get(index));
				}
			}
		}

		return midIconLis;
	}

	public ArrayList<Integer> getSort() {
		return sort;
	}

	public ArrayList<HomeIconStruct> getStruct() {
		return struct;
	}

	/**
	 * Same rules as getMidIconList, applied to positions 8 through 11, so at most four icons come
	 * back; a repeated index in sort yields the same icon twice.
	 */
	public ArrayList<HomeIconStruct> getTabIconList() {

		ArrayList<HomeIconStruct> tabIconLis = new ArrayList<HomeIconStruct>();

		if (struct != null && sort != null
				&& sort.size() == CUSTOMIZE_ICON_SIZE) {
			// Tab Icon 索引从8-12
			for (int i = HOME_TAB_ICON_INDEX; i < CUSTOMIZE_ICON_SIZE; i++) {
				int index = sort.get(i);
				if (index >= 0 && index < struct.size()) {
					tabIconLis.add(struct.get(index));
				}
			}
		}

		return tabIconLis;
	}

	/**
	 * Both setters store the caller's list itself. A null list is tolerated by both getters, which
	 * then return an empty list.
	 */
	public void setSort(ArrayList<Integer> sort) {
		this.sort = sort;
	}

	public void setStruct(ArrayList<HomeIconStruct> struct) {
		this.struct = struct;
	}
}
