/*
 * Carries an order's invoice choices as raw string codes, and pairs them with three nested enums
 * that turn a code back into a named constant. Each enum's convert scans its constants in
 * declaration order and returns the first whose code equals the argument. It falls back to
 * UNDEFINED, so callers never get null back.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;

public class InvoiceBean implements Serializable {

	private static final long serialVersionUID = -8824108988711811282L;
	private String invoice_type;
    private String invoice_title;
    private String invoice_name;
    private String invoice_kind;
    /**
     * The codes listed match the values of InvoiceShop, so InvoiceShop.convert(getInvoice_shop())
     * yields the matching constant.
     */
    private String invoice_shop;     //发票品类0:非发票商品1:本商店  2:混合  3:追加

    public String getInvoice_shop() {
		return invoice_shop;
	}

	public void setInvoice_shop(String invoice_shop) {
		this.invoice_shop = invoice_shop;
	}

	public String getInvoice_kind(){
        return invoice_kind;
    }

    public void setInvoice_kind(String invoice_kind){
        this.invoice_kind = invoice_kind;
    }

    public String getInvoice_name(){
        return invoice_name;
    }

    public void setInvoice_name(String invoice_name){
        this.invoice_name = invoice_name;
    }

    public String getInvoice_title(){
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title){
        this.invoice_title = invoice_title;
    }

    public String getInvoice_type(){
        return invoice_type;
    }

    public void setInvoice_type(String invoice_type){
        this.invoice_type = invoice_type;
    }

    @Override
    public String toString() {
        // Null fields appear as the text null in the result.
        return "invoice_type = " + invoice_type + ", invoice_title = " + invoice_title + ", invoice_name = " + invoice_name
                + ", invoice_kind = " + invoice_kind + ", invoice_shop = " + invoice_shop;
    }

    public static enum InvoiceType implements Serializable{
        /**
         * EMPTY lets an empty string map to its own constant instead of UNDEFINED.
         */
        PERSON("2"), FIRM("3"), EMPTY(""), UNDEFINED("-1");

		private static final long serialVersionUID = -609010859985038849L;
		private String val;

        private InvoiceType(String val) {
            this.val = val;
        }

        /**
         * Worked cases: convert("3") returns FIRM and convert("") returns EMPTY. convert("9") and
         * convert(null) both return UNDEFINED, because equals on a non-null code is false for
         * null.
         */
        public static InvoiceType convert(String val) {
            for (InvoiceType t : InvoiceType.values()) {
                if (t.getVal().equals(val))
                    return t;
            }

            return UNDEFINED;
        }

        public String getVal() {
            return val;
        }

    }

    public static enum InvoiceKind implements Serializable{
        NONE_MIX("14"), NONE("13"), NEED("6"), ELECTRONIC("5"), PAPER("4"), VAT_0("0"), VAT_1("1"), UNDEFINED("-1");

		private static final long serialVersionUID = 635305523296724639L;
		private String val;

        private InvoiceKind(String val) {
            this.val = val;
        }

        /**
         * Unlike InvoiceType there is no empty-code constant, so convert("") returns UNDEFINED,
         * while convert("5") returns ELECTRONIC.
         */
        public static InvoiceKind convert(String val) {
            for (InvoiceKind k : InvoiceKind.values()) {
                if (k.getVal().equals(val))
                    return k;
            }

            return UNDEFINED;
        }

        public String getVal() {
            return val;
        }

    }

    public static enum InvoiceShop {
    	NONSHOP("0"), SHOP("1"), MIX("2"), APPEND("3"), UNDEFINED("-1");

        private static final long serialVersionUID = -8248288235661716487L;
        private String val;

        private InvoiceShop(String val) {
            this.val = val;
        }

        /**
         * Same lookup as the other enums: convert("2") returns MIX, while an unknown or null code
         * returns UNDEFINED.
         */
        public static InvoiceShop convert(String val) {
            for (InvoiceShop s : InvoiceShop.values()) {
                if (s.getVal().equals(val))
                    return s;
            }

            return UNDEFINED;
        }

        public String getVal() {
            return val;
        }
    }
}
