/*
 * Wraps a single InvoiceStruct in a Serializable bean and stores and returns it by reference.
 */
package com.wellavia.datamodel.valuebean.bean;

import com.calmebex.market.bean.InvoiceStruct;

import java.io.Serializable;

/**
 * 发票高级接口
 */
public class InvoiceList implements Serializable {

	/**
	 * Serializing this bean with a non-null value needs InvoiceStruct to be Serializable too.
	 */
	private InvoiceStruct invoiceList;

	public InvoiceStruct getInvoiceList() {
		return invoiceList;
	}

	public void setInvoiceList(InvoiceStruct invoiceList) {
		this.invoiceList = invoiceList;
	}

}
