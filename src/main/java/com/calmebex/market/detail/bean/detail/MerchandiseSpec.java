/*
 * Holds one raw spec row of a goods item and carries it between Android components as a
 * Parcelable. A row has an id, a name, prices as strings, color, size, picture, item number, kind
 * and stock. MerchandiseItem groups these rows by color, with sizes under each color, when it
 * builds its spec tree.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品详情中的规格属性实体
 * 
 */
public class MerchandiseSpec implements Parcelable {

    /**
     * The value that becomes MerchandiseDetail's sm_seqSpec when this row is chosen in the spec
     * dialog.
     */
    private String sm_seq = "";// 规格ID

    private String it_name = "";// 商品名称
    private String it_mprice = "0";// 参考价

    private String sm_price = "0";// 售价

    /**
     * MerchandiseItem groups rows with equal color strings under one header, and the size becomes
     * the label of the row's own node.
     */
    private String color = "";//颜色
    private String it_size = "";//尺寸

    /**
     * Becomes the picture of this row's node and, for a color's first row, the picture of the
     * color header too.
     */
    private String it_color_pic = "";// 规格图片
    private String itno = "";// 商品编号

    private int kind; // 组合商品种类

    /**
     * Copied into the row's node and, once the row is chosen, into MerchandiseDetail by
     * applySelectedItem.
     */
    private int it_saleqty = 0; // 商品库存

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSm_seq() {
        return sm_seq;
    }

    public void setSm_seq(String sm_seq) {
        this.sm_seq = sm_seq;
    }

    public String getIt_name() {
        return it_name;
    }

    public void setIt_name(String it_name) {
        this.it_name = it_name;
    }

    public String getIt_mprice() {
        return it_mprice;
    }

    public void setIt_mprice(String it_mprice) {
        this.it_mprice = it_mprice;
    }

    public String getSm_price() {
        return sm_price;
    }

    public void setSm_price(String sm_price) {
        this.sm_price = sm_price;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIt_size() {
        return it_size;
    }

    public void setIt_size(String it_size) {
        this.it_size = it_size;
    }

    public String getIt_color_pic() {
        return it_color_pic;
    }

    public void setIt_color_pic(String it_color_pic) {
        this.it_color_pic = it_color_pic;
    }

    public String getItno() {
        return itno;
    }

    public void setItno(String itno) {
        this.itno = itno;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }


    public int getIt_saleqty() {
        return it_saleqty;
    }

    public void setIt_saleqty(int it_saleqty) {
        this.it_saleqty = it_saleqty;
    }

    public MerchandiseSpec(){

    }

    /**
     * Reads fields in the order writeToParcel writes them; a null string written there reads back
     * as null, replacing the empty initializer.
     */
    MerchandiseSpec(Parcel in) {
        this.sm_seq = in.readString();
        this.it_name = in.readString();
        this.it_mprice = in.readString();
        this.sm_price = in.readString();
        this.color = in.readString();
        this.it_size = in.readString();
        this.it_color_pic = in.readString();
        this.itno = in.readString();
        this.kind = in.readInt();
        this.it_saleqty = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sm_seq);
        dest.writeString(this.it_name);
        dest.writeString(this.it_mprice);
        dest.writeString(this.sm_price);
        dest.writeString(this.color);
        dest.writeString(this.it_size);
        dest.writeString(this.it_color_pic);
        dest.writeString(this.itno);
        dest.writeInt(this.kind);
        dest.writeInt(this.it_saleqty);
    }

    /**
     * Lets the Android framework rebuild rows, or arrays of rows, from a parcel.
     */
    public static final Parcelable.Creator<MerchandiseSpec> CREATOR = new Parcelable.Creator<MerchandiseSpec>() {
        @Override
        public MerchandiseSpec createFromParcel(Parcel source) {
            return new MerchandiseSpec(source);
        }

        @Override
        public MerchandiseSpec[] newArray(int size) {
            return new MerchandiseSpec[size];
        }
    };
}
