package com.calmebex.market.detail.bean.coupon;

public class CouponCardData {
    private MerCoupon merCoupon;
    private String merchandiseId;
    private int saleType;
    private String shopId;

    public MerCoupon getMerCoupon() {
        return merCoupon;
    }

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public int getSaleType() {
        return saleType;
    }

    public String getShopId() {
        return shopId;
    }

    public void setMerCoupon(MerCoupon p0) {
        this.merCoupon = p0;
    }

    public void setMerchandiseId(String p0) {
        this.merchandiseId = p0;
    }

    public void setSaleType(int p0) {
        this.saleType = p0;
    }

    public void setShopId(String p0) {
        this.shopId = p0;
    }

}
