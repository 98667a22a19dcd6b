/*
 * Holds two URL strings and a nested MoMoInfo, and parcels them as two strings followed by the
 * nested parcelable. The constructor reads them back in that same order.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

public class BottomBar implements Parcelable {

	private String shopUrl;
	private String frozenFoodURL;
	private MoMoInfo momoInfo;

	public String getShopUrl() {
		return shopUrl;
	}

	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}

	public String getFrozenFoodURL() {
		return frozenFoodURL;
	}

	public void setFrozenFoodURL(String frozenFoodURL) {
		this.frozenFoodURL = frozenFoodURL;
	}

	public MoMoInfo getMomoInfo() {
		return momoInfo;
	}

	public void setMomoInfo(MoMoInfo momoInfo) {
		this.momoInfo = momoInfo;
	}

	public BottomBar() {}

	protected BottomBar(Parcel in) {
		this.shopUrl = in.readString();
		this.frozenFoodURL = in.readString();
		// readParcelable needs a class loader to resolve the class name that writeParcelable
		// stored, so MoMoInfo's own loader is passed; a null momoInfo is read back as null.
		this.momoInfo = in.readParcelable(MoMoInfo.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.shopUrl);
		dest.writeString(this.frozenFoodURL);
		// Writes the object's class name and then its own fields; flag 0 requests no return-value
		// handling.
		dest.writeParcelable(this.momoInfo, 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<BottomBar> CREATOR = new BottomBarCreator();
}
