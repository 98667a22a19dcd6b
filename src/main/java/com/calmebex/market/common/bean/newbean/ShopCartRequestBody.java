/*
 * Mutable, non-Serializable request bean for cart calls: callers set fields through setters, then
 * call getKVmap for a fresh map of wire names to values. The constructor seeds isGet 1, requestVer
 * 2 and type 1, and every other field starts at Java's default.
 */
package com.calmebex.market.common.bean.newbean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Request parameters for cart calls. Only getKVmap decides what is sent, so a field added here is
 * not sent until it is also put there.
 */
public class ShopCartRequestBody {
    public static final int MODIFY_CHECK = 2;
    public static final int MODIFY_QTY = 1;
    private int action;
    private String cityCode;
    private int isCardUsed;
    private int isCheck;
    private int isCouponUsed;
    private int isGet;
    private int isSeperate;
    /**
     * Reads 0 when unset and is autoboxed to a Long in getKVmap.
     */
    private long order_flag;
    private String pcash;
    private String pointId;
    private int qty;
    /**
     * Null by default, so getKVmap puts a null value, not an empty list, until setRow_list runs.
     */
    private ArrayList<ShopcartRow> row_list;
    private String rowid;
    private int requestVer;
    private ShopcartItem shopcartItem;
    private String ticket;
    private int type;

    /**
     * Fields not set here start at 0 or null, and getKVmap sends them that way.
     */
    public ShopCartRequestBody() {
        // isGet starts at 1, so a caller wanting 0 must set it explicitly.
        this.isGet = 1;
        // requestVer 2 is what getKVmap sends unless setRequestVer changes it.
        this.requestVer = 2;
        this.type = 1;
        // isCheck 0 and row_list null are the same values these fields would get by default.
        this.isCheck = 0;
        this.row_list = null;
    }

    public int getAction() {
        return this.action;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public int getIsCardUsed() {
        return this.isCardUsed;
    }

    public int getIsCheck() {
        return this.isCheck;
    }

    public int getIsCouponUsed() {
        return this.isCouponUsed;
    }

    public int getIsGet() {
        return this.isGet;
    }

    public int getIsSeperate() {
        return this.isSeperate;
    }

    /**
     * Builds a new map on every call, holding all seventeen fields under their wire names. Null
     * fields still become keys with null values, because HashMap accepts them. shopcartItem and
     * row_list are put by reference, so later changes to them show through the map.
     */
    public HashMap<String, Object> getKVmap() {
        // Trace: a fresh body with only qty set to 3 yields isGet 1, requestVer 2, type 1, qty 3,
        // action, isCouponUsed, isCardUsed, isSeperate, isCheck and order_flag 0, and cityCode,
        // rowid, pointId, ticket, pcash, shopcartItem and row_list as null values.
        HashMap<String, Object> hashMap = new HashMap<>();
        // int fields are autoboxed, so readers of the map get Integer objects, not primitives.
        hashMap.put("isGet", this.isGet);
        hashMap.put("cityCode", this.cityCode);
        hashMap.put("action", this.action);
        hashMap.put("shopcartItem", this.shopcartItem);
        hashMap.put("rowid", this.rowid);
        hashMap.put("qty", this.qty);
        hashMap.put("isCouponUsed", this.isCouponUsed);
        hashMap.put("pointId", this.pointId);
        hashMap.put("ticket", this.ticket);
        hashMap.put("pcash", this.pcash);
        hashMap.put("isCardUsed", this.isCardUsed);
        hashMap.put("isSeperate", this.isSeperate);
        hashMap.put("requestVer", this.requestVer);
        hashMap.put("type", this.type);
        hashMap.put("isCheck", this.isCheck);
        hashMap.put("row_list", this.row_list);
        // order_flag is a long here but a String in the response classes, so a value taken from a
        // response must be parsed before it is set.
        hashMap.put("order_flag", this.order_flag);
        return hashMap;
    }

    public long getOrder_flag() {
        return this.order_flag;
    }

    public String getPcash() {
        return this.pcash;
    }

    public String getPointId() {
        return this.pointId;
    }

    public int getQty() {
        return this.qty;
    }

    public int getRequestVer() {
        return this.requestVer;
    }

    /**
     * Returns the held list, not a copy.
     */
    public ArrayList<ShopcartRow> getRow_list() {
        return this.row_list;
    }

    public String getRowid() {
        return this.rowid;
    }

    public ShopcartItem getShopcartItem() {
        return this.shopcartItem;
    }

    public String getTicket() {
        return this.ticket;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Accepts any int, including values other than MODIFY_QTY (1) and MODIFY_CHECK (2); action
     * stays 0 unless set.
     */
    public void setAction(int action) {
        this.action = action;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setIsCardUsed(int isCardUsed) {
        this.isCardUsed = isCardUsed;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public void setIsCouponUsed(int isCouponUsed) {
        this.isCouponUsed = isCouponUsed;
    }

    public void setIsGet(int isGet) {
        this.isGet = isGet;
    }

    public void setIsSeperate(int isSeperate) {
        this.isSeperate = isSeperate;
    }

    public void setOrder_flag(long order_flag) {
        this.order_flag = order_flag;
    }

    public void setPcash(String pcash) {
        this.pcash = pcash;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    /**
     * No range check, so a zero or negative quantity is stored and sent as given.
     */
    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setRequestVer(int requestVer) {
        this.requestVer = requestVer;
    }

    /**
     * Stores the caller's list itself rather than a copy.
     */
    public void setRow_list(ArrayList<ShopcartRow> row_list) {
        this.row_list = row_list;
    }

    public void setRowid(String rowid) {
        this.rowid = rowid;
    }

    /**
     * Stores the caller's item itself; nothing is copied.
     */
    public void setShopcartItem(ShopcartItem shopcartItem) {
        this.shopcartItem = shopcartItem;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setType(int type) {
        this.type = type;
    }
}
