/*
 * Builds BottomBar objects and arrays for Android's Parcel machinery through BottomBar's protected
 * Parcel constructor.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

final class BottomBarCreator implements Parcelable.Creator<BottomBar> {
	@Override
	public BottomBar createFromParcel(Parcel source) {
		return new BottomBar(source);
	}

	@Override
	public BottomBar[] newArray(int size) {
		return new BottomBar[size];
	}
}
