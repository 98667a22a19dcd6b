/*
 * Builds ChildComb objects and arrays for Android's Parcel machinery through ChildComb's protected
 * Parcel constructor.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

final class ChildCombCreator implements Parcelable.Creator<ChildComb> {
	@Override
	public ChildComb createFromParcel(Parcel source) {
		return new ChildComb(source);
	}

	@Override
	public ChildComb[] newArray(int size) {
		return new ChildComb[size];
	}
}
