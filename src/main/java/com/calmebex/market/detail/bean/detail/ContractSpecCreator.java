/*
 * Builds ContractSpec objects and arrays for Android's Parcel machinery through ContractSpec's
 * protected Parcel constructor, which shares this package.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

final class ContractSpecCreator implements Parcelable.Creator<ContractSpec> {
	@Override
	public ContractSpec createFromParcel(Parcel source) {
		return new ContractSpec(source);
	}

	@Override
	public ContractSpec[] newArray(int size) {
		return new ContractSpec[size];
	}
}
