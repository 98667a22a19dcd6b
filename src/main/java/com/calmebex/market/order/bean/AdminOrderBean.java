/*
 * Holds the data of one order request as a mutable, serializable bean: each private field is read
 * and written only through its own getter and setter, with no checks, conversions or links between
 * fields. It points to the package list, the consignee, the identity card details and a list of
 * Amount.VoucherDiscount entries. The setters store the given objects directly, so the caller and
 * this bean share those objects after a set. No call order is enforced: an unset String or object
 * reads as null, and an unset number reads as zero.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes every non-transient field below, so each referenced object must itself
 * be serializable when an instance is serialized, or a NotSerializableException is thrown.
 */
public class AdminOrderBean implements Serializable {
    /**
     * Fixed serial version; changing it makes earlier serialized instances fail to deserialize
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = 304661924245832287L;
    /**
     * Kept as an int rather than a boolean, so any integer is accepted, and it reads 0 until the
     * setter is called.
     */
    private int isShowPickinglistPrice;

    public int getIsShowPickinglistPrice() {
        return isShowPickinglistPrice;
    }

    public void setIsShowPickinglistPrice(int isShowPickinglistPrice) {
        this.isShowPickinglistPrice = isShowPickinglistPrice;
    }

    public String getOgno() {
        return ogno;
    }

    public void setOgno(String ogno) {
        this.ogno = ogno;
    }

    public String getOgseq() {
        return ogseq;
    }

    public void setOgseq(String ogseq) {
        this.ogseq = ogseq;
    }

    /**
     * ogno and ogseq pass in and out unchanged; this class neither parses them nor relates one to
     * the other.
     */
    private String ogno;
    private String ogseq;
    private String shop_point;

    public String getShop_point() {
		return shop_point;
	}

	public void setShop_point(String shop_point) {
		this.shop_point = shop_point;
	}

	/**
     * 校验码
     */
    private String verification_code;
    /**
     * VVIP密码
     */
    private String vvip_pwd;

    public String getVerification_code() {
        return verification_code;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }

    public String getVvip_pwd() {
        return vvip_pwd;
    }

    public void setVvip_pwd(String vvip_pwd) {
        this.vvip_pwd = vvip_pwd;
    }

    private String card_number;

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    /**
     * 商品包裹
     */
    private ArrayList<AdminOrderPackage> packages;

    /**
     * 收货信息
     */
    private Consignee consignee;

    /**
     * The invoice strings here and invoiceType further down are independent fields, and nothing in
     * this class keeps them consistent with one another.
     */
    private String invoiceTitle;

    private String invoiceKind;

    private String invoiceContent;
    private String group_id;

    /**
     * An int with no range check; a new instance reports 0 until set.
     */
    private int osType;
    private String orderId;
    /**
     * 城市代号
     */
    private String cityCode;
    /**
     * 付款方式
     */
    private int payCode;
    /**
     * Stored as any int; this class gives no meaning to particular values.
     */
    private int action;
    /**
     * 存储优惠券对象 : 数组
     */
    private ArrayList<Amount.VoucherDiscount> vouchers;

    private String password;
    /**
     * 是否使用卡支付
     */
    private int isCardUsed;
    /**
     * A String separate from the int isCardUsed; setting one leaves the other unchanged.
     */
    private String cardUsed;
    /**
     * 是否敏感地区
     */
    private int isSensitive;

    /**
     * 发票类型
     */
    private String invoiceType;
    /**
     * 分单组信号
     */
    private int isSeperate;
    /**
     * 是否海淘业务（1：是）
     */
    private int isOverseas;
    /**
     * 使用积分数
     */
    private int usingScore;
    /**
     * 当前版本号
     */
    private String app_version;
    /**
     * 手机型号
     */
    private String phone_model;

    /**
     * 是否需要预约
     */
    private int preSaleType;

    /**
     * 预约手机号
     */
    private String preSalePhone;

    /**
     * 身份证信息
     */
    private SubmitOrderResponseInfo.IdentityCardInfo identityCardInfo;

    /**
     * 订单来源
     */
    private String fromType;

