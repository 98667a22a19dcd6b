/*
 * Holds one page of comment data together with a count and a button description, as plain public
 * fields with getters and setters, and lets the whole tree be written to and rebuilt from an
 * Android Parcel. The outer object writes its row count, then its button via writeParcelable, then
 * each NetDetailComment via writeTypedList; each comment in turn writes its NetDetailCommentUser.
 * Reading goes the same way down through the CREATOR objects, so every writeToParcel and its
 * Parcel constructor must agree field by field on order and type. Fields start as empty strings,
 * empty lists or fresh nested objects, but the setters and a parceled null can still leave them
 * null.
 */
package com.calmebex.market.detail.comments.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the parcelable tree; nothing here ties totalRows to list.size(), so the two can differ
 * and callers must not assume one from the other.
 */
public class NetDetailCommentList implements Parcelable {
    public int totalRows = 0;

    public int getTotalRows() {
        return this.totalRows;
    }

    public void setTotalRows(int v) {
        this.totalRows = v;
    }

    /**
     * Defaults to an empty button so a newly built object never returns null here;
     * setButton(null), or a parcel that carried a null button, still can.
     */
    public NetDetailCommentButton button = new NetDetailCommentButton();

    public NetDetailCommentButton getButton() {
        return this.button;
    }

    public void setButton(NetDetailCommentButton v) {
        this.button = v;
    }

    /**
     * Starts as an empty ArrayList, but it is replaced wholesale by setList or by the Parcel
     * constructor, so a reference kept from getList() can go stale.
     */
    public List<NetDetailComment> list = new ArrayList<NetDetailComment>();

    public List<NetDetailComment> getList() {
        return this.list;
    }

    public void setList(List<NetDetailComment> v) {
        this.list = v;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held by any field, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these three writes is the wire format: the Parcel constructor reads an int,
        // then a parcelable, then a typed list, and swapping either side misreads every later
        // value.
        dest.writeInt(this.totalRows);
        // writeParcelable stores the button's class name ahead of its fields, which is why the
        // reading side must pass a class loader able to find NetDetailCommentButton; the incoming
        // flags are not forwarded.
        dest.writeParcelable(this.button, 0);
        // writeTypedList writes the element count and then each comment's own fields without class
        // names, e.g. two comments give the int 2 followed by two comment records; a null list is
        // written as -1 and read back as null.
        dest.writeTypedList(list);
    }

    /**
     * Author details of one comment, carried as two strings with no other state.
     */
    public static class NetDetailCommentUser implements Parcelable {
        public String name = "";

        public String getName() {
            return this.name;
        }

        public void setName(String v) {
            this.name = v;
        }

        public String avatars = "";

        public String getAvatars() {
            return this.avatars;
        }

        public void setAvatars(String v) {
            this.avatars = v;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Read back in this same order by the Parcel constructor; writeString accepts null,
            // and readString then returns null.
            dest.writeString(this.name);
            dest.writeString(this.avatars);
        }

        public NetDetailCommentUser() {
        }

        protected NetDetailCommentUser(Parcel in) {
            this.name = in.readString();
            this.avatars = in.readString();
        }

        public static final Parcelable.Creator<NetDetailCommentUser> CREATOR = new Parcelable.Creator<NetDetailCommentUser>() {
            @Override
            public NetDetailCommentUser createFromParcel(Parcel source) {
                return new NetDetailCommentUser(source);
            }

            @Override
            public NetDetailCommentUser[] newArray(int size) {
                return new NetDetailCommentUser[size];
            }
        };
    }

    /**
     * One comment record with its author, text, image lists, an appended comment and several
     * counters.
     */
    public static class NetDetailComment implements Parcelable {
        public NetDetailCommentUser user = new NetDetailCommentUser();

        public NetDetailCommentUser getUser() {
            return this.user;
        }

        public void setUser(NetDetailCommentUser v) {
            this.user = v;
        }

        public String comment_id = "";

        public String getComment_id() {
            return this.comment_id;
        }

        public void setComment_id(String v) {
            this.comment_id = v;
        }

        public String time = "";

