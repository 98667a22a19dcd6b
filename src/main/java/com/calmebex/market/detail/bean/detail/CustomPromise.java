/*
 * Holds a promise text and a list of CouponTip entries, and parcels them as a string followed by
 * an untyped list.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CustomPromise implements Parcelable {
	private String content;
	private ArrayList<CouponTip> couponTips;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<CouponTip> getCouponTips() {
		return couponTips;
	}

	public void setCouponTips(ArrayList<CouponTip> couponTips) {
		this.couponTips = couponTips;
	}

	public CustomPromise() {}

	protected CustomPromise(Parcel in) {
		this.content = in.readString();
		// writeList stored each element with its own type tag, so no CREATOR is named here;
		// readArrayList resolves element classes through CouponTip's class loader, and a null list
		// comes back null.
		this.couponTips = in.readArrayList(CouponTip.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.content);
		dest.writeList(this.couponTips);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<CustomPromise> CREATOR = new CustomPromiseCreator();
}
