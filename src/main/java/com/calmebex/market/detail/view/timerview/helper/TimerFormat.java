/*
 * Holds a duration in seconds split into days, hours within the day, minutes and seconds, plus the
 * whole number of hours, and carries that split through a Parcel. Apart from the Parcel
 * constructor, splitTime is the only code that writes these fields. CountdownTimer calls it each
 * time the remaining time changes.
 */
package com.calmebex.market.detail.view.timerview.helper;

import android.os.Parcel;
import android.os.Parcelable;

public class TimerFormat implements Parcelable {
    public static final Parcelable.Creator<TimerFormat> CREATOR = new TimerFormatCreator();
    private int day = 0;
    private int hour = 0;
    private int minutes = 0;
    private int seconds = 0;
    private int totalHours = 0;

    private void setDay(int day) {
        this.day = day;
    }

    private void setHour(int hour) {
        this.hour = hour;
    }

    private void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    private void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    // Splits a duration in seconds into days, hours, minutes and seconds
    public void splitTime(double time) {
        // Casts cut off toward zero. For 90061 this gives totalHours 25 and day 1, which leaves
        // 3661; that gives hour 1, which leaves 61; that gives minutes 1 and seconds 1. A negative
        // time of -5 gives seconds -5 and zero in every other field.
        this.totalHours = (int) (time / 3600.0d);
        setDay((int) (time / 86400.0d));
        double temp = time - (86400 * getDay());
        setHour((int) (temp / 3600.0d));
        double temp2 = temp - (getHour() * 3600);
        setMinutes((int) (temp2 / 60.0d));
        setSeconds((int) (temp2 % 60.0d));
    }

    public int getDay() {
        return this.day;
    }

    public int getHour() {
        return this.hour;
    }

    public int getTotalHours() {
        return this.totalHours;
    }

    public int getMinutes() {
        return this.minutes;
    }

    public int getSeconds() {
        return this.seconds;
    }

    public TimerFormat() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; totalHours is not in the Parcel, so
     * a restored instance reports 0 until splitTime runs.
     */
    protected TimerFormat(Parcel in) {
        this.day = in.readInt();
        this.hour = in.readInt();
        this.minutes = in.readInt();
        this.seconds = in.readInt();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // The Parcel holds only plain ints, with no file descriptors, so no content flags are set.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.day);
        dest.writeInt(this.hour);
        dest.writeInt(this.minutes);
        dest.writeInt(this.seconds);
    }
}
