/*
 * Holds the parameters of one payment request or response as plain strings, plus the integer risk
 * flag is_safe. The only constructor takes no arguments, so every value arrives through setters;
 * the strings stay null and is_safe stays 0 until set. No method checks, combines or formats the
 * values, and each getter returns exactly what its setter stored.
 */
package com.wellavia.datamodel.valuebean.bean;

public class PaymentDataInfo {
	/**
	 * msg, paydata and is_safe match PayData's fields by name and type, so values can be moved
	 * between the two beans one field at a time.
	 */
	private String msg;
	private String paydata;
	private String orderId;
	private String timestamp;
	private String partnerid;
	private String token;
	private String noncestr;
	private String prepayid;
	private String sign;
	private String signMethod;
	private String signature;
	private String txnSubType;
	private String txnType;
	
	/**
	 * package is a reserved word in Java and cannot name a field, so the value lives in mPackage
	 * while getPackage and setPackage expose it as the bean property package.
	 */
	private String mPackage;
	private int is_safe;// 订单风险 1:敏感订单 0:非敏感订单
	private String tn;//应答信息
	private String certId;
	
	private String bizType;
	private String encoding;
	private String accessType ;
	private String version ;
	private String merId ;
	private String respCode ;
	private String txnTime ;

	public PaymentDataInfo() {
		super();
	}
	public String getAccessType() {
		return accessType;
	}
	public String getBizType() {
		return bizType;
	}
	public String getCertId() {
		return certId;
	}
	public String getEncoding() {
		return encoding;
	}
	/**
	 * Returns 0 for an object whose flag was never set; setIs_safe stores any int without checking
	 * it against the 1 and 0 described on the field.
	 */
	public int getIs_safe() {
		return is_safe;
	}
	public String getMerId() {
		return merId;
	}
	public String getMsg() {
		return msg;
	}
	public String getNoncestr() {
		return noncestr;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getPackage() {
		return mPackage;
	}
	public String getPartnerid() {
		return partnerid;
	}
	public String getPaydata() {
		return paydata;
	}
	public String getPrepayid() {
		return prepayid;
	}
	public String getRespCode() {
		return respCode;
	}
	public String getSign() {
		return sign;
	}
	public String getSignMethod() {
		return signMethod;
	}
	public String getSignature() {
		return signature;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public String getTn() {
		return tn;
	}
	public String getToken() {
		return token;
	}
	public String getTxnSubType() {
		return txnSubType;
	}
	
	public String getTxnTime() {
		return txnTime;
	}
	public String getTxnType() {
		return txnType;
	}
	public String getVersion() {
		return version;
	}
	public void setAccessType(String accessType) {
		this.accessType = accessType;
	}
	public void setBizType(String bizType) {
		this.bizType = bizType;
	}
	public void setCertId(String certId) {
		this.certId = certId;
	}
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
	public void setIs_safe(int is_safe) {
		this.is_safe = is_safe;
	}
	public void setMerId(String merId) {
		this.merId = merId;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	/**
	 * Unlike the other setters, this one assigns without this, because its parameter name differs
	 * from the field name.
	 */
	public void setPackage(String packageValue) {
		mPackage = packageValue;
	}
	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}
	public void setPaydata(String paydata) {
		this.paydata = paydata;
	}
	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public void setSignMethod(String signMethod) {
		this.signMethod = signMethod;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public void setTn(String tn) {
		this.tn = tn;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setTxnSubType(String txnSubType) {
		this.txnSubType = txnSubType;
	}
	public void setTxnTime(String txnTime) {
		this.txnTime = txnTime;
	}
	public void setTxnType(String txnType) {
		this.txnType = txnType;
	}
	public void setVersion(String version) {
		this.version = version;
	}

}
