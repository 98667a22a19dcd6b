/*
 * Holds one merchandise entry as a serializable value bean: listing fields, price and name
 * strings, a shop reference and two tag lists, filled through setters and read through getters.
 * Several setters normalize input instead of storing it raw. The 0/1 flags isLimited, isSensitive,
 * is_mall and is_pop collapse any value but 1 to 0. sm_item_type falls back to SM_ITEM_ORIG, and
 * sm_pic and tip turn null into an empty string. The boolean helpers isLimit, isSensitive and
 * isSpec read the normalized flags, and getSm_picAbs builds a picture address from sm_pic, so
 * sm_pic must be set first.
 */
package com.wellavia.datamodel.valuebean.bean;

import com.calmebex.market.common.bean.newbean.MTag;

import com.calmebex.market.account.bean.ShopInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Of the int constants, only the SM_ITEM_ group is checked by code here, in setSm_item_type.
 * SALE_ADD has the value 0, the same as SALE_OK, so a value alone does not tell which group it
 * came from. Default serialization also writes shop_info, so its runtime object must be
 * serializable.
 */
public class Merchandise implements Serializable {
	/** 正常 */
	public static final int SALE_OK = 0;
	/** 定金预购 */
	public static final int SALE_ORDER = 1;
	/** 限量 */
	public static final int SALE_LIMIT = 2;
	/** 前不减库存 */
	public static final int SALE_REDUCE = 3;
	/** 已售罄 */
	public static final int SALE_SELLOUT = 4;
	/** 待开售 */
	public static final int SALE_READY = 5;
	/** 预售结束 */
	public static final int SALE_ORDER_END = 6;
	/** 限量售罄 */
	public static final int SALE_LIMIT_SELLOUT = 7;
	/** 加入购物车-BTN-not */
	public static final int SALE_ADD_DISABLE = 8;

	/** 原品 - 默认值 */
	public static final int SM_ITEM_ORIG = 1;
	/** 特价 */
	public static final int SM_ITEM_SPEC = 2;
	/** 组合 */
	public static final int SM_ITEM_COMBO = 3;

	/** 加入购物车-BTN */
	public static final int SALE_ADD = 0;
	/**
	 * getSerialversionuid returns the literal 1L instead of reading this field, so the two must be
	 * changed together.
	 */
	private static final long serialVersionUID = 1L;
	private int countNum;
	private String discount;
	private int dtState;
	private String it_mprice;
	private String favorite_id;
	private int is_color;
	private int is_fresh_prod;// 是否生鲜 0:否  1：是
	private int is_large_volume;// 是否大件商品： 1：是  0：否
	private int is_mall = 0;// 是否商城专属商品 : 0:否 1:是
	/**
	 * 原品，特价，组合
	 */
	private int is_orgi_item;
	/**
	 * setIs_pop keeps this at 0 or 1, and isSpec tests this field, not is_spec.
	 */
	private int is_pop = 0;// 是否特价 : 0:否 1:是
	private int is_spec;
	private int leftTime;
	private boolean off;
	/**
	 * 0正常，1打包，2可选
	 */
	private int saleType;
	/**
	 *状态描述
	 */
	private String saleTypeName;
	/**
	 *购买限量
	 */
	private int saleqty;
	private int shipType;
	private ShopInfo shop_info;
	/**
	 * Starts at SM_ITEM_ORIG, and setSm_item_type keeps it within the three SM_ITEM_ codes.
	 */
	private int sm_item_type = SM_ITEM_ORIG;
	private String sm_name;
	private String sm_pic;
	private String sm_price;
	private String sm_seq;
	/**
	 * Both tag lists are created here and never replaced: the setters refill them in place. The
	 * getters hand out these same live lists, so a caller that edits a returned list changes this
	 * bean.
	 */
	private ArrayList<MTag> tags = new ArrayList<MTag>();

	private ArrayList<MTag> type_tags = new ArrayList<MTag>();
	private String tip = "";//提示框的文字
	/**
	 * Once set through their setters, both flags hold only 0 or 1; isSensitive() and isLimit()
	 * read them as booleans.
	 */
	private int isSensitive = 0;//是否触发超敏验证
	private int isLimited = 0;//是否库存限制验证

	public static long getSerialversionuid() {
		return 1L;
	}

	public int getCountNum() {
		return countNum;
	}

	public String getDiscount() {
		return discount;
	}

	public int getDtState() {
		return dtState;
	}

	public String getFavorite_id() {
		return favorite_id;
	}

	public int getIsLimited() {
		return isLimited;
	}

	public int getIsSensitive() {
		return isSensitive;
	}

	public int getIs_color() {
		return is_color;
	}

	public int getIs_fresh_prod() {
		return is_fresh_prod;
	}

	public int getIs_large_volume() {
		return is_large_volume;
	}

	public int getIs_mall() {
		return is_mall;
	}

	public int getIs_orgi_item() {
		return is_orgi_item;
	}

	public int getIs_pop() {
		return is_pop;
	}

	public int getIs_spec() {
		return is_spec;
	}

	public String getIt_mprice() {
		return it_mprice;
	}

	public int getLeftTime() {
		return leftTime;
	}

