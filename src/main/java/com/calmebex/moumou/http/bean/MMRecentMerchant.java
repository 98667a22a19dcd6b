/*
 * Holds one recent-merchant conversation entry: the merchant's identity, status, logo and link,
 * whether a complaint is still unfinished along with its group id, the unread message count, and
 * the last message with its time. It implements Parcelable so an instance can travel inside an
 * Intent or Bundle. writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order. The public
 * no-argument constructor leaves every field at its Java default: null strings, zero numbers and
 * false.
 */
package com.calmebex.moumou.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MMRecentMerchant implements Parcelable {
    private String merchantID;
    private String merchantName;
    private int merchantStatus;
    private String merchantLogo;
    private String merchantURL;
    private boolean hasUnFinishedComplaint;
    private long unFinishedComplaintGroupId;

    private int unreadMsgCount;
    private long lastMsgTime;
    private String lastMsg;

    /**
     * Empty constructor used when building an entry field by field through the setters; it is
     * separate from the Parcel constructor below.
     */
    public MMRecentMerchant() {

    }

    public String getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public int getMerchantStatus() {
        return merchantStatus;
    }

    public void setMerchantStatus(int merchantStatus) {
        this.merchantStatus = merchantStatus;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public String getMerchantURL() {
        return merchantURL;
    }

    public void setMerchantURL(String merchantURL) {
        this.merchantURL = merchantURL;
    }

    public boolean isHasUnFinishedComplaint() {
        return hasUnFinishedComplaint;
    }

    public void setHasUnFinishedComplaint(boolean hasUnFinishedComplaint) {
        this.hasUnFinishedComplaint = hasUnFinishedComplaint;
    }

    public long getUnFinishedComplaintGroupId() {
        return unFinishedComplaintGroupId;
    }

    public void setUnFinishedComplaintGroupId(long unFinishedComplaintGroupId) {
        this.unFinishedComplaintGroupId = unFinishedComplaintGroupId;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract with the Parcel constructor; a field added, removed
        // or moved must change both places the same way, or every later field is read from the
        // wrong position.
        dest.writeString(this.merchantID);
        dest.writeString(this.merchantName);
        dest.writeInt(this.merchantStatus);
        dest.writeString(this.merchantLogo);
        dest.writeString(this.merchantURL);
        // The boolean goes out as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.hasUnFinishedComplaint ? (byte) 1 : (byte) 0);
        dest.writeLong(this.unFinishedComplaintGroupId);
        dest.writeInt(this.unreadMsgCount);
        dest.writeLong(this.lastMsgTime);
        dest.writeString(this.lastMsg);
    }

    /**
     * Rebuilds an entry from a Parcel written by writeToParcel, reading each value in the same
     * sequence and with the same type.
     */
    MMRecentMerchant(Parcel in) {
        this.merchantID = in.readString();
        this.merchantName = in.readString();
        this.merchantStatus = in.readInt();
        this.merchantLogo = in.readString();
        this.merchantURL = in.readString();
        // Any nonzero byte reads back as true.
        this.hasUnFinishedComplaint = in.readByte() != 0;
        this.unFinishedComplaintGroupId = in.readLong();
        this.unreadMsgCount = in.readInt();
        this.lastMsgTime = in.readLong();
        this.lastMsg = in.readString();
    }

    /**
     * Android finds this public static field by its name CREATOR when it unparcels the object, so
     * the field must keep that name and signature.
     */
    public static final Creator<MMRecentMerchant> CREATOR = new Creator<MMRecentMerchant>() {
        @Override
        public MMRecentMerchant createFromParcel(Parcel source) {
            return new MMRecentMerchant(source);
        }

        @Override
        public MMRecentMerchant[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new MMRecentMerchant[size];
        }
    };
}
