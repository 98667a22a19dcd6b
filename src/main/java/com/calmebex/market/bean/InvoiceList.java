/*
 * Serializable wrapper whose single field holds an InvoiceStruct under the name invoiceList.
 */
package com.calmebex.market.bean;

import java.io.Serializable;

public class InvoiceList implements Serializable {
	private InvoiceStruct invoiceList;

	public InvoiceStruct getInvoiceList() {
		return invoiceList;
	}

	public void setInvoiceList(InvoiceStruct invoiceList) {
		this.invoiceList = invoiceList;
	}

}
