package com.calmebex.market.detail.bean.comment;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

public class MerCommentList implements Parcelable {
    private String comment;
    private ArrayList comment_small_img;
    private int star;
    private String user;

    public String getComment() {
        return comment;
    }

    public ArrayList getComment_small_img() {
        return comment_small_img;
    }

    public int getStar() {
        return star;
    }

    public String getUser() {
        return user;
    }

    public MerCommentList() {
    }

    protected MerCommentList(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<MerCommentList> CREATOR = new Creator<MerCommentList>() {
        @Override
        public MerCommentList createFromParcel(Parcel source) {
            return new MerCommentList(source);
        }

        @Override
        public MerCommentList[] newArray(int size) {
            return new MerCommentList[size];
        }
    };
    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment_small_img(ArrayList comment_small_img) {
        this.comment_small_img = comment_small_img;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setUser(String user) {
        this.user = user;
    }

}
