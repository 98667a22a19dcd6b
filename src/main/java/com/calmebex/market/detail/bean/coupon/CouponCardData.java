/*
 * Holds what the coupon cards screen is opened with and passes it through a Parcel. It carries the
 * goods' coupons as a nested MerCoupon parcelable, plus the goods id, shop id and sale type. The
 * constructor that reads a Parcel and writeToParcel must keep the same field order.
 */
package com.calmebex.market.detail.bean.coupon;

import android.os.Parcel;
import android.os.Parcelable;

/** What the coupon cards screen is opened with: the goods, its shop, its sale type and its coupons. */
public class CouponCardData implements Parcelable {
    private MerCoupon merCoupon;
    private String merchandiseId;
    /**
     * An int, so it is 0 when never set.
     */
    private int saleType;
    private String shopId;

    public CouponCardData() {
    }

    /**
     * The read order is merCoupon, merchandiseId, saleType, shopId, the same order that
     * writeToParcel uses.
     */
    protected CouponCardData(Parcel in) {
        // MerCoupon's class loader is passed so the nested object can be rebuilt.
        merCoupon = in.readParcelable(MerCoupon.class.getClassLoader());
        merchandiseId = in.readString();
        saleType = in.readInt();
        shopId = in.readString();
    }

    public MerCoupon getMerCoupon() {
        return merCoupon;
    }

    public void setMerCoupon(MerCoupon merCoupon) {
        this.merCoupon = merCoupon;
    }

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes the class name before the contents, and a null merCoupon is read
        // back as null.
        dest.writeParcelable(merCoupon, flags);
        dest.writeString(merchandiseId);
        dest.writeInt(saleType);
        dest.writeString(shopId);
    }

    /**
     * Parcelable needs this static field, named CREATOR, to rebuild instances.
     */
    public static final Creator<CouponCardData> CREATOR = new Creator<CouponCardData>() {
        @Override
        public CouponCardData createFromParcel(Parcel source) {
            return new CouponCardData(source);
        }

        @Override
        public CouponCardData[] newArray(int size) {
            return new CouponCardData[size];
        }
    };
}
