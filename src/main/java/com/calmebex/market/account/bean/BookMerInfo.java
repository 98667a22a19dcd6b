/*
 * Describes one booked goods for the booking list: its name, picture, spec and price as text, its
 * sale type, its tags and shop, and three long times. start and end bound the sale window, and
 * time is the server's clock in the same unit. A caller can therefore place the goods before,
 * inside or after its window without the device clock.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.detail.bean.detail.Tag;

import java.util.ArrayList;

/** A booked goods: its sale window (seconds) and the server's time. */
public class BookMerInfo {
    private String sm_seq = "";
    private String sm_name = "";
    private String sm_pic = "";
    private String spec = "";
    /**
     * Price is text, so its formatting, and any empty value, come straight from the answer.
     */
    private String price = "";
    private int saleType;
    private String saleTypeName = "";
    /**
     * type_tags and shop_info have no default and stay null until set, unlike the text fields, so
     * callers must check them before use.
     */
    private ArrayList<Tag> type_tags;
    private ShopInfo shop_info;
    /**
     * All three times share one unit. For example, start 1000, end 4600 and time 2000 put the
     * server 1000 seconds into a one-hour window.
     */
    private long start;
    private long end;
    private long time;
    /**
     * An int flag, 0 until set; the class gives no meaning to its values.
     */
    private int no_price;

    public String getSm_seq() { return sm_seq; }
    public void setSm_seq(String sm_seq) { this.sm_seq = sm_seq; }
    public String getSm_name() { return sm_name; }
    public void setSm_name(String sm_name) { this.sm_name = sm_name; }
    public String getSm_pic() { return sm_pic; }
    public void setSm_pic(String sm_pic) { this.sm_pic = sm_pic; }
    public String getSpec() { return spec; }
    public void setSpec(String spec) { this.spec = spec; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public int getSaleType() { return saleType; }
    public void setSaleType(int saleType) { this.saleType = saleType; }
    public String getSaleTypeName() { return saleTypeName; }
    public void setSaleTypeName(String saleTypeName) { this.saleTypeName = saleTypeName; }
    public ArrayList<Tag> getType_tags() { return type_tags; }
    public void setType_tags(ArrayList<Tag> type_tags) { this.type_tags = type_tags; }
    public ShopInfo getShop_info() { return shop_info; }
    public void setShop_info(ShopInfo shop_info) { this.shop_info = shop_info; }
    public long getStart() { return start; }
    public void setStart(long start) { this.start = start; }
    public long getEnd() { return end; }
    public void setEnd(long end) { this.end = end; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getNo_price() { return no_price; }
    public void setNo_price(int no_price) { this.no_price = no_price; }
}
