/*
 * Holds one comment on a goods: its text, small picture urls, star count and writer. It is
 * Parcelable so it can be passed between screens. The writer's name and avatar are flattened into
 * two strings in the parcel, and a User is rebuilt from them on read.
 */
package com.calmebex.market.detail.bean.comment;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

public class MerCommentList implements Parcelable {
    /**
     * The comment text.
     */
    private String comment;
    /**
     * May be null; it is then written and read back as null.
     */
    private ArrayList<String> comment_small_img;
    /**
     * Star count of the comment; 0 when it was never set.
     */
    private int star;
    private MerCommentList.User user;

    public String getComment() {
        return comment;
    }

    public ArrayList<String> getComment_small_img() {
        return comment_small_img;
    }

    public int getStar() {
        return star;
    }

    public MerCommentList.User getUser() {
        return user;
    }

    public MerCommentList() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them; changing one side alone
     * shifts every later value.
     */
    protected MerCommentList(Parcel in) {
        comment = in.readString();
        comment_small_img = in.createStringArrayList();
        star = in.readInt();
        // A User is always created on read, even when it was null on write. In that case both of
        // its fields are null.
        user = new User();
        user.setName(in.readString());
        user.setAvatars(in.readString());
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(comment);
        // Pairs with createStringArrayList on the read side.
        dest.writeStringList(comment_small_img);
        dest.writeInt(star);
        // A null user writes two null strings so the read order still matches.
        dest.writeString(user == null ? null : user.getName());
        dest.writeString(user == null ? null : user.getAvatars());
    }

    /**
     * Parcelable needs this static field, named CREATOR, to rebuild instances.
     */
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

    public void setComment_small_img(ArrayList<String> comment_small_img) {
        this.comment_small_img = comment_small_img;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setUser(MerCommentList.User user) {
        this.user = user;
    }

    /** Who wrote the comment: name and avatar picture. */
    public static class User {
        /**
         * Name shown for the writer.
         */
        private String name;
        /**
         * The avatar value.
         */
        private String avatars;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatars() {
            return avatars;
        }

        public void setAvatars(String avatars) {
            this.avatars = avatars;
        }
    }
}
