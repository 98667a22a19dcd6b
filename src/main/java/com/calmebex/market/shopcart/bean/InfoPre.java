/*
 * Describes one cart package for display before settlement. It records whether the package can be
 * bought and why not, its freight, tax and price texts, cross-border shipping details, a merchant
 * link, and which footer button and coupon prompt to show. It is a serializable bean with plain
 * accessors and no logic. Every amount arrives preformatted as a String, and every flag as an int
 * whose unset value is 0.
 */
package com.calmebex.market.shopcart.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InfoPre implements Serializable{
	/**
	 * Unset reads as 0, which the note maps to not buyable, so a package whose data lacks this
	 * field counts as unavailable.
	 */
	private int able_buy; // 是否可购买  0：不可购买  1：可购买
	/**
	 * able_buy_reason and unable_buy_reason are separate fields with separate accessors even
	 * though both carry the same note; writing one never changes the other.
	 */
	private String able_buy_reason; // 不能购买的原因
	private String unable_buy_reason; // 不能购买的原因
	/**
	 * An int, unlike freight_free_need below, which holds a String.
	 */
	private int package_no_fee_need;
	private int is_link; //是否有超链接 0：无  1：有
	/**
	 * Has three states rather than being a boolean: 0 valid, 1 invalid, 2 partly invalid. The
	 * default of 0 treats an unset package as valid.
	 */
	private int package_lose_efficacy; //包裹是否失效 0：有效  1：失效 2：半失效
	private String freight_number;  //快递单号
	private int jump_site;
	private String exporter;
	/**
	 * Stays null until set. The getter hands back this same list, so edits made through it change
	 * this bean.
	 */
	private ArrayList<String> package_freight_tax;
	/**
	 * overseas_delivery, overseas_customs and overseas_provider are free text, while overseas_mode
	 * is an int code.
	 */
	private String overseas_delivery;
	private String overseas_customs;// 发货地海关
	private String overseas_provider;// 发货人
	private int overseas_mode;
	/**
	 * Marked optional, so expect null.
	 */
	private String package_price_show; // 包裹中的其中一个商品名 非必须字段
	private String package_goods_total; // 包裹的商品总件数
	/**
	 * Preformatted text, so parse it before doing any arithmetic.
	 */
	private String package_total_prices; // 包裹的商品总价 不包含运输和税 例如："¥23.4"
	private String package_goods_count; // 包裹的商品总品项
	private String package_taxfee;  //package_tax
	private int is_show;
	private String package_no_taxfee; // package_freight
	private String package_no_fee; // package_freight_tax_total
	private String export_id;
	private String freight_free_need;
	/**
	 * Unset reads as 0, meaning not a platform item.
	 */
	private int is_mall; // 是否平台商品  0:不是  1：是
	/**
	 * Unset reads as 0, so only an explicit 1 marks the package as cross-border.
	 */
	private int is_overseas; //1 跨境 I进口
	private String freight_name;
	private String merchant_url;
	/**
	 * Because the field name starts with get, its accessors are named getGetQuan and setGetQuan.
	 */
	private String getQuan;      //领券 提示文案字段
	/**
	 * The default of 0 means hidden, whether or not getQuan holds text.
	 */
	private int getQuan_show;//领券 是否显示 1 显示  0 不显示
	private int package_title_show;//包裹标题是否显示 1 显示  0 不显示
	private String merchant_id;
	/**
	 * Takes four values, 0 to 3. An unset field reads as 0, which the note maps to showing the
	 * settle button.
	 */
	private int show_pkg_foot_btn;//包裹底部显示 0 显示结算 1 显示去凑单 2 显示继续选购  3 不显示结算


	public String getOverseas_delivery() {
		return overseas_delivery;
	}
	public void setOverseas_delivery(String overseas_delivery) {
		this.overseas_delivery = overseas_delivery;
	}
	public String getGetQuan() {
		return getQuan;
	}
	public void setGetQuan(String getQuan) {
		this.getQuan = getQuan;
	}
	public int getGetQuan_show() {
		return getQuan_show;
	}
	public void setGetQuan_show(int getQuan_show) {
		this.getQuan_show = getQuan_show;
	}
	public int getPackage_title_show() {
		return package_title_show;
	}
	public void setPackage_title_show(int package_title_show) {
		this.package_title_show = package_title_show;
	}
	public int getPackage_no_fee_need() {
		return package_no_fee_need;
	}
	public void setPackage_no_fee_need(int package_no_fee_need) {
		this.package_no_fee_need = package_no_fee_need;
	}
	public String getFreight_free_need() {
		return freight_free_need;
	}
	public void setFreight_free_need(String freight_free_need) {
		this.freight_free_need = freight_free_need;
	}
	public ArrayList<String> getPackage_freight_tax() {
		return package_freight_tax;
	}
	public void setPackage_freight_tax(ArrayList<String> package_freight_tax) {
		this.package_freight_tax = package_freight_tax;
	}
	public int getIs_show() {
		return is_show;
	}
	public void setIs_show(int is_show) {
		this.is_show = is_show;
	}
	public String getFreight_name() {
		return freight_name;
	}
	public void setFreight_name(String freight_name) {
		this.freight_name = freight_name;
	}
	public String getMerchant_url() {
		return merchant_url;
	}
	public void setMerchant_url(String merchant_url) {
		this.merchant_url = merchant_url;
	}
	public int getIs_mall() {
		return is_mall;
	}
	public void setIs_mall(int is_mall) {
		this.is_mall = is_mall;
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
	public String getPackage_price_show() {
		return package_price_show;
	}
	public void setPackage_price_show(String package_price_show) {
		this.package_price_show = package_price_show;
	}
	public String getPackage_taxfee() {
		return package_taxfee;
	}
	public void setPackage_taxfee(String package_taxfee) {
		this.package_taxfee = package_taxfee;
	}
	public String getPackage_no_fee() {
		return package_no_fee;
	}
	public void setPackage_no_fee(String package_no_fee) {
		this.package_no_fee = package_no_fee;
	}
	public String getPackage_goods_total() {
		return package_goods_total;
	}
	public void setPackage_goods_total(String package_goods_total) {
		this.package_goods_total = package_goods_total;
	}

	public String getExport_id() {
		return export_id;
	}
	public void setExport_id(String export_id) {
		this.export_id = export_id;
	}
	public String getPackage_total_prices() {
		return package_total_prices;
	}
	public void setPackage_total_prices(String package_total_prices) {
		this.package_total_prices = package_total_prices;
	}
	public String getPackage_goods_count() {
		return package_goods_count;
	}
	public void setPackage_goods_count(String package_goods_count) {
		this.package_goods_count = package_goods_count;
	}
	public int getAble_buy() {
		return able_buy;
	}
	public void setAble_buy(int able_buy) {
		this.able_buy = able_buy;
	}
	public String getAble_buy_reason() {
		return able_buy_reason;
	}
	public void setAble_buy_reason(String able_buy_reason) {
		this.able_buy_reason = able_buy_reason;
	}

	public String getPackage_no_taxfee() {
		return package_no_taxfee;
	}

	public void setPackage_no_taxfee(String package_no_taxfee) {
		this.package_no_taxfee = package_no_taxfee;
	}
	public int getShow_pkg_foot_btn() {
		return show_pkg_foot_btn;
	}

	public void setShow_pkg_foot_btn(int show_pkg_foot_btn) {
		this.show_pkg_foot_btn = show_pkg_foot_btn;
	}

	public int getIs_link() {
		return is_link;
	}

	public void setIs_link(int is_link) {
		this.is_link = is_link;
	}

	public String getExporter() {
		return exporter;
	}

	public void setExporter(String exporter) {
		this.exporter = exporter;
	}

	public int getPackage_lose_efficacy() {
		return package_lose_efficacy;
	}

	public void setPackage_lose_efficacy(int package_lose_efficacy) {
		this.package_lose_efficacy = package_lose_efficacy;
	}

	public String getUnable_buy_reason() {
		return unable_buy_reason;
	}

	public void setUnable_buy_reason(String unable_buy_reason) {
		this.unable_buy_reason = unable_buy_reason;
	}

	public int getJump_site() {
		return jump_site;
	}

	public void setJump_site(int jump_site) {
		this.jump_site = jump_site;
	}

	public String getFreight_number() {
		return freight_number;
	}

	public void setFreight_number(String freight_number) {
		this.freight_number = freight_number;
	}
}
