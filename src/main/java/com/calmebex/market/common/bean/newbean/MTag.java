/*
 * Describes one display tag: its label text, font, background and border colours, a form code, and
 * two links used by particular forms. It can travel by Java serialization or as an Android
 * Parcelable, where writeToParcel and the Parcel constructor must handle the seven fields in the
 * same order. setName, setColor and both background setters turn null into an empty string, so
 * those fields keep their empty-string defaults.
 */
package com.calmebex.market.common.bean.newbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MTag implements Serializable, Parcelable {
        //标记选项的名称
        private String name = "";
        //字体颜色
        private String color = "";
        //背景颜色
        private String bgcolor = "";
        //边框颜色
        private String bordercolor = "";
        //类型：0普通标 1优惠券 2自定义 -1不显示
        private int form = 1;

        //优惠券的链接 ,点击优惠券标签时采用(form = 1 时使用)
        private String rlink = "";

        public String getRlink() {
                return rlink;
        }

        public void setRlink(String rlink) {
                this.rlink = rlink;
        }

        public String getBiglink() {
                return biglink;
        }

        public void setBiglink(String biglink) {
                this.biglink = biglink;
        }

        //跳转大图的链接，(form = 2 时使用)
        private String biglink = "";


        public String getName() {
                return name;
        }

        public void setName(String name) {
                if (name == null) {
                        name = "";
                }
                this.name = name;
        }

        public String getColor() {
                return color;
        }

        public void setColor(String color) {
                if (color == null) {
                        color = "";
                }
                this.color = color;
        }

        public String getBgColor() {
                return bgcolor;
        }

        public void setBgColor(String bgcolor) {
                if (bgcolor == null) {
                        bgcolor = "";
                }
                this.bgcolor = bgcolor;
        }

        public int getForm() {
                return form;
        }

        public void setForm(int form) {
                this.form = form;
        }

        /**
         * Second setter for the same bgcolor field as setBgColor, with the same null-to-empty
         * rule, so either spelling can fill it.
         */
        public void setBgcolor(String s) {
                if (s == null)
                        s = "";
                bgcolor = s;
        }

        public String getBordercolor() {
                return bordercolor;
        }

        /**
         * Unlike the other colour setters, this stores null as given.
         */
        public void setBordercolor(String s) {
                bordercolor = s;
        }

        public MTag() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them (name, color, bgcolor,
         * bordercolor, form, rlink, biglink); adding or reordering a field on one side without the
         * other shifts every later value.
         */
        protected MTag(Parcel in) {
                name = in.readString();
                color = in.readString();
                bgcolor = in.readString();
                bordercolor = in.readString();
                form = in.readInt();
                rlink = in.readString();
                biglink = in.readString();
        }

        @Override
        public int describeContents() {
                // 0 means the parcel holds no special objects such as file descriptors.
                return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(color);
                dest.writeString(bgcolor);
                dest.writeString(bordercolor);
                dest.writeInt(form);
                dest.writeString(rlink);
                dest.writeString(biglink);
        }

        /**
         * The static CREATOR is what the Android framework looks up to rebuild MTag objects and
         * arrays from a Parcel.
         */
        public static final Creator<MTag> CREATOR = new Creator<MTag>() {
                @Override
                public MTag createFromParcel(Parcel in) {
                        return new MTag(in);
                }

                @Override
                public MTag[] newArray(int size) {
                        return new MTag[size];
                }
        };
}
