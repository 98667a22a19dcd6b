/*
 * Holds one spec entry: a sequence, item number, kind, name, two price strings, label texts,
 * picture address, sale quantity and a selected flag. It can also hold a nested list of child
 * entries of the same type. It moves between Android components either as a Parcel or through Java
 * serialization. The Parcel is written and read field by field in one fixed order, and the nested
 * list goes into it as a single serialized object. getSelectedColor and getSelectedSize both
 * return labelName and choose between themselves by whether the entry has children.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchandiseSpecVO implements Parcelable, Serializable
{
    /**
     * String fields start as "" so getters return non-null before any setter runs. Every string
     * setter except setItno turns null into "".
     */
    private String sm_seq = "";
    private String itno = "";
    private int kind;
    private String name = "";
    /**
     * The "0" default lasts only until setPrice is called; setPrice(null) stores "" rather than
     * "0", and the same holds for referencePrice.
     */
    private String price = "0";
    private String referencePrice = "0";
    private String labelName = "";
    private String labeldesc = "";
    private String picURL = "";
    private int it_saleqty;
    private boolean selected = false;
    /**
     * Created once and never replaced except by unparceling. The setter refills it in place and
     * the getter returns this same live list, so edits through the getter change this object.
     */
    private ArrayList<MerchandiseSpecVO> merchandiseSpecList = new ArrayList<MerchandiseSpecVO>();

    public MerchandiseSpecVO()
    {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other shifts every later field.
     */
    MerchandiseSpecVO(Parcel in)
    {
        sm_seq = in.readString();
        itno = in.readString();
        kind = in.readInt();
        name = in.readString();
        price = in.readString();
        referencePrice = in.readString();
        labelName = in.readString();
        labeldesc = in.readString();
        picURL = in.readString();
        it_saleqty = in.readInt();
        // The boolean travels as a byte, so any nonzero value reads back as true, matching the 1
        // or 0 that writeToParcel writes.
        selected = in.readByte() != 0;
        // The list comes back as a new ArrayList from readSerializable, replacing the initial
        // empty one. The unchecked cast relies on writeToParcel having written an ArrayList.
        merchandiseSpecList = (ArrayList<MerchandiseSpecVO>)in.readSerializable();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest,int flags)
    {
        dest.writeString(sm_seq);
        dest.writeString(itno);
        dest.writeInt(kind);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(referencePrice);
        dest.writeString(labelName);
        dest.writeString(labeldesc);
        dest.writeString(picURL);
        dest.writeInt(it_saleqty);
        dest.writeByte((byte)(selected ? 1 : 0));
        // writeSerializable sends the whole child tree through Java serialization, so children are
        // not written with writeToParcel.
        dest.writeSerializable(merchandiseSpecList);
    }

    public static final Parcelable.Creator<MerchandiseSpecVO> CREATOR = new Parcelable.Creator<MerchandiseSpecVO>()
    {
        public MerchandiseSpecVO createFromParcel(Parcel in)
        {
            return new MerchandiseSpecVO(in);
        }

        public MerchandiseSpecVO[] newArray(int size)
        {
            return new MerchandiseSpecVO[size];
        }
    };

    public int getIt_saleqty()
    {
        return it_saleqty;
    }

    public void setIt_saleqty(int it_saleqty)
    {
        this.it_saleqty = it_saleqty;
    }

    public String getItno()
    {
        return itno;
    }

    public int getKind()
    {
        return kind;
    }

    public String getLabelName()
    {
        return labelName;
    }

    public String getLabeldesc()
    {
        return labeldesc;
    }

    public ArrayList<MerchandiseSpecVO> getMerchandiseSpecList()
    {
        return merchandiseSpecList;
    }

    public String getName()
    {
        return name;
    }

    public String getPicURL()
    {
        return picURL;
    }

    public String getPrice()
    {
        return price;
    }

    public String getReferencePrice()
    {
        return referencePrice;
    }

    /**
     * An entry with children counts as the color level. It returns labelName only when the entry
     * is selected and has at least one child, else "". For example, selected with two children and
     * label "Red" gives "Red", and unselected gives "".
     */
    public String getSelectedColor()
    {
        if (isSelected() && merchandiseSpecList.size() > 0)
        {
            return getLabelName();
        }
        return "";
    }

    /**
     * Mirror of getSelectedColor for leaf entries: labelName is returned only when the entry is
     * selected and has no children.
     */
    public String getSelectedSize()
    {
        if (isSelected() && merchandiseSpecList.size() == 0)
        {
            return getLabelName();
        }
        return "";
    }

    public String getSm_seq()
    {
        return sm_seq;
    }

    public boolean isSelected()
    {
        return selected;
    }

    /**
     * Unlike the other string setters, this stores null as given.
     */
    public void setItno(String itno)
    {
        this.itno = itno;
    }

    public void setKind(int kind)
    {
        this.kind = kind;
    }

    public void setLabelName(String labelName)
    {
        this.labelName = labelName == null ? "" : labelName;
    }

    public void setLabeldesc(String labeldesc)
    {
        this.labeldesc = labeldesc == null ? "" : labeldesc;
    }

    public void setMerchandiseSpecList(ArrayList<MerchandiseSpecVO> merchandiseSpecList)
    {
        // Clearing and refilling keeps the same list instance, so references obtained earlier from
        // getMerchandiseSpecList stay valid. A null argument makes addAll throw
        // NullPointerException after the list has already been cleared.
        this.merchandiseSpecList.clear();
        this.merchandiseSpecList.addAll(merchandiseSpecList);
    }

    public void setName(String name)
    {
        this.name = name == null ? "" : name;
    }

    public void setPicURL(String picURL)
    {
        this.picURL = picURL == null ? "" : picURL;
    }

    public void setPrice(String price)
    {
        this.price = price == null ? "" : price;
    }

    public void setReferencePrice(String referencePrice)
    {
        this.referencePrice = referencePrice == null ? "" : referencePrice;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public void setSm_seq(String sm_seq)
    {
        this.sm_seq = sm_seq == null ? "" : sm_seq;
    }
}
