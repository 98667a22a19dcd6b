/*
 * Supplies Packages instances and arrays to Android's Parcel machinery by calling the
 * package-private-reachable Parcel constructor.
 */
package com.calmebex.market.detail.bean.contract;

import android.os.Parcel;
import android.os.Parcelable;

final class PackagesCreator implements Parcelable.Creator<Packages> {
	@Override
	public Packages createFromParcel(Parcel source) {
		return new Packages(source);
	}

	@Override
	public Packages[] newArray(int size) {
		return new Packages[size];
	}
}
