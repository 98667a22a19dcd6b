/*
 * Holds one user's coupon, card, voucher, red-envelope and point values together with the user's
 * name and type, as a plain mutable bean filled through setters. equals compares all nine fields:
 * the three strings by content and the six ints by value.
 */
package com.wellavia.datamodel.valuebean.bean;

/**
 * 优惠券实体类
 */
public class CouponInfo {

	private String couponPoint; // * 优惠券 " 0 "
	private String cardPoint; // * 储值卡 "￥ 0.00"
	private int cashPoint; // 现金券

	private int voucherPoint; // * 代用券

	private String username; // 昵称
	private int redEnvelopeCount; // * 红包"可用红包 0 个"
	private int userType; // 用户身份
	private int isNewVoucher; // 是否有新代用券
	private int pointCount; // 积分

	/**
	 * Only another object of exactly the same runtime class can be equal, so a subclass instance
	 * never equals a plain CouponInfo.
	 */
	@Override
	public boolean equals(Object o) {

		if (o == this) {
			return true;
		}

		if ((o == null) || (getClass() != o.getClass())) {
			return false;
		}

		CouponInfo couponInfo = (CouponInfo) o;

		// A null string on this side makes that field compare false even when the other side is
		// also null, so two instances with a null username are equal only when they are the same
		// object, caught by the identity check above.
		boolean sameUsername = (username != null && username.equals(couponInfo
				.getUsername()));
		boolean sameUserType = (userType == couponInfo.getUserType());

		boolean sameCouponPoint = (couponPoint != null && couponPoint.equals(couponInfo
				.getCouponPoint()));
		boolean sameCardPoint = (cardPoint != null && cardPoint.equals(couponInfo
				.getCardPoint()));

		boolean sameCashPoint = (cashPoint == couponInfo.getCashPoint());

		boolean sameVoucherPoint = (voucherPoint == couponInfo.getVoucherPoint());

		boolean samePointCount = (pointCount == couponInfo.getPointCount());

		boolean sameIsNewVoucher = (isNewVoucher == couponInfo.getIsNewVoucher());

		boolean sameRedEnvelopeCount = (redEnvelopeCount == couponInfo.getRedEnvelopeCount());

		// All nine comparisons are computed before being combined, so every getter on the other
		// object runs even when an earlier field already differs.
		return sameUsername && sameUserType && sameCouponPoint && sameCardPoint && sameCashPoint && sameVoucherPoint && samePointCount && sameIsNewVoucher && sameRedEnvelopeCount;
	}

	public String getCardPoint() {
		return cardPoint;
	}

	public int getCashPoint() {
		return cashPoint;
	}

	public String getCouponPoint() {
		return couponPoint;
	}

	public int getIsNewVoucher() {
		return isNewVoucher;
	}

	public int getPointCount() {
		return pointCount;
	}

	public int getRedEnvelopeCount() {
		return redEnvelopeCount;
	}

	public int getUserType() {
		return userType;
	}

	public String getUsername() {
		return username;
	}

	public int getVoucherPoint() {
		return voucherPoint;
	}

	public void setCardPoint(String cardPoint) {
		this.cardPoint = cardPoint;
	}

	public void setCashPoint(int cashPoint) {
		this.cashPoint = cashPoint;
	}

	public void setCouponPoint(String couponPoint) {
		this.couponPoint = couponPoint;
	}

	public void setIsNewVoucher(int isNewVoucher) {
		this.isNewVoucher = isNewVoucher;
	}

	public void setPointCount(int pointCount) {
		this.pointCount = pointCount;
	}

	public void setRedEnvelopeCount(int redEnvelopeCount) {
		this.redEnvelopeCount = redEnvelopeCount;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVoucherPoint(int voucherPoint) {
		this.voucherPoint = voucherPoint;
	}
}
