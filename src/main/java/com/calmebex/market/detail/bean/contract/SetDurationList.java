/*
 * Groups the rent options for one plan duration: an int duration and a list of RentList rows,
 * parceled as the int and then the typed list. Packages holds a list of these, so unparceling a
 * Packages rebuilds this level and then each RentList in turn.
 */
package com.calmebex.market.detail.bean.contract;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SetDurationList implements Parcelable {
    private int set_duration; // 套餐时长

    public ArrayList<RentList> getRent_list() {
        return rent_list;
    }

    public void setRent_list(ArrayList<RentList> rent_list) {
        this.rent_list = rent_list;
    }

    /**
     * Starts empty so the getter on a new instance returns non-null; the setter and the Parcel
     * constructor replace it, possibly with null.
     */
    private ArrayList<RentList> rent_list = new ArrayList<RentList>();

    public int getSet_duration() {
        return set_duration;
    }

    public void setSet_duration(int set_duration) {
        this.set_duration = set_duration;
    }

    public SetDurationList() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.set_duration);
        // Writes the count and then each row; SetDurationList(Parcel) must read the int before the
        // list.
        dest.writeTypedList(this.rent_list);
    }

    protected SetDurationList(Parcel in) {
        this.set_duration = in.readInt();
        this.rent_list = in.createTypedArrayList(RentList.CREATOR);
    }

    public static final Creator<SetDurationList> CREATOR = new SetDurationListCreator();
}
