/*
 * Carries a coupon list together with a tips string, an int status and a va_seq string, and
 * parcels them in that order: typed list, string, int, string.
 */
package com.calmebex.market.detail.bean.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MerCoupon implements Parcelable {
	private ArrayList<Coupon> couponList = new ArrayList<>();
	/**
	 * The defaults are empty strings and status 0, not null.
	 */
	private String tips = "";
	private int status = 0;
	private String va_seq = "";

	public ArrayList<Coupon> getCouponList() {
		return couponList;
	}

	public void setCouponList(ArrayList<Coupon> couponList) {
		// Copies the entries into the existing list rather than keeping the caller's list, so
		// later changes to the argument do not reach this object. A null argument makes addAll
		// throw NullPointerException after the list has already been cleared.
		this.couponList.clear();
		this.couponList.addAll(couponList);
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getVa_seq() {
		return va_seq;
	}

	public void setVa_seq(String va_seq) {
		this.va_seq = va_seq;
	}

	public MerCoupon() {}

	protected MerCoupon(Parcel in) {
		// Unlike the setter, this replaces the list reference; a list written as null comes back
		// null and overrides the empty default.
		this.couponList = in.createTypedArrayList(Coupon.CREATOR);
		this.tips = in.readString();
		this.status = in.readInt();
		this.va_seq = in.readString();
	}

	public static final Creator<MerCoupon> CREATOR = new MerCouponCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(couponList);
		dest.writeString(tips);
		dest.writeInt(status);
		dest.writeString(va_seq);
	}
}
