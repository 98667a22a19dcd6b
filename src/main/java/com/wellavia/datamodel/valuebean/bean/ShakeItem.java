/*
 * Holds one promotional item as plain getters and setters. The three prices and texts stay as
 * strings, and is_orgi_item, shipType and shake_type are int codes whose meanings the field
 * comments list.
 */
package com.wellavia.datamodel.valuebean.bean;

/**
 * <p>
 * description:<Overall merchandise information ,The listpromotional activities >
 * </p>
 */
public class ShakeItem {

	/** Serial no */
	private String sm_seq;
	/** Promotional prices */
	private String sm_price;
	/** Commodity name */
	private String sm_name;
	/** Picture address */
	private String sm_pic;
	/** Prices in the store at that time */
	private String it_mprice;
	private int is_orgi_item;//判断是否为原样商品，0：正常，1：原样
	/**
	 * An unset shipType stays at 0, which is not one of the listed codes, so readers cannot tell a
	 * missing value from a deliberate one.
	 */
	private int shipType;//1：普通；2：配送至售点；4：验舍退货
	
	/**
	 * An unset shake_type defaults to 0, which this code treats as the recharge case, so a missing
	 * value reads the same as recharge.
	 */
	private int shake_type;// 摇一摇类型,0充值，>=1表示关联手机栏位id
	
	public int getIs_orgi_item() {
		return is_orgi_item;
	}

	public String getIt_mprice() {
		return it_mprice;
	}

	public int getShake_type() {
		return shake_type;
	}

	public int getShipType() {
		return shipType;
	}

	public String getSm_name() {
		return sm_name;
	}

	public String getSm_pic() {
		return sm_pic;
	}

	public String getSm_price() {
		return sm_price;
	}

	public String getSm_seq() {
		return sm_seq;
	}

	public void setIs_orgi_item(int is_orgi_item) {
		this.is_orgi_item = is_orgi_item;
	}

	public void setIt_mprice(String it_mprice) {
		this.it_mprice = it_mprice;
	}

	public void setShake_type(int shake_type) {
		this.shake_type = shake_type;
	}

	public void setShipType(int shipType) {
		this.shipType = shipType;
	}

	public void setSm_name(String sm_name) {
		this.sm_name = sm_name;
	}

	public void setSm_pic(String sm_pic) {
		this.sm_pic = sm_pic;
	}

	public void setSm_price(String sm_price) {
		this.sm_price = sm_price;
	}

	public void setSm_seq(String sm_seq) {
		this.sm_seq = sm_seq;
	}

}
