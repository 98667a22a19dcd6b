/*
 * Holds one activity record: an id, begin and end time strings, a countdown value, a flag and a
 * price. It travels between Android components as a Parcelable: writeToParcel flattens the six
 * fields and CREATOR passes the parcel to the package-private constructor, which reads them back.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel fields are read in the same order they are written, so both methods must change together.
 */
public class Seckill implements Parcelable
{
    private int act_flag;
    /**
     * act_flag and sm_price have no initializer, so they are 0 and null until set or unparceled.
     */
    private String sm_price;
    /**
     * Starts as null, unlike the other strings, which start as "".
     */
    private String act_seq;
    private String beginDateTime = "";
    private String endDateTime = "";
    private long countdown = 0;

    public Seckill()
    {
    }

    /**
     * Package-private, so code outside this package rebuilds instances only through CREATOR. A
     * null string survives the round trip as null.
     */
    Seckill(Parcel in)
    {
        act_seq = in.readString();
        beginDateTime = in.readString();
        endDateTime = in.readString();
        countdown = in.readLong();
        act_flag = in.readInt();
        sm_price = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest,int flags)
    {
        dest.writeString(act_seq);
        dest.writeString(beginDateTime);
        dest.writeString(endDateTime);
        dest.writeLong(countdown);
        dest.writeInt(act_flag);
        dest.writeString(sm_price);
    }

    /**
     * Android finds this field by its exact name CREATOR, so it must stay public, static and
     * final.
     */
    public static final Parcelable.Creator<Seckill> CREATOR = new Parcelable.Creator<Seckill>()
    {
        public Seckill createFromParcel(Parcel in)
        {
            return new Seckill(in);
        }

        public Seckill[] newArray(int size)
        {
            return new Seckill[size];
        }
    };

    public String getAct_seq()
    {
        return act_seq;
    }

    public String getBeginDateTime()
    {
        return beginDateTime;
    }

    public String getEndDateTime()
    {
        return endDateTime;
    }

    /**
     * Returns countdown as stored; no clock is read here, so the value does not shrink by itself.
     */
    public long getResidue_time()
    {
        return countdown;
    }

    public void setAct_seq(String act_seq)
    {
        this.act_seq = act_seq;
    }

    /**
     * The date setters store null as given, replacing the "" defaults.
     */
    public void setBeginDateTime(String beginDateTime)
    {
        this.beginDateTime = beginDateTime;
    }

    /**
     * This setter feeds both getCountdown and getResidue_time, which return the same field.
     */
    public void setCountdown(long countdown)
    {
        this.countdown = countdown;
    }

    public void setEndDateTime(String endDateTime)
    {
        this.endDateTime = endDateTime;
    }
    public int getAct_flag() {
        return act_flag;
    }

    public String getSm_price() {
        return sm_price;
    }

    public void setAct_flag(int act_flag) {
        this.act_flag = act_flag;
    }

    public void setSm_price(String sm_price) {
        this.sm_price = sm_price;
    }

    public long getCountdown() {
        return countdown;
    }

}
