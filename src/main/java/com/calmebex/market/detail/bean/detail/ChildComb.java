/*
 * Describes one purchasable combination of a product: stock count, color, size, item number, color
 * picture, two price strings, sm_seq, kind, name and a tips text. It is parceled as eleven values
 * in the order int, seven strings, int, two strings. ChildComb(Parcel) must read in exactly that
 * sequence, because a Parcel carries no field names.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

public class ChildComb implements Parcelable {

	/**
	 * Stock is not checked here, so zero or negative values are stored as given.
	 */
	private int it_saleqty; // 库存
	private String color; // 颜色
	private String it_size; // 尺码
	private String itno;
	private String it_color_pic; // 颜色图片
	/**
	 * Both prices are strings passed through unchanged, so comparing or summing them needs parsing
	 * first.
	 */
	private String sm_price; // 价格
	private String it_mprice;
	private String sm_seq;
	private int kind;
	private String it_name; // 组合名字
	private String contractMobileTips; // sm_seq是手机合约自带套餐

	public int getIt_saleqty() {
		return it_saleqty;
	}

	public void setIt_saleqty(int it_saleqty) {
		this.it_saleqty = it_saleqty;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getIt_size() {
		return it_size;
	}

	public void setIt_size(String it_size) {
		this.it_size = it_size;
	}

	public String getItno() {
		return itno;
	}

	public void setItno(String itno) {
		this.itno = itno;
	}

	public String getIt_color_pic() {
		return it_color_pic;
	}

	public void setIt_color_pic(String it_color_pic) {
		this.it_color_pic = it_color_pic;
	}

	public String getSm_price() {
		return sm_price;
	}

	public void setSm_price(String sm_price) {
		this.sm_price = sm_price;
	}

	public String getIt_mprice() {
		return it_mprice;
	}

	public void setIt_mprice(String it_mprice) {
		this.it_mprice = it_mprice;
	}

	public String getSm_seq() {
		return sm_seq;
	}

	public void setSm_seq(String sm_seq) {
		this.sm_seq = sm_seq;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public String getIt_name() {
		return it_name;
	}

	public void setIt_name(String it_name) {
		this.it_name = it_name;
	}

	public String getContractMobileTips() {
		return contractMobileTips;
	}

	public void setContractMobileTips(String contractMobileTips) {
		this.contractMobileTips = contractMobileTips;
	}

	/**
	 * Leaves both ints at 0 and every string null until setters run.
	 */
	public ChildComb() {}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The two ints sit at positions one and nine. Moving any write past a value of another
		// type would misalign every later read.
		dest.writeInt(this.it_saleqty);
		dest.writeString(this.color);
		dest.writeString(this.it_size);
		dest.writeString(this.itno);
		dest.writeString(this.it_color_pic);
		dest.writeString(this.sm_price);
		dest.writeString(this.it_mprice);
		dest.writeString(this.sm_seq);
		dest.writeInt(this.kind);
		dest.writeString(this.it_name);
		dest.writeString(this.contractMobileTips);
	}

	/**
	 * Mirrors writeToParcel position by position, so a new field must be added at the same index
	 * in both methods.
	 */
	protected ChildComb(Parcel in) {
		this.it_saleqty = in.readInt();
		this.color = in.readString();
		this.it_size = in.readString();
		this.itno = in.readString();
		this.it_color_pic = in.readString();
		this.sm_price = in.readString();
		this.it_mprice = in.readString();
		this.sm_seq = in.readString();
		this.kind = in.readInt();
		this.it_name = in.readString();
		this.contractMobileTips = in.readString();
	}

	public static final Creator<ChildComb> CREATOR = new ChildCombCreator();
}
