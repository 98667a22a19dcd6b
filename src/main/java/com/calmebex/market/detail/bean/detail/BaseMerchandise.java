/*
 * Holds the basic fields of a merchandise item and carries them through an Android Parcel: its
 * type code, sales channel and mall flag, its detail title and colour, a timestamp, and a min and
 * max price kept as text. The setters for type, channel and mall flag clamp unknown values to
 * defaults. setChannelType also rewrites the mall flag, so calling setChannelType after setIs_mall
 * overrides it. Values read back from a Parcel skip that clamping, so out-of-range codes in a
 * Parcel are kept.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品基本信息的基类
 */
public class BaseMerchandise implements Parcelable {
    /**
     * 当前时间戳
     */
    private String currentTime = "";

    /**
     * Item type codes; setItType keeps only these five values, 1 through 5.
     */
    public static final int IT_TYPE_DEFAULT = 1;
    public static final int IT_TYPE_SPEC    = 2;
    public static final int IT_TYPE_COMBO   = 3;
    public static final int IT_TYPE_1_N     = 4;
    public static final int IT_TYPE_DIY     = 5;
    /**
     * 商品类型<br>
     * IT_TYPE_DEFAULT = 1;<br>
     * IT_TYPE_SPEC    = 2;<br>
     * IT_TYPE_COMBO   = 3;<br>
     * IT_TYPE_1_N     = 4;<br>
     * IT_TYPE_DIY     = 5;
     */
    private int itType = IT_TYPE_DEFAULT;
    /**
     * Channel codes 0 through 2; setChannelType keeps only these, and CHANNEL_SHOP is the one
     * value that makes is_mall 1.
     */
    public static final int CHANNEL_CALMEBEX = 0;
    public static final int CHANNEL_SHOP   = 1;
    public static final int CHANNEL_CALMEBEX_FRESH   = 2;
    /**
     * 商品类型<br>
     * 0: 直营<br>
     * 1: 商城<br>
     * 2: 生鲜
     */
    private int channelType = CHANNEL_CALMEBEX;
    /**
     * 是否是商城商品<br>
     * 0：否<br>
     * 1:是
     */
    private int is_mall = CHANNEL_CALMEBEX;
    /**
     * 商品频道标题，图文详情用
     */
    private String channelTitle = "";
    /**
     * 商品详细图片频道文字的背景色。图文详情用
     */
    private String channelColor = "#ffffff";
    /**
     * 售卖的最小价格
     */
    private String ssm_price_min = "0";
    /**
     * 售卖的最大价格
     */
    private String ssm_price_max = "0";

    /**
     * Leaves every field at its declared default: itType 1, channelType 0, is_mall 0, both prices
     * "0", channelColor "#ffffff", and an empty title and timestamp.
     */
    public BaseMerchandise() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Values are assigned directly, so
     * the setters' normalisation is not applied here.
     */
    protected BaseMerchandise(Parcel in) {
        currentTime = in.readString();
        itType = in.readInt();
        channelType = in.readInt();
        is_mall = in.readInt();
        channelTitle = in.readString();
        channelColor = in.readString();
        ssm_price_min = in.readString();
        ssm_price_max = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor; newArray
     * returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<BaseMerchandise> CREATOR = new Parcelable.Creator<BaseMerchandise>() {
        @Override
        public BaseMerchandise createFromParcel(Parcel in) {
            return new BaseMerchandise(in);
        }

        @Override
        public BaseMerchandise[] newArray(int size) {
            return new BaseMerchandise[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, since no field is a file descriptor.
        return 0;
    }

    public String getChannelColor() {
        return channelColor;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public int getIs_mall() {
        return is_mall;
    }

    public int getItType() {
        return itType;
    }

    public String getSsm_price_max() {
        return ssm_price_max;
    }

    public String getSsm_price_min() {
        return ssm_price_min;
    }

    /**
     * True only for exactly 1. The setters keep is_mall at 0 or 1, but a value read from a Parcel
     * is not clamped, so 2 from a Parcel gives false.
     */
    public boolean isMall() {
        return is_mall == 1;
    }

    /**
     * Stored as given, with no check that the text is a colour.
     */
    public void setChannelColor(String channelColor) {
        this.channelColor = channelColor;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public void setChannelType(int channelType) {
        // Unknown channel values fall back to CHANNEL_CALMEBEX, e.g. 7 becomes 0.
        switch (channelType) {
            case CHANNEL_CALMEBEX:
            case CHANNEL_SHOP:
            case CHANNEL_CALMEBEX_FRESH:
                this.channelType = channelType;
                break;
            default:
                this.channelType = CHANNEL_CALMEBEX;
                break;
        }
        // Keeps is_mall in step with the channel: only CHANNEL_SHOP yields 1.
        setIs_mall(this.channelType == CHANNEL_SHOP ? 1 : 0);
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Does not touch channelType, so setIs_mall(1) after setChannelType(CHANNEL_CALMEBEX) leaves
     * channelType 0 and is_mall 1.
     */
    public void setIs_mall(int is_mall) {
        // Anything but 1 becomes 0, e.g. 2 becomes 0.
        this.is_mall = (is_mall == 1) ? 1 : 0;
    }

    public void setItType(int itType) {
        // Values outside 1 to 5 fall back to IT_TYPE_DEFAULT.
        switch (itType) {
            // For example, 3 stays 3, while 0 or 6 becomes 1.
            case IT_TYPE_DEFAULT:
            case IT_TYPE_SPEC:
            case IT_TYPE_COMBO:
            case IT_TYPE_1_N:
            case IT_TYPE_DIY:
                this.itType = itType;
                break;
            default:
                this.itType = IT_TYPE_DEFAULT;
                break;
        }
    }

    /**
     * Prices are kept as text and never parsed, so nothing relates the max to the min.
     */
    public void setSsm_price_max(String ssm_price_max) {
        this.ssm_price_max = ssm_price_max;
    }

    public void setSsm_price_min(String ssm_price_min) {
        this.ssm_price_min = ssm_price_min;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor.
        dest.writeString(currentTime);
        dest.writeInt(itType);
        dest.writeInt(channelType);
        dest.writeInt(is_mall);
        dest.writeString(channelTitle);
        dest.writeString(channelColor);
        // Min goes before max, and the constructor reads them in that same order, so swapping one
        // side alone would swap the two prices.
        dest.writeString(ssm_price_min);
        dest.writeString(ssm_price_max);
    }

}
