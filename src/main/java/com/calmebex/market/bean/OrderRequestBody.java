/*
 * Holds the fields of an order request as a mutable bean and flattens them into a string-keyed map
 * through getKVmap. Callers fill the fields with the setters, then call getKVmap to get a fresh
 * HashMap whose keys are the field names. The cart list in shopcartItem stays on the bean and is
 * reached only through its own getter, not through the map.
 */
package com.calmebex.market.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderRequestBody {

    private int action;
    private AddressItem consignee;
    private String pointId;
    private String pcash;
    private String cityCode;
    private String invoiceTitle;
    private int invoiceType;
    private int isCardUsed;
    private int isSeperate;
    /**
     * Starts as an empty list, so getShopcartItem returns a list rather than null unless
     * setShopcartItem is given null. The getter hands out this same list, so adding to it changes
     * the bean.
     */
    private ArrayList<ShopcartItem> shopcartItem = new ArrayList<ShopcartItem>();
    private int osType;
    private String orderId;
    private int pay_code;
    private int is_sensitive;
    private String order_flag;
    //ticket
    private String ticket ;
    /**
     * Both default to an empty string, so getKVmap puts "" rather than null under these keys when
     * they are never set.
     */
    private String app_version = "";
    private String phone_model = "";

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
        return this.invoiceTitle;
    }

    public int getInvoiceType() {
        return this.invoiceType;
    }

    public int getIsCardUsed() {
        return this.isCardUsed;
    }

    public int getIsSeperate() {
        return this.isSeperate;
    }

    public int getIs_sensitive() {
        return is_sensitive;
    }

    /**
     * Builds a new map on each call, so changes to the returned map do not touch the bean, and
     * later setter calls are not seen in an earlier map. Int fields are boxed to Integer, and
     * unset String and object fields go in as null values, which HashMap accepts. Every field
     * except shopcartItem is copied, each under a key spelled exactly as its field name, including
     * the underscore names such as pay_code.
     */
    public HashMap<String, Object> getKVmap() {
        HashMap<String, Object> hashmap = new HashMap<String, Object>();
        hashmap.put("cityCode", cityCode);
        hashmap.put("action", action);
        // The AddressItem goes in as the object itself, not as separate address keys.
        hashmap.put("consignee", consignee);
        hashmap.put("pointId", pointId);

        hashmap.put("ticket", ticket);
        hashmap.put("pcash", pcash);

        hashmap.put("isCardUsed", isCardUsed);
        hashmap.put("invoiceType", invoiceType);
        hashmap.put("invoiceTitle", invoiceTitle);
        hashmap.put("isSeperate", isSeperate);
        hashmap.put("osType", osType);
        hashmap.put("orderId", orderId);

        hashmap.put("pay_code", pay_code);
        hashmap.put("is_sensitive", is_sensitive);
        hashmap.put("order_flag", order_flag);
        hashmap.put("app_version", app_version);
        hashmap.put("phone_model", phone_model);

        return hashmap;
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

    public ArrayList<ShopcartItem> getShopcartItem() {
        return shopcartItem;
    }

    public String getTicket() {
        return ticket;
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

    /**
     * Replaces the list reference, so a list fetched earlier through getShopcartItem is no longer
     * tied to the bean.
     */
    public void setShopcartItem(ArrayList<ShopcartItem> shopcartItem) {
        this.shopcartItem = shopcartItem;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

}
