/*
 * A bean for one order. price and time keep the server's strings as they are, so no number or date
 * parsing happens here.
 */
package com.calmebex.moumou.http.bean;

/**
 * An order the user can send in a chat: its id, first goods image, price and time.
 */
public class MMOrder {
    private String orderId;
    /**
     * The same kind of numeric merchant id that MMNetMerchant uses, while orderId itself is a
     * string.
     */
    private long merchantId;
    private String image;
    private String price;
    private String time;
    private String goodsName;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public long getMerchantId() { return merchantId; }
    public void setMerchantId(long merchantId) { this.merchantId = merchantId; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
}
