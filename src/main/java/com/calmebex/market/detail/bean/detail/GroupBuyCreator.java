/*
 * Builds GroupBuy objects and arrays for Android's Parcel machinery through GroupBuy's protected
 * Parcel constructor.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupBuyCreator implements Parcelable.Creator<GroupBuy> {
	@Override
	public GroupBuy createFromParcel(Parcel source) {
		return new GroupBuy(source);
	}

	@Override
	public GroupBuy[] newArray(int size) {
		return new GroupBuy[size];
	}
}