        public String getTime() {
            return this.time;
        }

        public void setTime(String v) {
            this.time = v;
        }

        /**
         * Plain int with no initializer, so it is 0 until set or read from a parcel.
         */
        public int star;

        public int getStar() {
            return this.star;
        }

        public void setStar(int v) {
            this.star = v;
        }

        public String comment = "";

        public String getComment() {
            return this.comment;
        }

        public void setComment(String v) {
            this.comment = v;
        }

        public List<String> comment_img = new ArrayList<String>();

        public List<String> getComment_img() {
            return this.comment_img;
        }

        public void setComment_img(List<String> v) {
            this.comment_img = v;
        }

        private List<String> comment_small_img = new ArrayList<String>();

        public List<String> getComment_small_img() {
            return this.comment_small_img;
        }

        public void setComment_small_img(List<String> v) {
            this.comment_small_img = v;
        }

        public String service_comment = "";

        public String getService_comment() {
            return this.service_comment;
        }

        public void setService_comment(String v) {
            this.service_comment = v;
        }

        public String append_comment = "";

        public String getAppend_comment() {
            return this.append_comment;
        }

        public void setAppend_comment(String v) {
            this.append_comment = v;
        }

        public List<String> append_comment_img = new ArrayList<String>();

        public List<String> getAppend_comment_img() {
            return this.append_comment_img;
        }

        public void setAppend_comment_img(List<String> v) {
            this.append_comment_img = v;
        }

        public List<String> append_comment_small_img = new ArrayList<String>();

        public List<String> getAppend_comment_small_img() {
            return this.append_comment_small_img;
        }

        public void setAppend_comment_small_img(List<String> v) {
            this.append_comment_small_img = v;
        }

        public String service_append_comment = "";

        public String getService_append_comment() {
            return this.service_append_comment;
        }

        public void setService_append_comment(String v) {
            this.service_append_comment = v;
        }

        public int nice_count;

        public int getNice_count() {
            return this.nice_count;
        }

        public void setNice_count(int v) {
            this.nice_count = v;
        }

        public int is_liked;

        public int getIs_liked() {
            return this.is_liked;
        }

        public void setIs_liked(int v) {
            this.is_liked = v;
        }

        public int reply_count;

        public int getReply_count() {
            return this.reply_count;
        }

        public void setReply_count(int v) {
            this.reply_count = v;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The nested user is written with its class name, so the reader resolves it through
            // NetDetailCommentUser's class loader.
            dest.writeParcelable(this.user, 0);
            dest.writeString(this.comment_id);
            dest.writeString(this.time);
            dest.writeInt(this.star);
            dest.writeString(this.comment);
            // writeStringList writes a count then each string; a null list is written as -1 and
            // createStringArrayList then gives null instead of the empty default.
            dest.writeStringList(this.comment_img);
            dest.writeStringList(this.comment_small_img);
            dest.writeString(this.service_comment);
            dest.writeString(this.append_comment);
            dest.writeStringList(this.append_comment_img);
            dest.writeStringList(this.append_comment_small_img);
            dest.writeString(this.service_append_comment);
            // The three counters close the record; a new field must be written and read at the
            // same position in both methods or all later values shift.
            dest.writeInt(this.nice_count);
            dest.writeInt(this.is_liked);
            dest.writeInt(this.reply_count);
        }

        public NetDetailComment() {
        }

        protected NetDetailComment(Parcel in) {
            // Returns null when the writer held a null user, so the empty default is not
            // guaranteed after unparceling.
            this.user = in.readParcelable(NetDetailCommentUser.class.getClassLoader());
            this.comment_id = in.readString();
            this.time = in.readString();
            this.star = in.readInt();
            this.comment = in.readString();
            // createStringArrayList builds a new ArrayList each time, replacing the empty list
            // made at construction.
            this.comment_img = in.createStringArrayList();
            this.comment_small_img = in.createStringArrayList();
            this.service_comment = in.readString();
            this.append_comment = in.readString();
            this.append_comment_img = in.createStringArrayList();
            this.append_comment_small_img = in.createStringArrayList();
            this.service_append_comment = in.readString();
            this.nice_count = in.readInt();
            this.is_liked = in.readInt();
            this.reply_count = in.readInt();
        }

