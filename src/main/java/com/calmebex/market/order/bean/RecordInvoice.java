package com.calmebex.market.order.bean;

/**
 * These are public fields with no accessors. The choice and kind codes are strings, so compare
 * against "1", not 1.
 */
public class RecordInvoice {
	/**
	 * 是否需要发票 1：需要 0:不需要
	 */
	public String invoice_choice;
	/**
	 * 指定的发票种类 1、普通发票 2、增值税专用发票 3、增值税电子发票
	 */
	public String invoice_kind;
	/**
	 * 发票抬头(仅限普通发票) 是否修改 1：可以修改 0：不能修改
	 */
	public String invoice_name;
	/**
	 * 发票抬头(仅限普通发票)
	 */
	public String invoice_remark;
	/**
	 * 发票主体(仅限普通发票) 是否可以修改
	 */
	public String invoice_remark_intro_t;
	/**
	 * 发票主体(仅限普通发票)
	 */
	public String invoice_remark_t;
	/**
	 * 发票主体详情(仅限普通发票)
	 */
	public String invoice_show;
	public InvoiceInfo invoice_info;
}
