/*
 * Parcelable tag of a goods detail: a background colour string, a name, an rlink string and two
 * ints, form and position. writeToParcel and the Parcel constructor move the five fields in one
 * shared order, strings and ints interleaved, so a tag can be passed between Android components.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

public class Tag implements Parcelable {
    private String bgColor;
    /**
     * form and position are plain ints, 0 by default; the shown code gives their values no
     * meaning.
     */
    private int form;
    private String name;
    private int position;
    private String rlink;

    public String getBgColor() {
        return bgColor;
    }

    public int getForm() {
        return form;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public String getRlink() {
        return rlink;
    }

    public Tag() {
    }

    /**
     * The order is bgColor, form, name, position, rlink, with strings and ints alternating;
     * reading a field at the wrong place or with the wrong type misreads every field after it.
     */
    protected Tag(Parcel in) {
        bgColor = in.readString();
        form = in.readInt();
        name = in.readString();
        position = in.readInt();
        rlink = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bgColor);
        dest.writeInt(form);
        dest.writeString(name);
        dest.writeInt(position);
        dest.writeString(rlink);
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setForm(int form) {
        this.form = form;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRlink(String rlink) {
        this.rlink = rlink;
    }

}
