/*
 * Carries the parameters of one order submission as a mutable bean and turns them into a flat
 * key/value map. Callers fill the fields through setters, then call getKVmap, which copies every
 * scalar field and the consignee into a new HashMap keyed by each field's own name. The shopcart
 * item list stays on the object and is not part of that map. Nothing is validated: any int or
 * string, null included, is stored and later emitted as given.
 */
package com.wellavia.datamodel.valuebean.bean;

import com.calmebex.market.bean.AddressItem;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderRequestBody {
	private int action ;
	private String cityCode ;
	private String pointId ;
	private String ticket ;
	private String pcash ;
	private AddressItem consignee ;
	private int isCardUsed ;
	private String invoiceTitle ;
	private int invoiceType ;
	private int isSeperate ;
	private int use_score ;
	private int osType ;
	private int pay_code ;
	private int is_sensitive;// 是否为敏感订单 1:敏感订单 0:非敏感订单
	private String order_flag;// 订单标识
	private String orderId;
	/**
	 * Both strings start empty, so getKVmap emits an empty string rather than null for them unless
	 * a setter passes null.
	 */
	private String app_version = "";// 应用版本号
	private String phone_model= "";// 手机型号
	
	/**
	 * Starts as an empty list, so getShopcartItem returns non-null until setShopcartItem(null) is
	 * called; getKVmap leaves this list out.
	 */
	private ArrayList<ShopcartItem> shopcartItem = new ArrayList<ShopcartItem>() ;

	public int getAction() {
		return action;
	}
	public String getApp_version() {
		return app_version;
	}
	public String getCityCode() {
		return cityCode;
	}
	public AddressItem getConsignee() {
		return consignee;
	}
	public String getInvoiceTitle() {
		return invoiceTitle;
	}
	public int getInvoiceType() {
		return invoiceType;
	}
	public int getIsCardUsed() {
		return isCardUsed;
	}
	public int getIsSeperate() {
		return isSeperate;
	}
	public int getIs_sensitive() {
		return is_sensitive;
	}
	/**
	 * Builds a fresh map on every call, so later setter calls do not change a map already
	 * returned. Ints are autoboxed to Integer, unset strings become null values (HashMap allows
	 * them), and consignee is put as the same object reference. For example, with action 2 and
	 * cityCode unset, the map holds "action"→2 and "cityCode"→null.
	 */
	public HashMap<String, Object> getKVmap(){
		HashMap<String, Object> kvmap = new HashMap<String,Object>();
		kvmap.put("cityCode", cityCode);
		kvmap.put("action", action);
		kvmap.put("consignee", consignee);
		kvmap.put("pointId", pointId);
		kvmap.put("ticket", ticket);
		kvmap.put("pcash",pcash);
		kvmap.put("isCardUsed", isCardUsed);
		kvmap.put("invoiceType", invoiceType);
		kvmap.put("invoiceTitle", invoiceTitle);
		kvmap.put("isSeperate", isSeperate);
		kvmap.put("use_score", use_score);
		kvmap.put("osType",osType);
		kvmap.put("orderId", orderId);
		kvmap.put("pay_code",pay_code);
		kvmap.put("is_sensitive", is_sensitive);
		kvmap.put("order_flag", order_flag);
		kvmap.put("app_version", app_version);
		kvmap.put("phone_model", phone_model);
		return kvmap;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getOrder_flag() {
		return order_flag;
	}
	public int getOsType() {
		return osType;
	}
	public int getPay_code() {
		return pay_code;
	}
	public String getPcash() {
		return pcash;
	}
	public String getPhone_model() {
		return phone_model;
	}
	public String getPointId() {
		return pointId;
	}
	/**
	 * Returns the held list itself, so items added through it land in this request.
	 */
	public ArrayList<ShopcartItem> getShopcartItem() {
		return shopcartItem;
	}
	public String getTicket() {
		return ticket;
	}
	public int getUse_score() {
		return use_score;
	}
	public void setAction(int action) {
		this.action = action;
	}
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public void setConsignee(AddressItem consignee) {
		this.consignee = consignee;
	}
	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}
	public void setInvoiceType(int invoiceType) {
		this.invoiceType = invoiceType;
	}
	public void setIsCardUsed(int isCardUsed) {
		this.isCardUsed = isCardUsed;
	}
	public void setIsSeperate(int isSeperate) {
		this.isSeperate = isSeperate;
	}
	public void setIs_sensitive(int is_sensitive) {
		this.is_sensitive = is_sensitive;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOrder_flag(String order_flag) {
		this.order_flag = order_flag;
	}
	public void setOsType(int osType) {
		this.osType = osType;
	}
	public void setPay_code(int pay_code) {
		this.pay_code = pay_code;
	}
	public void setPcash(String pcash) {
		this.pcash = pcash;
	}
	public void setPhone_model(String phone_model) {
		this.phone_model = phone_model;
	}
	public void setPointId(String pointId) {
		this.pointId = pointId;
	}
	public void setShopcartItem(ArrayList<ShopcartItem> shopcartItem) {
		this.shopcartItem = shopcartItem;
	}
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	public void setUse_score(int use_score) {
		this.use_score = use_score;
	}
	

}
