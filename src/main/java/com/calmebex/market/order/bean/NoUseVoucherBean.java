/*
 * Groups the vouchers that cannot be applied into seven lists, split by voucher kind. Four fields
 * are flat lists of Amount.VoucherDiscount. The other three are lists of ArrayLists, so each outer
 * element is itself a group of vouchers. The class only stores and returns these references: every
 * list is null until set, and getters return the stored object, so edits made through them change
 * this bean.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NoUseVoucherBean implements Serializable {
	/**
	 * Reading it takes two loops, the outer one over groups and the inner one over vouchers; an
	 * empty inner list is a group with no vouchers.
	 */
	private List<ArrayList<Amount.VoucherDiscount>> noUseBrandVoucher; //不可用的商户券
	private List<Amount.VoucherDiscount> noUseSelfVoucher; //不可使用的自营券
	private List<Amount.VoucherDiscount> noUseSelfFreightFreeVoucher;//不可用的自营免邮券

	/**
	 * Same nested shape as noUseBrandVoucher, so it is read the same two-level way.
	 */
	private List<ArrayList<Amount.VoucherDiscount>> noUseJaMallVoucher;
	private List<Amount.VoucherDiscount> noUseJaMallMainVoucher;
	private List<Amount.VoucherDiscount> noUseExnewVoucher;
	private List<ArrayList<Amount.VoucherDiscount>> noUseJaMallFreeVoucher; //不可用的全球购免邮券


	public List<ArrayList<Amount.VoucherDiscount>> getNoUseBrandVoucher() {
		return noUseBrandVoucher;
	}

	public void setNoUseBrandVoucher(List<ArrayList<Amount.VoucherDiscount>> noUseBrandVoucher) {
		this.noUseBrandVoucher = noUseBrandVoucher;
	}

	public List<Amount.VoucherDiscount> getNoUseSelfVoucher() {
		return noUseSelfVoucher;
	}

	public void setNoUseSelfVoucher(List<Amount.VoucherDiscount> noUseSelfVoucher) {
		this.noUseSelfVoucher = noUseSelfVoucher;
	}

	public List<Amount.VoucherDiscount> getNoUseSelfFreightFreeVoucher() {
		return noUseSelfFreightFreeVoucher;
	}

	public void setNoUseSelfFreightFreeVoucher(List<Amount.VoucherDiscount> noUseSelfFreightFreeVoucher) {
		this.noUseSelfFreightFreeVoucher = noUseSelfFreightFreeVoucher;
	}

	public List<ArrayList<Amount.VoucherDiscount>> getNoUseJaMallVoucher() {
		return noUseJaMallVoucher;
	}

	public void setNoUseJaMallVoucher(List<ArrayList<Amount.VoucherDiscount>> noUseJaMallVoucher) {
		this.noUseJaMallVoucher = noUseJaMallVoucher;
	}

	public List<Amount.VoucherDiscount> getNoUseJaMallMainVoucher() {
		return noUseJaMallMainVoucher;
	}

	public void setNoUseJaMallMainVoucher(List<Amount.VoucherDiscount> noUseJaMallMainVoucher) {
		this.noUseJaMallMainVoucher = noUseJaMallMainVoucher;
	}

	public List<Amount.VoucherDiscount> getNoUseExnewVoucher() {
		return noUseExnewVoucher;
	}

	public void setNoUseExnewVoucher(List<Amount.VoucherDiscount> noUseExnewVoucher) {
		this.noUseExnewVoucher = noUseExnewVoucher;
	}

	public List<ArrayList<Amount.VoucherDiscount>> getNoUseJaMallFreeVoucher() {
		return noUseJaMallFreeVoucher;
	}

	public void setNoUseJaMallFreeVoucher(List<ArrayList<Amount.VoucherDiscount>> noUseJaMallFreeVoucher) {
		this.noUseJaMallFreeVoucher = noUseJaMallFreeVoucher;
	}
}