	public boolean getOff() {
		return off;
	}

	public int getSaleType() {
		return saleType;
	}

	public String getSaleTypeName() {
		return saleTypeName;
	}

	public int getSaleqty() {
		return saleqty;
	}

	public int getShipType() {
		return shipType;
	}

	public ShopInfo getShop_info() {
		return shop_info;
	}

	public int getSm_item_type() {
		return sm_item_type;
	}

	public String getSm_name() {
		return sm_name;
	}

	public String getSm_pic() {
		return sm_pic;
	}

	public String getSm_picAbs(String imgdomain) {
		if (sm_pic.startsWith("http://")) {
			return sm_pic;
		} else {
			return imgdomain + sm_pic;
		}
	}

	public String getSm_price() {
		return sm_price;
	}

	public String getSm_seq() {
		return sm_seq;
	}

	public ArrayList<MTag> getTags() {
		return tags;
	}

	public String getTip() {
		return tip;
	}

	public ArrayList<MTag> getType_tags() {
		return type_tags;
	}

	public boolean isLimit() {
		return isLimited == 1;
	}

	public boolean isSensitive() {
		return isSensitive == 1;
	}

	public boolean isSpec() {
		return is_pop == 1;
	}

	public void setCountNum(int countNum) {
		this.countNum = countNum;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setDtState(int dtState) {
		this.dtState = dtState;
	}

	public void setFavorite_id(String favorite_id) {
		this.favorite_id = favorite_id;
	}

	public void setIsLimited(int isLimited) {
		// Any value other than 1, such as 2 or -1, is stored as 0; setIsSensitive, setIs_mall and
		// setIs_pop fold values the same way.
		this.isLimited = isLimited == 1 ? 1 : 0;
	}

	public void setIsSensitive(int isSensitive) {
		this.isSensitive = isSensitive == 1 ? 1 : 0;
	}

	public void setIs_color(int is_color) {
		this.is_color = is_color;
	}

	public void setIs_fresh_prod(int is_fresh_prod) {
		this.is_fresh_prod = is_fresh_prod;
	}

	public void setIs_large_volume(int is_large_volume) {
		this.is_large_volume = is_large_volume;
	}

	/**
	 * 设置是否为商城专用
	 */
	public void setIs_mall(int is_mall) {
		this.is_mall = (is_mall == 1) ? 1 : 0;
	}

	/**
	 * 原品 特价 或 组合 使用
	 */
	public void setIs_orgi_item(int is_orgi_item) {
		// Unlike setSm_item_type, this stores the value without checking it against the SM_ITEM_
		// codes.
		this.is_orgi_item = is_orgi_item;
	}

	/**
	 * 是否促销价格
	 */
	public void setIs_pop(int is_pop) {
		this.is_pop = (is_pop == 1) ? 1 : 0;
	}

	public void setIs_spec(int is_spec) {
		this.is_spec = is_spec;
	}

	public void setIt_mprice(String it_mprice) {
		this.it_mprice = it_mprice;
	}

	public void setLeftTime(int leftTime) {
		this.leftTime = leftTime;
	}

	public void setOff(boolean off) {
		this.off = off;
	}

	public void setSaleType(int saleType) {
		this.saleType = saleType;
	}

	public void setSaleTypeName(String saleTypeName) {
		this.saleTypeName = saleTypeName;
	}

	public void setSaleqty(int saleqty) {
		this.saleqty = saleqty;
	}

	public void setShipType(int shipType) {
		this.shipType = shipType;
	}

	public void setShop_info(ShopInfo shop_info) {
		this.shop_info = shop_info;
	}

	public void setSm_item_type(int sm_item_type) {
		// Unknown codes fall back to SM_ITEM_ORIG instead of being rejected: 3 is kept, while 0 or
		// 7 becomes 1.
		switch (sm_item_type) {
			case SM_ITEM_ORIG:
			case SM_ITEM_SPEC:
			case SM_ITEM_COMBO:
				this.sm_item_type = sm_item_type;
				break;
			default:
				this.sm_item_type = SM_ITEM_ORIG;
				break;
		}

	}

	public void setSm_name(String sm_name) {
		this.sm_name = sm_name;
	}

	public void setSm_pic(String sm_pic) {
		// Null becomes "", so getSm_picAbs can call startsWith on the stored value.
		this.sm_pic = sm_pic == null ? "" : sm_pic;
	}

	public void setSm_price(String sm_price) {
		this.sm_price = sm_price;
	}

	public void setSm_seq(String sm_seq) {
		this.sm_seq = sm_seq;
	}

	public void setTags(ArrayList<MTag> tags) {
		// Clearing first leaves the list holding exactly the given tags. The elements are copied
		// into the bean's own list, so later changes to the caller's list do not show here. A null
		// argument makes addAll throw NullPointerException after the clear, leaving the list
		// empty.
		this.tags.clear();
		this.tags.addAll(tags);
	}

	public void setTip(String tip) {
		this.tip = tip == null ? "" : tip;
	}

	public void setType_tags(ArrayList<MTag> tags) {
		this.type_tags.clear();
		this.type_tags.addAll(tags);
	}
}
