/*
 * Carries one cart campaign as a serializable bean: its identity, link and display tags, whether
 * the cart has reached it, a discount amount, and an optional gift list with its flags. Fields are
 * set and read only through plain accessors. The int flags use 0 and 1 as their own notes say, so
 * an unset flag reads as 0.
 */
package com.calmebex.market.shopcart.bean;

import com.calmebex.market.common.bean.newbean.MTag;

import java.io.Serializable;
import java.util.List;

public class CampDataInfo implements Serializable {

	private String camp_seq;// 活动SEQ
	private String camp_name;// 活动名称
	private String camp_url; // 凑单链接
	private int selected; // 凑单是否已选择  0否  1是

	/**
	 * These two constants name the values of reach, so compare getReach() against them rather than
	 * against a bare 0 or 1.
	 */
	public static final int CAMP_REACH = 1; // 已达成
	public static final int CAMP_NOT_REACH = 0; // 未达成
	/**
	 * No field of this class stores one of these type codes; they sit here only as shared
	 * constants.
	 */
	public static final int CAMP_TYPE_DECREASE = 0;
	public static final int CAMP_TYPE_GIVING = 2;  //赠品凑单

	private int reach;    // 是否已达成 0未达成 1达成
	private List<MTag> type_tags;    // 活动类型/凑单提示
	private int discount;     //立减金额
	private int qty;  //赠送商品品项数
	private int has_gift; //是否可赠送
	/**
	 * Stays null until set, and the getter returns this same list, so null-check it before
	 * iterating.
	 */
	private List<CampGiftItem> camp_gift_list;//赠送商品列表
	private int is_camp_gift;//是否赠送商品  0否  1是
	private int jump_camp_native;//凑单是否跳转native活动页   0否  1是

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public int getDiscount() {
		return discount;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public String getCamp_url() {
		return camp_url;
	}

	public void setCamp_url(String camp_url) {
		this.camp_url = camp_url;
	}

	public String getCamp_name() {
		return camp_name;
	}

	public void setCamp_name(String camp_name) {
		this.camp_name = camp_name;
	}

	public int getReach() {
		return reach;
	}

	public void setReach(int reach) {
		this.reach = reach;
	}

	public List<MTag> getType_tags() {
		return type_tags;
	}

	public void setType_tags(List<MTag> type_tags) {
		this.type_tags = type_tags;
	}

	public String getCamp_seq() {
		return camp_seq;
	}

	public void setCamp_seq(String camp_seq) {
		this.camp_seq = camp_seq;
	}

	public List<CampGiftItem> getCamp_gift_list() {
		return camp_gift_list;
	}

	public void setCamp_gift_list(List<CampGiftItem> camp_gift_list) {
		this.camp_gift_list = camp_gift_list;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public int getHas_gift() {
		return has_gift;
	}

	public void setHas_gift(int has_gift) {
		this.has_gift = has_gift;
	}

	public int getIs_camp_gift() {
		return is_camp_gift;
	}

	public void setIs_camp_gift(int is_camp_gift) {
		this.is_camp_gift = is_camp_gift;
	}

	public int getJump_camp_native() {
		return jump_camp_native;
	}

	public void setJump_camp_native(int jump_camp_native) {
		this.jump_camp_native = jump_camp_native;
	}
}
