/*
 * Wraps a list of MerCommentList items so it can travel in a Parcel. writeToParcel writes the list
 * as a typed list, and the Parcel constructor rebuilds it with MerCommentList.CREATOR, so the two
 * must stay in step. The no-argument constructor starts with an empty list.
 */
package com.calmebex.market.detail.bean.comment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MerComment implements Parcelable {
    private ArrayList<MerCommentList> list;

    public MerComment(){
        list=new ArrayList<MerCommentList>();
    }

    public ArrayList<MerCommentList> getList() {
        return list;
    }

    /**
     * A null list is accepted here. writeTypedList then writes a null marker, and
     * createTypedArrayList reads it back as null.
     */
    public void setList(ArrayList<MerCommentList> list) {
        this.list = list;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    protected MerComment(Parcel in) {
        // This read must mirror writeToParcel in both order and element type, or the unparcelled
        // data will not match.
        this.list = in.createTypedArrayList(MerCommentList.CREATOR);
    }

    public static final Creator<MerComment> CREATOR = new Creator<MerComment>() {
        @Override
        public MerComment createFromParcel(Parcel source) {
            return new MerComment(source);
        }

        @Override
        public MerComment[] newArray(int size) {
            return new MerComment[size];
        }
    };
}
