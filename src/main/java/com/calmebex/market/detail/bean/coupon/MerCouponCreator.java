/*
 * Builds MerCoupon objects and arrays for Android's Parcel machinery through MerCoupon's protected
 * Parcel constructor.
 */
package com.calmebex.market.detail.bean.coupon;

import android.os.Parcel;
import android.os.Parcelable;

final class MerCouponCreator implements Parcelable.Creator<MerCoupon> {
	@Override
	public MerCoupon createFromParcel(Parcel source) {
		return new MerCoupon(source);
	}

	@Override
	public MerCoupon[] newArray(int size) {
		return new MerCoupon[size];
	}
}
