/*
 * Holds one row of the coupon list: the server's coupon data behind getters and setters, plus two
 * public fields the list keeps for itself. Text fields default to empty and numbers to 0, so an
 * entry missing a key reads as blank or zero instead of null. Setters store what they are given
 * without checks.
 */
package com.calmebex.market.account.bean;

/** A coupon of the member's coupon list; isShowMsg and msgHight keep the row's detail state. */
public class CouponListBean {
    /**
     * Public and without accessors, unlike every other field; false until the row sets it.
     */
    public boolean isShowMsg;
    /**
     * 0 until the row stores a height.
     */
    public int msgHight;
    private String soonExpiredDesc = "";
    private String expires = "";
    /**
     * isNewCoupon and isSoonExpired are int flags that read 0 until set.
     */
    private int isNewCoupon;
    private int isSoonExpired;
    private String vcsStatusNo = "";
    private String voucherColor = "";
    private String vaPostalTypeName = "";
    private String vaPostalType = "";
    private String smPic = "";
    private String smName = "";
    private String giftCouponDesc = "";
    private String scope_description = "";
    private String slogan = "";
    /**
     * display_status is the only boolean taken from the answer. Its getter is isDisplay_status,
     * following the JavaBeans pattern for booleans, which tools that map by accessor names go by.
     */
    private boolean display_status;
    /**
     * value, threshold and condition are text, not numbers, so any arithmetic on them needs the
     * caller to parse them first.
     */
    private String value = "";
    private String limit_platform = "";
    private String limit_user = "";
    private String condition = "";
    private String threshold = "";
    /**
     * suitUrl and merchat_h5url are plain strings that are empty until set, so an empty check is
     * what tells a missing address.
     */
    private String suitUrl = "";
    /**
     * suitableRange is an int code, 0 until set; the class gives no meaning to its values.
     */
    private int suitableRange;
    private String vcsSn = "";
    private String merchat_h5url = "";
    private String vaSeq = "";
    private String discount_desc = "";
    /**
     * vtypeId is the only numeric id here; vcsSn and vaSeq are strings.
     */
    private int vtypeId;
    /**
     * cates and brandIds are single strings, not lists, so any splitting into separate ids is left
     * to the caller.
     */
    private String cates = "";
    private String brandIds = "";

    public String getSoonExpiredDesc() { return soonExpiredDesc; }
    public void setSoonExpiredDesc(String soonExpiredDesc) { this.soonExpiredDesc = soonExpiredDesc; }
    public String getExpires() { return expires; }
    public void setExpires(String expires) { this.expires = expires; }
    public int getIsNewCoupon() { return isNewCoupon; }
    public void setIsNewCoupon(int isNewCoupon) { this.isNewCoupon = isNewCoupon; }
    public int getIsSoonExpired() { return isSoonExpired; }
    public void setIsSoonExpired(int isSoonExpired) { this.isSoonExpired = isSoonExpired; }
    public String getVcsStatusNo() { return vcsStatusNo; }
    public void setVcsStatusNo(String vcsStatusNo) { this.vcsStatusNo = vcsStatusNo; }
    public String getVoucherColor() { return voucherColor; }
    public void setVoucherColor(String voucherColor) { this.voucherColor = voucherColor; }
    public String getVaPostalTypeName() { return vaPostalTypeName; }
    public void setVaPostalTypeName(String vaPostalTypeName) { this.vaPostalTypeName = vaPostalTypeName; }
    public String getVaPostalType() { return vaPostalType; }
    public void setVaPostalType(String vaPostalType) { this.vaPostalType = vaPostalType; }
    public String getSmPic() { return smPic; }
    public void setSmPic(String smPic) { this.smPic = smPic; }
    public String getSmName() { return smName; }
    public void setSmName(String smName) { this.smName = smName; }
    public String getGiftCouponDesc() { return giftCouponDesc; }
    public void setGiftCouponDesc(String giftCouponDesc) { this.giftCouponDesc = giftCouponDesc; }
    public String getScope_description() { return scope_description; }
    public void setScope_description(String scope_description) { this.scope_description = scope_description; }
    public String getSlogan() { return slogan; }
    public void setSlogan(String slogan) { this.slogan = slogan; }
    public boolean isDisplay_status() { return display_status; }
    public void setDisplay_status(boolean display_status) { this.display_status = display_status; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getLimit_platform() { return limit_platform; }
    public void setLimit_platform(String limit_platform) { this.limit_platform = limit_platform; }
    public String getLimit_user() { return limit_user; }
    public void setLimit_user(String limit_user) { this.limit_user = limit_user; }
    public String getCondition() { return condition; }
    public void setCondition(String condition) { this.condition = condition; }
    public String getThreshold() { return threshold; }
    public void setThreshold(String threshold) { this.threshold = threshold; }
    public String getSuitUrl() { return suitUrl; }
    public void setSuitUrl(String suitUrl) { this.suitUrl = suitUrl; }
    public int getSuitableRange() { return suitableRange; }
    public void setSuitableRange(int suitableRange) { this.suitableRange = suitableRange; }
    public String getVcsSn() { return vcsSn; }
    public void setVcsSn(String vcsSn) { this.vcsSn = vcsSn; }
    public String getMerchat_h5url() { return merchat_h5url; }
    public void setMerchat_h5url(String merchat_h5url) { this.merchat_h5url = merchat_h5url; }
    public String getVaSeq() { return vaSeq; }
    public void setVaSeq(String vaSeq) { this.vaSeq = vaSeq; }
    public String getDiscount_desc() { return discount_desc; }
    public void setDiscount_desc(String discount_desc) { this.discount_desc = discount_desc; }
    public int getVtypeId() { return vtypeId; }
    public void setVtypeId(int vtypeId) { this.vtypeId = vtypeId; }
    public String getCates() { return cates; }
    public void setCates(String cates) { this.cates = cates; }
    public String getBrandIds() { return brandIds; }
    public void setBrandIds(String brandIds) { this.brandIds = brandIds; }
}
