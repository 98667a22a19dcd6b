/*
 * Builds SetDurationList objects and arrays for Android's Parcel machinery through its protected
 * Parcel constructor, which shares this package.
 */
package com.calmebex.market.detail.bean.contract;

import android.os.Parcel;
import android.os.Parcelable;

final class SetDurationListCreator implements Parcelable.Creator<SetDurationList> {
	@Override
	public SetDurationList createFromParcel(Parcel source) {
		return new SetDurationList(source);
	}

	@Override
	public SetDurationList[] newArray(int size) {
		return new SetDurationList[size];
	}

}
