/*
 * Holds one order or cart line in detail as a serializable object and builds ProductFlagView rows
 * for it. The fields cover the name, item number, prices, pictures, quantities, flash sale, group
 * buying and return amounts. Each of the three view builders creates a new ProductFlagView from
 * the given Context and labels it with itname and "x" plus qty. They differ only in the flag
 * number: 1 for combo, 2 for gift and 3 for accessory, matching the priceType codes noted below.
 * Set itname and qty before building a view, because both are read at call time.
 */
package com.calmebex.market.bean;

import android.content.Context;

import com.calmebex.market.view.ProductFlagView;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchandiseDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String itname;
	//商品最小单元
	private String itno;

	private String rowid;

	private String sm_price;

	private String sm_seq;
	
	private String it_show_price;

	private String color;
	private String it_size;
	private String it_color_pic;

	/**
	 * The setter stores the caller's list itself and the getter hands back that same list, so a
	 * change made through either reference shows up in the other.
	 */
	private ArrayList<String> sm_pic_list;

	private int it_saleqty;
    //商品数量
	private int qty;
	// 商品图片
	private String it_pic;

	private int is_sys_keep = 0;

	/**
	 * Starts at 0, as does isCheck below, so a new detail begins with both flags at 0 until a
	 * setter changes them.
	 */
	private int ableCheck = 0;// 勾选使用;
	// 活动标识
	private int is_activity;

	private int isCheck = 0;// 编辑状态使用;

	private int is_fresh_prod;

	/**
	 * A built-in multi-line notice that every instance gets by default; only setFresh_desc
	 * replaces it, and nothing here checks is_fresh_prod before returning it.
	 */
	private String fresh_desc = "温馨提示：\n1、此商品不支持7天无理由退换货；\n2、"
			+ "配送范围：上海市区\n3、生鲜类商品运费独立核算；";
	// 秒杀类型
	private int ssm_type;
	// 秒杀折扣
	private String ssm_discount = "";

	/**
	 * Serializing an instance also serializes this object when it is non-null, so GroupBuying has
	 * to be serializable or writing the instance throws.
	 */
	private GroupBuying groupBuy;

	private int ssm_limit_qty = 0;// 每人限购量

	private int is_sensitive = 0;// 1-属于敏感词条,0-不属于

	// 0:单品 1:主商品 2:赠品 3:配件
	private int priceType;
	
	private int max_select;
	
	/**
	 * Empty by default, so callers can test its length without a null check until a setter stores
	 * null.
	 */
	private String disable_reason="";
	
	private int is_itno_main;
	
	private int r_qty;
	
	private int c_qty;
	
	private String ssm_price;
	
	/**
	 * These return amounts and the subtotal are kept as text exactly as set, with no sum or
	 * formatting computed here.
	 */
	private String cardReturn;
	private String couponReturn;
	private String return_desc;
	private String total_return;
	private String subtotal;
	
	private int it_large_volume;
	

	public int getMax_select() {
		return max_select;
	}

	public void setMax_select(int max_select) {
		this.max_select = max_select;
	}

	public int getPriceType() {
		return priceType;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public int getIs_itno_main() {
		return is_itno_main;
	}

	public void setIs_itno_main(int is_itno_main) {
		this.is_itno_main = is_itno_main;
	}

	public int getIs_activity() {
		return is_activity;
	}

	public void setIs_activity(int is_activity) {

		this.is_activity = is_activity;
	}

	public String getRowid() {

		return rowid;
	}

	public void setRowid(String rowid) {
		this.rowid = rowid;
	}

	public String getItno() {
		return itno;
	}

	public void setItno(String itno) {
		this.itno = itno;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getItname() {
		return itname;
	}

	public void setItname(String itname) {
		this.itname = itname;
	}

	public int getIs_fresh_prod() {
		return is_fresh_prod;
	}

	public void setIs_fresh_prod(int is_fresh_prod) {
		this.is_fresh_prod = is_fresh_prod;
	}

	public String getFresh_desc() {
		return fresh_desc;
	}

	public void setFresh_desc(String fresh_desc) {
		this.fresh_desc = fresh_desc;
	}

	public String getSm_price() {
		return sm_price;
	}

	public void setSm_price(String sm_price) {
		this.sm_price = sm_price;
	}

	public String getSm_seq() {
		return sm_seq;
	}

	public void setSm_seq(String sm_seq) {
		this.sm_seq = sm_seq;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getIt_size() {
		return it_size;
	}

	public void setIt_size(String it_size) {
		this.it_size = it_size;
	}

	public String getIt_color_pic() {
		return it_color_pic;
	}

	public void setIt_color_pic(String it_color_pic) {
		this.it_color_pic = it_color_pic;
	}

	public ArrayList<String> getSm_pic_list() {
		return sm_pic_list;
	}

	public void setSm_pic_list(ArrayList<String> sm_pic_list) {
		this.sm_pic_list = sm_pic_list;
	}

	public int getIt_saleqty() {
		return it_saleqty;
	}

	public void setIt_saleqty(int it_saleqty) {
		this.it_saleqty = it_saleqty;
	}

	public String getIt_pic() {
		return it_pic;
	}

	public void setIt_pic(String it_pic) {
		this.it_pic = it_pic;
	}

	public int getIs_sys_keep() {
		return is_sys_keep;
	}

	public void setIs_sys_keep(int is_sys_keep) {
		this.is_sys_keep = is_sys_keep;
	}

	public int getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}

	public int getAbleCheck() {
		return ableCheck;
	}

	public void setAbleCheck(int ableCheck) {
		this.ableCheck = ableCheck;
	}

	public int getSsm_limit_qty() {
		return ssm_limit_qty;
	}

	public void setSsm_limit_qty(int ssm_limit_qty) {
		this.ssm_limit_qty = ssm_limit_qty;
	}

	public int getIs_sensitive() {
		return is_sensitive;
	}

	public void setIs_sensitive(int is_sensitive) {
		this.is_sensitive = is_sensitive;
	}

	public String getSsm_discount() {
		return ssm_discount;
	}

	public void setSsm_discount(String ssm_discount) {
		this.ssm_discount = ssm_discount;
	}

	public GroupBuying getGroupBuy() {
		return groupBuy;
	}

	public void setGroupBuy(GroupBuying groupBuy) {
		this.groupBuy = groupBuy;
	}

	public int getSsm_type() {
		return ssm_type;
	}

	public void setSsm_type(int ssm_type) {
		this.ssm_type = ssm_type;
	}

	/**
	 * Sets the flag, name, value and fresh flag one call at a time, while the gift and accessory
	 * builders pass everything through setData. It is also the only builder that forwards
	 * is_fresh_prod.
	 */
	public ProductFlagView getComboFlagView(Context context) {
		ProductFlagView view = new ProductFlagView(context);
		String name = itname;
		// The quantity label is built on each call, so qty 3 gives "x3", and a detail whose qty
		// was never set shows "x0".
		String info = "x" + qty;
		int isFreshProd = is_fresh_prod;// 是否是生鲜
		view.setFlag(1);
		view.setName(name);
		view.setValue(info);
		view.setFreshFlag(isFreshProd);
		return view;
	}

	/**
	 * Same label as the combo view, passed through setData with flag 2 and no freshness flag; the
	 * accessory builder below differs only in using 3.
	 */
	public ProductFlagView getGiftFlagView(Context context) {
		ProductFlagView view = new ProductFlagView(context);
		String name = itname;
		String info = "x" + qty;
		view.setData(2, name, info);
		return view;
	}

	public ProductFlagView getAccessoryFlagView(Context context) {
		ProductFlagView view = new ProductFlagView(context);
		String name = itname;
		String info = "x" + qty;
		view.setData(3, name, info);
		return view;
	}
	
	public String getDisable_reason() {
		return disable_reason;
	}

	public void setDisable_reason(String disable_reason) {
		this.disable_reason = disable_reason;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public int getR_qty() {
		return r_qty;
	}

	public void setR_qty(int r_qty) {
		this.r_qty = r_qty;
	}

	public int getC_qty() {
		return c_qty;
	}

	public void setC_qty(int c_qty) {
		this.c_qty = c_qty;
	}

	public String getSsm_price() {
		return ssm_price;
	}

	public void setSsm_price(String ssm_price) {
		this.ssm_price = ssm_price;
	}

	public String getCardReturn() {
		return cardReturn;
	}

	public void setCardReturn(String cardReturn) {
		this.cardReturn = cardReturn;
	}

	public String getCouponReturn() {
		return couponReturn;
	}

	public void setCouponReturn(String couponReturn) {
		this.couponReturn = couponReturn;
	}

	public String getReturn_desc() {
		return return_desc;
	}

	public void setReturn_desc(String return_desc) {
		this.return_desc = return_desc;
	}

	public String getTotal_return() {
		return total_return;
	}

	public void setTotal_return(String total_return) {
		this.total_return = total_return;
	}

	public String getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	public int getIt_large_volume() {
		return it_large_volume;
	}

	public void setIt_large_volume(int it_large_volume) {
		this.it_large_volume = it_large_volume;
	}

	public String getIt_show_price() {
		return it_show_price;
	}

	public void setIt_show_price(String it_show_price) {
		this.it_show_price = it_show_price;
	}
}
