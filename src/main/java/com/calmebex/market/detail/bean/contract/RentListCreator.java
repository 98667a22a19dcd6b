/*
 * Builds RentList objects and arrays for Android's Parcel machinery through RentList's protected
 * Parcel constructor.
 */
package com.calmebex.market.detail.bean.contract;

import android.os.Parcel;
import android.os.Parcelable;

final class RentListCreator implements Parcelable.Creator<RentList> {
	@Override
	public RentList createFromParcel(Parcel source) {
		return new RentList(source);
	}

	@Override
	public RentList[] newArray(int size) {
		return new RentList[size];
	}

}
