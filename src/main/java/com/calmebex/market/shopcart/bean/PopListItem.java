/*
 * Describes one selectable row in a popup list: its theme and text, whether it may be checked and
 * why not, cross-border shipping details and a total amount. isChecked is client state with a
 * boolean accessor pair. The other flags are ints whose unset value is 0.
 */
package com.calmebex.market.shopcart.bean;

import java.io.Serializable;

public class PopListItem implements Serializable{
	private String theme; //显示的主题名称
	private String desc; // 描述
	/**
	 * Marked optional, so expect null.
	 */
	private String count; // 非必须字段
	/**
	 * Unset reads as 0. This field says whether checking is allowed, while isChecked holds whether
	 * the row is actually checked.
	 */
	private int able_check; // 是否可勾选
	private String unable_buy_reason; // 不能购买的原因
	private int skip_type;
	/**
	 * Because this boolean is named isChecked, its accessors are isChecked and setChecked rather
	 * than getIsChecked; it starts false.
	 */
	private boolean isChecked;
	/**
	 * The default of 0 reads as not cross-border, so only an explicit 1 marks the row as
	 * cross-border.
	 */
	private int is_overseas; // 是否跨境商品   0 否   1 是
	private int overseas_mode;
	private String overseas_customs; // 发货地海关
	private String overseas_provider; // 发货人
	private String overseas_url;
	/**
	 * Holds text, not a number, so parse it before doing any arithmetic.
	 */
	private String total_amount;
	private String pop_desc_part_buy;
	private String merchant_id;

	public String getPop_desc_part_buy() {
		return pop_desc_part_buy;
	}

	public void setPop_desc_part_buy(String pop_desc_part_buy) {
		this.pop_desc_part_buy = pop_desc_part_buy;
	}

	public String getTheme() {
		return theme;
	}
	public void setTheme(String theme) {
		this.theme = theme;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public int getAble_check() {
		return able_check;
	}

	public void setAble_check(int able_check) {
		this.able_check = able_check;
	}
    public int getSkip_type() {
        return skip_type;
    }
    public void setSkip_type(int skip_type) {
        this.skip_type = skip_type;
    }



    public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getOverseas_url() {
		return overseas_url;
	}

	public void setOverseas_url(String overseas_url) {
		this.overseas_url = overseas_url;
	}

	public int getIs_overseas() {
		return is_overseas;
	}

	public void setIs_overseas(int is_overseas) {
		this.is_overseas = is_overseas;
	}

	public int getOverseas_mode() {
		return overseas_mode;
	}

	public void setOverseas_mode(int overseas_mode) {
		this.overseas_mode = overseas_mode;
	}

	public String getOverseas_customs() {
		return overseas_customs;
	}

	public void setOverseas_customs(String overseas_customs) {
		this.overseas_customs = overseas_customs;
	}

	public String getOverseas_provider() {
		return overseas_provider;
	}

	public void setOverseas_provider(String overseas_provider) {
		this.overseas_provider = overseas_provider;
	}

	public String getMerchant_id() {
		return merchant_id;
	}

	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}

    public String getUnable_buy_reason() {
        return unable_buy_reason;
    }

    public void setUnable_buy_reason(String unable_buy_reason) {
        this.unable_buy_reason = unable_buy_reason;
    }

	public String getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}
}
