package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

/**
 * 优惠券
 * 
 */
public class Coupon implements Serializable, Comparable<Coupon> {

	private static final long serialVersionUID = 1L;

	private String pointId;
	private String pointName;
	private String value;
	private String canUse;
	private String effectdt;
	private String deadline;
	private String merchantName;
	private int type;
	/**
	 * Only 0 and 1 are defined here; the setter stores any int.
	 */
	private int multi_select;	//购物券是否可多选	0：否 1：是


	String discount_name;//礼金券名称

	String discount;// 消费余额
    private int will_expire;

	/**
	 * Orders by type ascending, then by pointId in string order; equals and hashCode use the same
	 * two fields.
	 */
	@Override
	public int compareTo(Coupon another) {
		int result = 0;

		if (another == this) {
			// same instance
			result = 0;
		} else if (another == null || another.getClass() != this.getClass()) {
			// no other or other is wrong type
			result = -1;
		} else if (this.type < another.type) {
			result = -1;
		} else if (this.type > another.type) {
			result = 1;
		} else {
			// pointId must be set on both coupons before they are compared by this branch.
			result = this.pointId.compareTo(another.getPointId());
		}

		return result;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = true;

		if (o == this) {
			// same instance
			result = true;
		} else if (o == null || o.getClass() != this.getClass()) {
			// no other or other is wrong type
			result = false;
		} else {
			Coupon obj = (Coupon) o;

			// Matches compareTo: coupons are equal exactly when compareTo gives 0 for two coupons
			// of this class.
			result = (this.type == obj.type) && this.pointId.equals(obj.getPointId());
		}

		return result;
	}

	public String getCanUse() {
		return canUse;
	}

	public String getDeadline() {
		return deadline;
	}

	public String getDiscount() {
		return discount;
	}

	public String getDiscount_name() {
		return discount_name;
	}

	public String getEffectdt() {
		return effectdt;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public int getMulti_select() {
		return multi_select;
	}

	public String getPointId() {
		return pointId;
	}

	public String getPointName() {
		return pointName;
	}

	public int getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

    public int getWill_expire() {
        return will_expire;
    }

	/**
	 * Uses only type and pointId, as equals does, so equal coupons hash alike in sets and maps.
	 */
	@Override
	public int hashCode() {
		int result = 17;

		result = 31 * result + this.type;
		// Example: type 2 and a null pointId give 31*17+2 = 529, then 31*529+0 = 16399.
		result = 31 * result + (this.pointId == null ? 0 : this.pointId.hashCode());

		return result;
	}

	public void setCanUse(String canUse) {
		this.canUse = canUse;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setDiscount_name(String discount_name) {
		this.discount_name = discount_name;
	}

	public void setEffectdt(String effectdt) {
		this.effectdt = effectdt;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setMulti_select(int multi_select) {
		this.multi_select = multi_select;
	}

	public void setPointId(String pointId) {
		this.pointId = pointId;
	}

	public void setPointName(String pointName) {
		this.pointName = pointName;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setWill_expire(int will_expire) {
		this.will_expire = will_expire;
	}

	/**
	 * Lists only identity, value and date fields; merchantName, type and the discount fields are
	 * left out.
	 */
	@Override
	public String toString() {
		return String.format("pointId = %s , pointName = %s , value = %s , canUse = %s , effectdt = %s , deadline = %s",
				this.pointId, this.pointName, this.value, this.canUse, this.effectdt, this.deadline);
	}
}
