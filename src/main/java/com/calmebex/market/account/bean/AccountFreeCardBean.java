/*
 * Carries one free goods entry of a card for display: smSeq, name, picture, sale type name and a
 * delivery flag. The strings default to empty and is_delivery to 0, so an entry missing from the
 * answer reads as blank rather than null.
 */
package com.calmebex.market.account.bean;

/** The free goods a card offers on the account page. */
public class AccountFreeCardBean {
    private String smSeq = "";
    private String name = "";
    private String pic = "";
    private String saleTypeName = "";
    /**
     * An int flag, 0 until set.
     */
    private int is_delivery;

    public String getSmSeq() { return smSeq; }
    public void setSmSeq(String smSeq) { this.smSeq = smSeq; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getSaleTypeName() { return saleTypeName; }
    public void setSaleTypeName(String saleTypeName) { this.saleTypeName = saleTypeName; }
    public int getIs_delivery() { return is_delivery; }
    public void setIs_delivery(int is_delivery) { this.is_delivery = is_delivery; }
}
