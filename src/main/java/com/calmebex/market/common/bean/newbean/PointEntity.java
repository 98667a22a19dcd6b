package com.calmebex.market.common.bean.newbean;

import java.util.ArrayList;

/**
 * Holds a point summary with two PointDetail lists. Every field stays null or 0 until its setter
 * runs.
 */
public class PointEntity {

	private ArrayList<PointDetail> detailList;

	private String inactive;

	private int isNewVoucher;

	private String remain;

	private int totalPageCount;

	private ArrayList<PointDetail> voucherList;

	public ArrayList<PointDetail> getDetailList() {
		return detailList;
	}

	public String getInactive() {
		return inactive;
	}

	public int getIsNewVoucher() {
		return isNewVoucher;
	}

	public String getRemain() {
		return remain;
	}

	public int getTotalPageCount() {
		return totalPageCount;
	}

	public ArrayList<PointDetail> getVoucherList() {
		return voucherList;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through this object.
	 * setVoucherList works the same way.
	 */
	public void setDetailList(ArrayList<PointDetail> detailList) {
		this.detailList = detailList;
	}

	public void setInactive(String inactive) {
		this.inactive = inactive;
	}

	public void setIsNewVoucher(int isNewVoucher) {
		this.isNewVoucher = isNewVoucher;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

	public void setVoucherList(ArrayList<PointDetail> voucherList) {
		this.voucherList = voucherList;
	}

}
