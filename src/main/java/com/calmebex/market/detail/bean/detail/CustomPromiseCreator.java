/*
 * Builds CustomPromise objects and arrays for Android's Parcel machinery through its protected
 * Parcel constructor, which shares this package.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

final class CustomPromiseCreator implements Parcelable.Creator<CustomPromise> {
	@Override
	public CustomPromise createFromParcel(Parcel source) {
		return new CustomPromise(source);
	}

	@Override
	public CustomPromise[] newArray(int size) {
		return new CustomPromise[size];
	}
}