        /**
         * Used by the outer Parcel constructor through createTypedArrayList, which calls
         * createFromParcel once per element without reading any class name.
         */
        public static final Parcelable.Creator<NetDetailComment> CREATOR = new Parcelable.Creator<NetDetailComment>() {
            @Override
            public NetDetailComment createFromParcel(Parcel source) {
                return new NetDetailComment(source);
            }

            @Override
            public NetDetailComment[] newArray(int size) {
                return new NetDetailComment[size];
            }
        };
    }

    /**
     * Button data carried beside the comment list, as one int and five strings.
     */
    public static class NetDetailCommentButton implements Parcelable {
        public int is_add;

        public int getIs_add() {
            return this.is_add;
        }

        public void setIs_add(int v) {
            this.is_add = v;
        }

        public String txt = "";

        public String getTxt() {
            return this.txt;
        }

        public void setTxt(String v) {
            this.txt = v;
        }

        public String order_id = "";

        public String getOrder_id() {
            return this.order_id;
        }

        public void setOrder_id(String v) {
            this.order_id = v;
        }

        public String order_detail_id = "";

        public String getOrder_detail_id() {
            return this.order_detail_id;
        }

        public String info = "";

        public String getInfo() {
            return this.info;
        }

        public void setInfo(String v) {
            this.info = v;
        }

        public void setOrder_detail_id(String v) {
            this.order_detail_id = v;
        }

        public String package_id = "";

        public String getPackage_id() {
            return this.package_id;
        }

        public void setPackage_id(String v) {
            this.package_id = v;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // info is written last even though it is declared before package_id; the Parcel
            // constructor reads it last too, so both must move together if reordered.
            dest.writeInt(this.is_add);
            dest.writeString(this.txt);
            dest.writeString(this.order_id);
            dest.writeString(this.order_detail_id);
            dest.writeString(this.package_id);
            dest.writeString(this.info);
        }

        public NetDetailCommentButton() {
        }

        /**
         * Reads the int first and then the five strings in the exact order of writeToParcel.
         */
        protected NetDetailCommentButton(Parcel in) {
            this.is_add = in.readInt();
            this.txt = in.readString();
            this.order_id = in.readString();
            this.order_detail_id = in.readString();
            this.package_id = in.readString();
            this.info = in.readString();
        }

        public static final Parcelable.Creator<NetDetailCommentButton> CREATOR = new Parcelable.Creator<NetDetailCommentButton>() {
            @Override
            public NetDetailCommentButton createFromParcel(Parcel source) {
                return new NetDetailCommentButton(source);
            }

            @Override
            public NetDetailCommentButton[] newArray(int size) {
                return new NetDetailCommentButton[size];
            }
        };
    }

    /**
     * Keeps every field at its declared default: zero rows, an empty button and an empty list.
     */
    public NetDetailCommentList() {
    }

    /**
     * Reads the three values in the same order writeToParcel wrote them.
     */
    protected NetDetailCommentList(Parcel in) {
        this.totalRows = in.readInt();
        // The class loader is needed because readParcelable looks up the class name that
        // writeParcelable stored.
        this.button = in.readParcelable(NetDetailCommentButton.class.getClassLoader());
        // Reads the count and calls NetDetailComment.CREATOR that many times; a written -1 leaves
        // list null.
        this.list = in.createTypedArrayList(NetDetailComment.CREATOR);
    }

    /**
     * Android rebuilds an instance through this CREATOR when it is read from a Bundle, Intent or
     * other Parcel.
     */
    public static final Parcelable.Creator<NetDetailCommentList> CREATOR = new Parcelable.Creator<NetDetailCommentList>() {
        @Override
        public NetDetailCommentList createFromParcel(Parcel source) {
            return new NetDetailCommentList(source);
        }

        @Override
        public NetDetailCommentList[] newArray(int size) {
            return new NetDetailCommentList[size];
        }
    };
}
