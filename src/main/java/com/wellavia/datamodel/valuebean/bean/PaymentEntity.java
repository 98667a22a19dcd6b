/*
 * Pairs a logo base URL string with a list of Payment entries; both are null until set, and the
 * setter assigns to the capitalized field PaymentList.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.util.ArrayList;

/*
 * 支付方式列表
 * */
public class PaymentEntity {
	private String logoUrlBase;
	private ArrayList<Payment> PaymentList;

	public String getLogoUrlBase() {
		return logoUrlBase;
	}

	public ArrayList<Payment> getPaymentList() {
		return PaymentList;
	}

	public void setLogoUrlBase(String logoUrlBase) {
		this.logoUrlBase = logoUrlBase;
	}

	public void setPaymentList(ArrayList<Payment> paymentList) {
		PaymentList = paymentList;
	}

}
