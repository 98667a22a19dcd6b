/*
 * Holds invoices in two separate lists, deficit_invoice and invoice. Both start null, and the
 * setters store the caller's list as is. The class is Serializable, and its Invoice elements are
 * Serializable too.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InvoiceStruct implements Serializable{
	private ArrayList<Invoice> deficit_invoice;
	private ArrayList<Invoice> invoice;

	public ArrayList<Invoice> getDeficit_invoice() {
		return deficit_invoice;
	}

	public ArrayList<Invoice> getInvoice() {
		return invoice;
	}

	public void setDeficit_invoice(ArrayList<Invoice> deficit_invoice) {
		this.deficit_invoice = deficit_invoice;
	}

	public void setInvoice(ArrayList<Invoice> invoice) {
		this.invoice = invoice;
	}

}
