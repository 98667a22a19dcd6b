/*
 * Parcelable holder for a campaign notice with tags, title and message, so it can pass between
 * Android components. writeToParcel and the Parcel constructor must handle the fields in the same
 * order.
 */
package com.calmebex.market.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmebex.market.common.bean.newbean.MTag;

import java.util.ArrayList;

public class ExceptionCampaignInfo implements Parcelable {

    public ArrayList<MTag> type_tags;
    public String title;
    public String msg;

    public ExceptionCampaignInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type_tags list is written as a marker and read back as null.
        dest.writeTypedList(this.type_tags);
        dest.writeString(this.title);
        dest.writeString(this.msg);
    }

    protected ExceptionCampaignInfo(Parcel in) {
        // The read order here mirrors writeToParcel; MTag.CREATOR rebuilds each tag.
        this.type_tags = in.createTypedArrayList(MTag.CREATOR);
        this.title = in.readString();
        this.msg = in.readString();
    }

    public static final Parcelable.Creator<ExceptionCampaignInfo> CREATOR = new Parcelable.Creator<ExceptionCampaignInfo>() {
        @Override
        public ExceptionCampaignInfo createFromParcel(Parcel source) {
            return new ExceptionCampaignInfo(source);
        }

        @Override
        public ExceptionCampaignInfo[] newArray(int size) {
            return new ExceptionCampaignInfo[size];
        }
    };


}
