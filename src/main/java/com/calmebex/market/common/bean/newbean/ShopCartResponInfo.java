/*
 * Carries one cart response: server totals and flags, the cart items, errors, fees, point-pay data
 * and a package list, all set through setters and read back by reference. Nothing here computes or
 * cross-checks values: cart_total, goods_total, total_items and the lists are independent, so a
 * count need not match a list size.
 */
package com.calmebex.market.common.bean.newbean;

import com.calmebex.market.bean.ShopcartError;
import com.wellavia.datamodel.valuebean.bean.PointPayInfo;
import com.calmebex.market.bean.DSFee;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response holder for cart totals and items. Amounts and weight are strings and need parsing for
 * arithmetic. serialVersionUID is fixed at 1, so retyping or removing fields breaks reading
 * earlier serialized copies while the id stays the same.
 */
public class ShopCartResponInfo implements Serializable {
    private static final long serialVersionUID = 1;
    private String cart_total;
    private String cart_total_no_fee;
    /**
     * errorList and fee have no initial value and stay null until set; check before iterating.
     */
    private ArrayList<ShopcartError> errorList;
    private ArrayList<DSFee> fee;
    private String goods_total;
    /**
     * The int flags default to 0 when unset; no setter bounds them.
     */
    private int isPay;
    private int isSeperate;
    private int is_sensitive;
    private String need_to_by_cart;
    /**
     * A String here but a long in ShopCartRequestBody; Long.parseLong on a null or non-numeric
     * value throws NumberFormatException.
     */
    private String order_flag;
    /**
     * Starts at 14, the same value ShopcartList uses, so an unset pay code reads as 14 rather than
     * 0.
     */
    private int pay_code = 14;
    /**
     * Held by reference and null until setPointPay runs.
     */
    private PointPayInfo pointPay;
    private String price_show;
    /**
     * Starts as an empty list, so a fresh object returns non-null, but setShopcartList accepts
     * null.
     */
    private ArrayList<ShopcartItem> shopcartList = new ArrayList<>();
    private int support_pay_offline;
    /**
     * The explicit 0 equals the default, and total_items is not kept in step with shopcartList, so
     * with two items in the list and total_items never set it still reads 0.
     */
    private int total_items = 0;
    private String total_weight;

    public String getCart_total() {
        return this.cart_total;
    }

    public String getCart_total_no_fee() {
        return this.cart_total_no_fee;
    }

    public ArrayList<ShopcartError> getErrorList() {
        return this.errorList;
    }

    public ArrayList<DSFee> getFee() {
        return this.fee;
    }

    public String getGoods_total() {
        return this.goods_total;
    }

    public int getIsPay() {
        return this.isPay;
    }

    public int getIsSeperate() {
        return this.isSeperate;
    }

    public int getIs_sensitive() {
        return this.is_sensitive;
    }

    public String getNeed_to_by_cart() {
        return this.need_to_by_cart;
    }

    public String getOrder_flag() {
        return this.order_flag;
    }

    public int getPay_code() {
        return this.pay_code;
    }

    public PointPayInfo getPointPay() {
        return this.pointPay;
    }

    public String getPrice_show() {
        return this.price_show;
    }

    /**
     * Returns the held list, so adding items changes this object; after setShopcartList(null) it
     * returns null.
     */
    public ArrayList<ShopcartItem> getShopcartList() {
        return this.shopcartList;
    }

    public int getSupport_pay_offline() {
        return this.support_pay_offline;
    }

    public int getTotal_items() {
        return this.total_items;
    }

    public String getTotal_weight() {
        return this.total_weight;
    }

    public void setCart_total(String cart_total) {
        this.cart_total = cart_total;
    }

    public void setCart_total_no_fee(String cart_total_no_fee) {
        this.cart_total_no_fee = cart_total_no_fee;
    }

    public void setErrorList(ArrayList<ShopcartError> errorList) {
        this.errorList = errorList;
    }

    public void setFee(ArrayList<DSFee> fee) {
        this.fee = fee;
    }

    public void setGoods_total(String goods_total) {
        this.goods_total = goods_total;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public void setIsSeperate(int isSeperate) {
        this.isSeperate = isSeperate;
    }

    public void setIs_sensitive(int is_sensitive) {
        this.is_sensitive = is_sensitive;
    }

    public void setNeed_to_by_cart(String need_to_by_cart) {
        this.need_to_by_cart = need_to_by_cart;
    }

    public void setOrder_flag(String order_flag) {
        this.order_flag = order_flag;
    }

    /**
     * Overwrites the starting 14 with any int, including 0.
     */
    public void setPay_code(int pay_code) {
        this.pay_code = pay_code;
    }

    public void setPointPay(PointPayInfo pointPay) {
        this.pointPay = pointPay;
    }

    public void setPrice_show(String price_show) {
        this.price_show = price_show;
    }

    public void setShopcartList(ArrayList<ShopcartItem> shopcartList) {
        this.shopcartList = shopcartList;
    }

    public void setSupport_pay_offline(int support_pay_offline) {
        this.support_pay_offline = support_pay_offline;
    }

    public void setTotal_items(int total_items) {
        this.total_items = total_items;
    }

    public void setTotal_weight(String total_weight) {
        this.total_weight = total_weight;
    }

    /**
     * Starts null, unlike shopcartList; each PackageListItem holds its own ShopcartItem list, and
     * nothing here relates those items to shopcartList.
     */
    private ArrayList<PackageListItem> package_list;

    public ArrayList<PackageListItem> getPackage_list() {
        return package_list;
    }

    public void setPackage_list(ArrayList<PackageListItem> package_list) {
        this.package_list = package_list;
    }
}
