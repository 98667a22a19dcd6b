/*
 * Holds the cart state in one shared instance and shapes the cart API request for its BaseData
 * base. A caller picks an operation through refresh with a ShopcartAction, which stores the action
 * and then delegates to BaseData.refresh. getAPIBody builds the request map from whichever action
 * was stored last, and getAPIUrl supplies a fixed endpoint. New data arrives as another
 * ShopcartList through feedData, which takes over every cart field and calls setChanged. clear
 * resets the same fields to the constructor's defaults.
 */
package com.calmebex.market.bean;

import com.calmebex.market.utils.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopcartList extends BaseData {
    /**
     * Created eagerly when the class loads and returned by oneInstance; the constructor is public,
     * so other instances can still be made and they do not share this one's state.
     */
    private static ShopcartList mInstance = new ShopcartList();
    /**
     * The action that getAPIBody sends; it starts as ACTION_QUERY, and only the three-argument
     * refresh here changes it, so it keeps the last action until that refresh runs again.
     */
    private ShopcartAction APIAction;
    private ArrayList<ShopcartError> errorList;
    private ArrayList<DSFee> fee;
    private String goods_total;
    private int isPay;
    private int isSeperate;
    private int is_sensitive;
    private String need_to_by_cart;
    private String order_flag;
    private int pay_code;
    private PointPayInfo pointPay;
    private String price_show;
    private ArrayList<ShopcartItem> shopcartList;
    private int support_pay_offline;
    private String total_weight;
    private String cart_total;
    private String cart_total_no_fee;
    private int total_items;

    /**
     * Each constant carries the int code that getAPIBody sends as action, for example
     * ACTION_DELETE sends 2. Reordering the constants leaves the codes unchanged, but editing a
     * number changes what is sent.
     */
    public enum ShopcartAction {
        ACTION_ADD(1),
        ACTION_DELETE(2),
        ACTION_MODIFY(3),
        ACTION_QUERY(4),
        ACTION_COUNT(5),
        ACTION_CLEAR(6),
        ACTION_PRE_PAY(7);
        
        public final int value;

        private ShopcartAction(int value) {
            this.value = value;
        }
    }

    /**
     * The strings start at "0.00" or "", pay_code at 14, support_pay_offline and isPay at 1, and
     * the other ints at 0, while errorList, fee and pointPay start null. clear assigns the same
     * values, so a change here must be repeated there to keep the two in step.
     */
    public ShopcartList() {
        this.APIAction = ShopcartAction.ACTION_QUERY;
        this.shopcartList = new ArrayList<>();
        this.errorList = null;
        this.fee = null;
        this.pointPay = null;
        this.cart_total_no_fee = "0.00";
        this.cart_total = "0.00";
        this.total_weight = "0.00";
        this.price_show = "0.00";
        this.need_to_by_cart = "";
        this.goods_total = "0.00";
        this.order_flag = "";
        this.pay_code = 14;
        this.support_pay_offline = 1;
        this.total_items = 0;
        this.isPay = 1;
        this.isSeperate = 0;
        this.is_sensitive = 0;
    }

    /**
     * Always returns the same eagerly built object, so every caller of oneInstance reads and
     * changes one shared cart.
     */
    public static ShopcartList oneInstance() {
        return mInstance;
    }

    @Override
    public void clear() {
        super.clear();
        if (this.shopcartList != null) {
            this.shopcartList.clear();
        }
        if (this.errorList != null) {
            this.errorList.clear();
        }
        if (this.fee != null) {
            this.fee.clear();
        }
        this.pointPay = null;
        this.cart_total_no_fee = "0.00";
        this.cart_total = "0.00";
        this.total_weight = "0.00";
        this.price_show = "0.00";
        this.need_to_by_cart = "";
        this.goods_total = "0.00";
        this.order_flag = "";
        this.pay_code = 14;
        this.support_pay_offline = 1;
        this.total_items = 0;
        this.isPay = 1;
        this.isSeperate = 0;
        this.is_sensitive = 0;
    }

    @Override
    public void feedData(BaseData baseData) {
        super.feedData(baseData);
        if (baseData instanceof ShopcartList) {
            ShopcartList list = (ShopcartList) baseData;
            setShopcartList(list.getShopcartList());
            setErrorList(list.getErrorList());
            setFee(list.getFee());
            setPointPay(list.getPointPay());
            setCart_total_no_fee(list.getCart_total_no_fee());
            setCart_total(list.getCart_total());
            setTotal_weight(list.getTotal_weight());
            setPrice_show(list.getPrice_show());
            setNeed_to_by_cart(list.getNeed_to_by_cart());
            setGoods_total(list.getGoods_total());
            setOrder_flag(list.getOrder_flag());
            setPay_code(list.getPay_code());
            setSupport_pay_offline(list.getSupport_pay_offline());
            setTotal_items(list.getTotal_items());
            setIsPay(list.getIsPay());
            setIsSeperate(list.getIsSeperate());
            setIs_sensitive(list.getIs_sensitive());
            setChanged();
        }
    }

    @Override
    public HashMap<String, Object> getAPIBody() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", this.APIAction.value);
        hashMap.put("cityCode", GlobalConfig.getmInstance().getCityCode());
        hashMap.put("track", AnalyticsTracker.buildTrack(null, "4004", null, null, "12", null));
        switch (this.APIAction) {
            case ACTION_ADD:
                hashMap.put("isGet", 1);
                break;
            default:
                break;
        }
        return hashMap;
    }

    @Override
    public String getAPIUrl() {
        return "https://sapp.shop.example/shopcart/AdminShopcart";
    }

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

    /**
     * Stores the action before delegating, so any getAPIBody call made during or after the base
     * refresh uses it. The two flags pass through unchanged, and the base result is returned.
     */
    public boolean refresh(boolean refreshFlag, boolean extraFlag, ShopcartAction shopcartAction) {
        this.APIAction = shopcartAction;
        return super.refresh(refreshFlag, extraFlag);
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

    public void setPay_code(int pay_code) {
        this.pay_code = pay_code;
    }

    public void setPointPay(PointPayInfo pointPay) {
        this.pointPay = pointPay;
    }

    public void setPrice_show(String price_show) {
        this.price_show = price_show;
    }

    /**
     * Accepts null, unlike the constructor's empty list; clear then skips the null list and leaves
     * it null.
     */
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
}
