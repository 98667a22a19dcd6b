/*
 * Plain holder for invoice submission fields, neither a response nor Parcelable; every field is
 * public and starts null, so callers must fill in what they need.
 */
package com.calmebex.market.order.bean;

public class SubmitInvoiceData {

    /**
     * 发票收件人信息
     */
    public AddressInfo areaInfo;
    /**
     * 发票抬头
     */
    public String title;
    /**
     * 发票内容
     */
    public String content;

    /**
     * 增值税发票需求：收件人
     */
    public String name;
    /**
     * 发票类型标记
     */
    public InvoiceBean.InvoiceKind kind;
    /**
     * 发票类型
     */
    public InvoiceBean.InvoiceType type;
    /**
     * 税号
     */
    public String taxpayerId;
    /**
     *详细地址
     */
    public String address;
    /**
     * 发票单位信息
     */
    public InvoiceCompany company;

}
