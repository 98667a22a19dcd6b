/*
 * Captures the fields needed to edit or delete one cart row, copied from a ShopcartMerchandiseMain
 * and, optionally, an ExtendedWarrantyLlternative. Equality and hashing use only rowid. As a
 * result, a Set<EditInfo>, such as the one passed to CartActionCallback, keeps at most one entry
 * per row whatever its quantity or type.
 */
package com.calmebex.market.shopcart.bean;

import java.io.Serializable;

public class EditInfo implements Serializable {
	private int qty; // 商品购买数量
	private String rowid; // 购物车规格
	private int type; // 是否商场商品 1是 0否
	private int is_overseas; // 是否跨境商品 1是 0否
	private String sm_seq; // 商品sm_seq

	private int product_type; //商品类型
	private String check_pop_info; //编辑时 弹窗文案
	private String delete_pop_info; //删除时 弹窗文案


	/**
	 * Copies every field from the row. A null argument leaves all fields at their defaults of 0
	 * and null, without throwing.
	 */
	public EditInfo(ShopcartMerchandiseMain shopcartMerchandiseMain) {
		if (shopcartMerchandiseMain != null) {
			this.rowid = shopcartMerchandiseMain.getRowid();
			this.qty = shopcartMerchandiseMain.getQty();
			this.type = shopcartMerchandiseMain.getIs_mall();
			this.is_overseas = shopcartMerchandiseMain.getIs_overseas();
			this.sm_seq = shopcartMerchandiseMain.getSm_seq();
			this.product_type =shopcartMerchandiseMain.getProduct_type();
			this.check_pop_info = shopcartMerchandiseMain.getCheck_pop_info();
			this.delete_pop_info = shopcartMerchandiseMain.getDelete_pop_info();
		}
	}

	/**
	 * Mixes two sources: the mall and overseas flags come from the row, while qty and rowid come
	 * from the warranty option, so equality follows the warranty's rowid. Either argument may be
	 * null, which leaves its fields at their defaults. This constructor never sets sm_seq,
	 * product_type or the popup texts.
	 */
	public EditInfo(ShopcartMerchandiseMain shopcartMerchandiseMain,ExtendedWarrantyLlternative extendedWarrantyLlternative) {
		if (shopcartMerchandiseMain != null) {
			this.type = shopcartMerchandiseMain.getIs_mall();
			this.is_overseas = shopcartMerchandiseMain.getIs_overseas();
		}
		if(extendedWarrantyLlternative!=null){
			this.qty = extendedWarrantyLlternative.getQty();
			this.rowid = extendedWarrantyLlternative.getRowid();
		}
	}

	public String getRowid() {
		return rowid;
	}

	public void setRowid(String rowid) {
		this.rowid = rowid;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIs_overseas() {
		return is_overseas;
	}

	public void setIs_overseas(int is_overseas) {
		this.is_overseas = is_overseas;
	}

	public String getSm_seq() {
		return sm_seq;
	}

	public void setSm_seq(String sm_seq) {
		this.sm_seq = sm_seq;
	}

	public int getProduct_type() {
		return product_type;
	}

	public void setProduct_type(int product_type) {
		this.product_type = product_type;
	}

	public String getCheck_pop_info() {
		return check_pop_info;
	}

	public void setCheck_pop_info(String check_pop_info) {
		this.check_pop_info = check_pop_info;
	}

	public String getDelete_pop_info() {
		return delete_pop_info;
	}

	public void setDelete_pop_info(String delete_pop_info) {
		this.delete_pop_info = delete_pop_info;
	}

	@Override
	public boolean equals(Object o){
		// Two instances are equal when they have the same class and their rowids are both null or
		// equal. For example, two EditInfo objects with rowid "a" but qty 1 and 3 are equal.
		return this == o ||(o != null && o.getClass() == getClass() && (rowid == null ? ((EditInfo) o).getRowid() == null : rowid.equals(((EditInfo) o).getRowid())));
	}

	@Override
	public int hashCode() {
		// Uses the same single field as equals, so equal objects hash alike; a null rowid hashes
		// to 31*17 = 527.
		int result = 17;
		result = 31 * result + (rowid == null ? 0 : rowid.hashCode());
		return result;
	}
}
