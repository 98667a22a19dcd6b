/*
 * Pairs an sm_seq with a spec name and parcels them as two strings, read back in the same order.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

public class ContractSpec implements Parcelable {

	/**
	 * Both fields start as empty strings, but the setters and the Parcel constructor can set them
	 * to null.
	 */
	private String smSeq = "";
	private String specName = "";

	public ContractSpec() {}

	/**
	 * Reads smSeq before specName, matching the order in writeToParcel.
	 */
	protected ContractSpec(Parcel in) {
		this.smSeq = in.readString();
		this.specName = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.smSeq);
		dest.writeString(this.specName);
	}

	public static final Creator<ContractSpec> CREATOR = new ContractSpecCreator();

    public String getSmSeq() {
        return smSeq;
    }

    public void setSmSeq(String smSeq) {
        this.smSeq = smSeq;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }
}