    public String getFromType() {
        return fromType;
    }
    public void setFromType(String fromType) {
        this.fromType = fromType;
    }
    public String getInvoiceTitle() {
        return invoiceTitle;
    }
    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }
    public String getInvoiceKind() {
        return invoiceKind;
    }
    public void setInvoiceKind(String invoiceKind) {
        this.invoiceKind = invoiceKind;
    }
    public String getInvoiceContent() {
        return invoiceContent;
    }
    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }
    public String getCityCode() {
        return cityCode;
    }
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
    public int getAction() {
        return action;
    }
    public void setAction(int action) {
        this.action = action;
    }
    public Consignee getConsignee() {
        return consignee;
    }
    public void setConsignee(Consignee consignee) {
        // Keeps the caller's Consignee object itself, so later changes to it show through this
        // bean.
        this.consignee = consignee;
    }


    public SubmitOrderResponseInfo.IdentityCardInfo getIdentityCardInfo() {
        return identityCardInfo;
    }

    public void setIdentityCardInfo(SubmitOrderResponseInfo.IdentityCardInfo identityCardInfo) {
        this.identityCardInfo = identityCardInfo;
    }
    public ArrayList<Amount.VoucherDiscount> getVouchers() {
        return vouchers;
    }
    /**
     * Stores the caller's list, not a copy; because VoucherDiscount equality uses only type and
     * voucher_id, contains or remove on this list matches entries by that pair alone.
     */
    public void setVouchers(ArrayList<Amount.VoucherDiscount> vouchers) {
        this.vouchers = vouchers;
    }
    public int getIsCardUsed() {
        return isCardUsed;
    }
    public void setIsCardUsed(int isCardUsed) {
        this.isCardUsed = isCardUsed;
    }
    public String getInvoiceType() {
        return invoiceType;
    }
    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }
    public int getIsSeperate() {
        return isSeperate;
    }
    public void setIsSeperate(int isSeperate) {
        this.isSeperate = isSeperate;
    }

    public int getIsOverseas() {
        return isOverseas;
    }
    public void setIsOverseas(int isOverseas) {
        this.isOverseas = isOverseas;
    }
    public int getUsingScore() {
        return usingScore;
    }
    public void setUsingScore(int usingScore) {
        this.usingScore = usingScore;
    }
    public int getOsType() {
        return osType;
    }
    public void setOsType(int osType) {
        this.osType = osType;
    }
    public String getOrderId() {
        return orderId;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public int getPayCode() {
        return payCode;
    }
    public void setPayCode(int payCode) {
        this.payCode = payCode;
    }
    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public String getCardUsed() {
        return cardUsed;
    }
    public void setCardUsed(String cardUsed) {
        this.cardUsed = cardUsed;
    }
    public int getIsSensitive() {
        return isSensitive;
    }
    public void setIsSensitive(int isSensitive) {
        this.isSensitive = isSensitive;
    }
    public String getApp_version() {
        return app_version;
    }
    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }
    public String getPhone_model() {
        return phone_model;
    }
    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public int getPreSaleType() {
        return preSaleType;
    }

    public void setPreSaleType(int preSaleType) {
        this.preSaleType = preSaleType;
    }

    public String getPreSalePhone() {
        return preSalePhone;
    }

    public void setPreSalePhone(String preSalePhone) {
        this.preSalePhone = preSalePhone;
    }

    public ArrayList<AdminOrderPackage> getPackages() {
        return packages;
    }

    /**
     * Keeps the reference, so adding to the caller's list after this call also changes the bean's
     * packages; null is accepted and later returned as is.
     */
    public void setPackages(ArrayList<AdminOrderPackage> packages) {
        this.packages = packages;
    }

    /**
     * The explicit 0.0 equals the default for a double, so an instance that never calls the setter
     * reports a zero balance.
     */
    private double cash_account_balance = 0.0;
    
    public double getCash_account_balance() {
        return cash_account_balance;
    }
    public void setCash_account_balance(double cash_account_balance) {
        this.cash_account_balance = cash_account_balance;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        // Any String, including null, is stored unchanged.
        this.group_id = group_id;
    }
}
