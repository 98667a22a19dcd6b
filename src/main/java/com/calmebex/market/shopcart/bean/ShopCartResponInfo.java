/*
 * Holds the cart server's answer as one bean. ShopcartModel keeps it as its held answer, copies
 * count, is_seperate and is_overseas into its own fields, and walks package_list for goods ids.
 * Flags are ints, while amounts, descriptions and prices are strings kept as sent; nothing here
 * converts them. The goods sit in a tree: package_list, then ListItem, then ShopCartCampItem, then
 * ShopcartItem. An empty or missing package_list after a query or change is what makes observers
 * see UPDATE_CLEAR.
 */
package com.calmebex.market.shopcart.bean;

import java.util.List;

import java.util.ArrayList;

public class ShopCartResponInfo {
    /** Most rows one order may hold (error 3006 tells the user). */
    private int max_select;
    /** The cart total, for tracking. */
    private String total_price;

    /** The extended warranties offered for the cart rows, by rowid. */
    private java.util.HashMap<String, ArrayList<ExtendedWarrantyList>> extended_warranty_list;

    /** Answer of an order rebuy: its code (0, 1: the goods are in the cart) and message. */
    private int returnCode;
    private String message;

    /**
     * Copied into ShopcartModel.count on each successful answer, so getCount there still holds the
     * value after this bean is replaced.
     */
    private int count;
    /**
     * Kept as an int, not as SeperatePaymentType; SeperatePaymentType.from maps it and treats any
     * value but 1 as not split. It is also copied into ShopcartModel.isSeperate.
     */
    private int is_seperate;
    private AmountInfo amount;
    /**
     * Uses the nested Announcement type below, which is Serializable while this outer bean is not.
     */
    private ShopCartResponInfo.Announcement cart_announcement;
    /**
     * Errors attached to the answer's rows, kept apart from the request's error code that the
     * model holds.
     */
    private List<ErrorListItem> error_list;
    private String freight_free_info;
    private int is_freight_free;
    /**
     * Copied into ShopcartModel.is_overseas, which replaces that field's start value of -1.
     */
    private int is_overseas;
    private int is_pop;
    /**
     * Top of the goods tree. Null and empty are both allowed, and for query and modify answers
     * both count as an empty cart.
     */
    private List<PackageListItem> package_list;
    /**
     * One of several dialog and description texts that the server fills in; the class stores them
     * and builds none of them.
     */
    private String pop_desc_part_buy;
    private PopInfo pop_info;
    private String pop_up;
    private int skip_type;
    private String total_price_info;
    private String unable_buy_pop_desc;
    private String unable_buy_pop_desc_other;
    /**
     * A list of plain strings kept as sent, unlike the bean lists above.
     */
    private ArrayList<String> unable_buy_product_list;
    private String vvip_desc;
    private String vvip_total_price_desc;

    public AmountInfo getAmount() {
        return amount;
    }

    public ShopCartResponInfo.Announcement getCart_announcement() {
        return cart_announcement;
    }

    public List<ErrorListItem> getError_list() {
        return error_list;
    }

    public String getFreight_free_info() {
        return freight_free_info;
    }

    public int getIs_freight_free() {
        return is_freight_free;
    }

    public int getIs_overseas() {
        return is_overseas;
    }

    public int getIs_pop() {
        return is_pop;
    }

    public List<PackageListItem> getPackage_list() {
        return package_list;
    }

    public String getPop_desc_part_buy() {
        return pop_desc_part_buy;
    }

    public PopInfo getPop_info() {
        return pop_info;
    }

    public String getPop_up() {
        return pop_up;
    }

    public int getSkip_type() {
        return skip_type;
    }

    public String getTotal_price_info() {
        return total_price_info;
    }

    public String getUnable_buy_pop_desc() {
        return unable_buy_pop_desc;
    }

    public String getUnable_buy_pop_desc_other() {
        return unable_buy_pop_desc_other;
    }

    public ArrayList<String> getUnable_buy_product_list() {
        return unable_buy_product_list;
    }

    public String getVvip_desc() {
        return vvip_desc;
    }

    public String getVvip_total_price_desc() {
        return vvip_total_price_desc;
    }

    public int getCount() {
        return count;
    }

    public int getIs_seperate() {
        return is_seperate;
    }

    /** The cart's announcement line: its text, the link's name and its URL. */
    public static class Announcement implements java.io.Serializable {
        /**
         * Announcement text; the link's name and URL are held separately, so the text can stand
         * without a link.
         */
        private String content;
        private String urlName;
        private String url;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrlName() {
            return urlName;
        }

        public void setUrlName(String urlName) {
            this.urlName = urlName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
    public void setCount(int count) {
        this.count = count;
    }

    public void setIs_seperate(int is_seperate) {
        this.is_seperate = is_seperate;
    }

    public void setAmount(AmountInfo amount) {
        this.amount = amount;
    }

    public void setCart_announcement(ShopCartResponInfo.Announcement cart_announcement) {
        this.cart_announcement = cart_announcement;
    }

    public void setError_list(List<ErrorListItem> error_list) {
        this.error_list = error_list;
    }

    public void setFreight_free_info(String freight_free_info) {
        this.freight_free_info = freight_free_info;
    }

    public void setIs_freight_free(int is_freight_free) {
        this.is_freight_free = is_freight_free;
    }

    public void setIs_overseas(int is_overseas) {
        this.is_overseas = is_overseas;
    }

    public void setIs_pop(int is_pop) {
        this.is_pop = is_pop;
    }

    public void setPackage_list(List<PackageListItem> package_list) {
        this.package_list = package_list;
    }

    public void setPop_desc_part_buy(String pop_desc_part_buy) {
        this.pop_desc_part_buy = pop_desc_part_buy;
    }

    public void setPop_info(PopInfo pop_info) {
        this.pop_info = pop_info;
    }

    public void setPop_up(String pop_up) {
        this.pop_up = pop_up;
    }

    public void setSkip_type(int skip_type) {
        this.skip_type = skip_type;
    }

    public void setTotal_price_info(String total_price_info) {
        this.total_price_info = total_price_info;
    }

    public void setUnable_buy_pop_desc(String unable_buy_pop_desc) {
        this.unable_buy_pop_desc = unable_buy_pop_desc;
    }

    public void setUnable_buy_pop_desc_other(String unable_buy_pop_desc_other) {
        this.unable_buy_pop_desc_other = unable_buy_pop_desc_other;
    }

    public void setUnable_buy_product_list(ArrayList<String> unable_buy_product_list) {
        this.unable_buy_product_list = unable_buy_product_list;
    }

    public void setVvip_desc(String vvip_desc) {
        this.vvip_desc = vvip_desc;
    }

    public void setVvip_total_price_desc(String vvip_total_price_desc) {
        this.vvip_total_price_desc = vvip_total_price_desc;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the map itself, so changes made through it alter this bean.
     */
    public java.util.HashMap<String, ArrayList<ExtendedWarrantyList>> getExtended_warranty_list() {
        return extended_warranty_list;
    }

    public void setExtended_warranty_list(java.util.HashMap<String, ArrayList<ExtendedWarrantyList>> extended_warranty_list) {
        this.extended_warranty_list = extended_warranty_list;
    }

    public int getMax_select() {
        return max_select;
    }

    public void setMax_select(int max_select) {
        this.max_select = max_select;
    }

    public String getTotal_price() {
        return total_price;
    }

    /**
     * Kept as a string, the same as the server sends it; it is not parsed into a number here.
     */
    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

}
