/*
 * Models one combination of goods that can be selected, priced and checked before going to the
 * cart. Its list of MerchandiseItem entries treats the first entry specially: getBuyQtyMax starts
 * from it, getCurrBuyQty reads only it, getPriceDiscount can skip it, needSpec ignores it, and
 * select may leave it untouched. Totals and discounts are computed on each call from the selected
 * items' MerchandiseDetail prices and buy quantities. select and setQtyMax change state and then
 * notify java.util.Observable observers. A Promotion parent must be set before select runs on a
 * non-empty list.
 */
package com.calmebex.market.detail.bean.detail;

import android.content.Context;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmebex.market.utils.NumberFormatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;

public class PromotionDetail extends Observable implements Parcelable, Serializable
{
    private String name = "";
    private String combineId = "";
    private String total_price_min = "";
    private String total_price_max = "";
    private String total_it_mprice = "";
    private ArrayList<MerchandiseItem> merchandiseList = new ArrayList<MerchandiseItem>();
    /**
     * Not parceled; set through setParent and read by select for its type check.
     */
    private Promotion parent;
    private boolean isSelected = false;
    private MerchandiseItem currItem;
    /**
     * setQtyMax keeps this at least 1. It is not parceled, so an unparceled copy starts at 1.
     */
    private int qtyMax = 1;

    public PromotionDetail()
    {
    }

    /**
     * Reads the five strings and the list in writeToParcel's order. parent, isSelected, currItem
     * and qtyMax are not in the parcel, so a recreated object has a null parent, false selection,
     * no current item and qtyMax 1.
     */
    public PromotionDetail(Parcel in)
    {
        name = in.readString();
        combineId = in.readString();
        total_price_min = in.readString();
        total_price_max = in.readString();
        total_it_mprice = in.readString();
        // readArrayList replaces the initial list with a new one, loaded with MerchandiseItem's
        // class loader.
        merchandiseList = in.readArrayList(MerchandiseItem.class.getClassLoader());
    }

    /**
     * With isSpec true, at least two items must be selected: two selected gives 2 > 1 and passes,
     * one alone fails. With isSpec false, it returns true without looking at the list.
     */
    public boolean able2AddShopCart(boolean isSpec)
    {
        if (isSpec)
        {
            int selectedNum = 0;
            for (MerchandiseItem merchandiseItem : getMerchandiseList())
            {
                if (merchandiseItem.isSelected())
                {
                    selectedNum++;
                }
            }

            if (isSpec)
            {
                return selectedNum > 1;
            }
            else
            {
                return selectedNum > 0;
            }
        }
        return true;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest,int flags)
    {
        dest.writeString(name);
        dest.writeString(combineId);
        dest.writeString(total_price_min);
        dest.writeString(total_price_max);
        dest.writeString(total_it_mprice);
        dest.writeList(merchandiseList);
    }

    /**
     * min starts from the first item's it_saleqty whether or not that item is selected, and with
     * isAll true each selected item can lower it. For example, first 10, selected second 3,
     * unselected third 1 gives 3. With isAll false it returns the first item's value. An empty
     * list throws IndexOutOfBoundsException from get(0).
     */
    public int getBuyQtyMax(boolean isAll)
    {
        ArrayList<MerchandiseItem> merchandiseList = getMerchandiseList();
        int min = merchandiseList.get(0).getProductDetail().getIt_saleqty();
        if (isAll)
        {
            for (MerchandiseItem merchandiseItem : merchandiseList)
            {
                if (merchandiseItem.isSelected() && min > merchandiseItem.getProductDetail().getIt_saleqty())
                {
                    min = merchandiseItem.getProductDetail().getIt_saleqty();
                }
            }
        }
        return min;
    }

    public String getCombineId()
    {
        return combineId;
    }

    public int getCurrBuyQty()
    {
        // only the first item of the list is looked at
        Iterator<MerchandiseItem> iterator = getMerchandiseList().iterator();
        // An empty list or an unselected first item falls back to a quantity of 1.
        if (iterator.hasNext())
        {
            MerchandiseItem merchandiseItem = iterator.next();
            if (merchandiseItem.isSelected())
            {
                return merchandiseItem.getProductDetail().getBuyQty();
            }
        }
        return 1;
    }

    public MerchandiseItem getCurrItem()
    {
        return currItem;
    }

    public ArrayList<MerchandiseItem> getMerchandiseList()
    {
        return merchandiseList;
    }

    public String getName()
    {
        return name;
    }

    public Promotion getParent()
    {
        return parent;
    }

    public String getPriceDiscount(boolean isContainFirst)
    {
        ArrayList<MerchandiseItem> merchandiseList = getMerchandiseList();
        double d = 0;
        for (MerchandiseItem merchandiseItem : merchandiseList)
        {
            // The position comes from indexOf, which matches by equals.
            if (merchandiseList.indexOf(merchandiseItem) == 0 && !isContainFirst)
            {
                continue;
            }
            if (merchandiseItem.isSelected())
            {
                MerchandiseDetail detail = merchandiseItem.getProductDetail();
                d += (NumberFormatUtil.toDouble(detail.getIt_mprice())-NumberFormatUtil.toDouble(detail.getSm_price())) * detail.getBuyQty();
            }
        }
        return NumberFormatUtil.formatPrice(d);
    }

    /**
     * Same loop without the discount: sm_price × buyQty over selected items. For example, 80×2 +
     * 45×1 = 205 before formatting. The first item counts here whenever it is selected.
     */
    public String getPriceTotal()
    {
        double d = 0;
        for (MerchandiseItem merchandiseItem : getMerchandiseList())
        {
            if (merchandiseItem.isSelected())
            {
                MerchandiseDetail detail = merchandiseItem.getProductDetail();
                d += NumberFormatUtil.toDouble(detail.getSm_price()) * detail.getBuyQty();
            }
        }
        return NumberFormatUtil.formatPrice(d);
    }

    public int getQtyMax()
    {
        return qtyMax;
    }

    public String getTotal_it_mprice()
    {
        return total_it_mprice;
    }

    public String getTotal_price_max()
    {
        return total_price_max;
    }

    public String getTotal_price_min()
    {
        return total_price_min;
    }

    /**
     * An empty list counts as all selected.
     */
    public boolean isAllSelected()
    {
        for (MerchandiseItem merchandiseItem : getMerchandiseList())
        {
            if (!merchandiseItem.isSelected())
            {
                return false;
            }
        }
        return true;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    /**
     * The first item is skipped through isMain. It returns false as soon as a later selected item
     * has itType 2 and an empty getSm_seqSpec, otherwise true, including for an empty list.
     */
    public boolean needSpec()
    {
        boolean isMain = true;
        for (MerchandiseItem merchandiseItem : getMerchandiseList())
        {
            if (merchandiseItem.isSelected() && !isMain && merchandiseItem.getItType() == 2 && NumberFormatUtil.isEmpty((Object)merchandiseItem.getProductDetail().getSm_seqSpec()))
            {
                return false;
            }
            isMain = false;
        }
        return true;
    }

    /**
     * Sets the package flag and passes the same value to every item, except the first item when
     * the parent's type is 6, which keeps its own state. For the first item the parent type is
     * read, so a non-empty list with a null parent throws NullPointerException.
     */
    public void select(boolean isSelected)
    {
        this.isSelected = isSelected;
        for (MerchandiseItem merchandiseItem : merchandiseList)
        {
            if (merchandiseList.indexOf(merchandiseItem) == 0 && getParent().getType() == 6)
            {
                continue;
            }
            merchandiseItem.select(isSelected);
        }

        // Observable.notifyObservers does nothing unless setChanged was called first, and it
        // clears the flag afterwards.
        setChanged();
        notifyObservers();
    }

    public void setCombineId(String combineId)
    {
        this.combineId = combineId;
    }

    public void setCurrItem(MerchandiseItem currItem)
    {
        // An item not found in the list (by equals) is ignored, and the previous current item
        // stays.
        if (getMerchandiseList().contains(currItem))
        {
            this.currItem = currItem;
        }
    }

    public void setMerchandiseList(ArrayList<MerchandiseItem> merchandiseList)
    {
        // Copies into the existing list so references from getMerchandiseList keep pointing at the
        // live contents.
        this.merchandiseList.clear();
        this.merchandiseList.addAll(merchandiseList);
    }

    public void setName(String name)
    {
        this.name = name == null ? "" : name;
    }

    public void setParent(Promotion parent)
    {
        this.parent = parent;
    }

    public void setQtyMax(int qtyMax)
    {
        // Zero or negative becomes 1. Each item's buyQty is then lowered to the cap but never
        // raised: qtyMax 3 turns buyQty 5 into 3 and leaves 2 as 2.
        this.qtyMax = qtyMax > 0 ? qtyMax : 1;
        for (MerchandiseItem merchandiseItem : getMerchandiseList())
        {
            MerchandiseDetail detail = merchandiseItem.getProductDetail();
            detail.setBuyQty(Math.min(detail.getBuyQty(), this.qtyMax));
        }
        setChanged();
        notifyObservers();
    }

    public void setTotal_it_mprice(String total_it_mprice)
    {
        this.total_it_mprice = total_it_mprice;
    }

    public void setTotal_price_max(String total_price_max)
    {
        this.total_price_max = total_price_max;
    }

    public void setTotal_price_min(String total_price_min)
    {
        this.total_price_min = total_price_min;
    }

    public static final Parcelable.Creator<PromotionDetail> CREATOR = new Parcelable.Creator<PromotionDetail>()
    {
        public PromotionDetail createFromParcel(Parcel in)
        {
            return new PromotionDetail(in);
        }

        public PromotionDetail[] newArray(int size)
        {
            return new PromotionDetail[size];
        }
    };
    /** A package can go to the cart only when the goods and every goods of the package can be sold. */
    public boolean able2AddShopCart(Merchandise merchandise) {
        // A null product detail on the goods itself fails the check. Items whose detail is null
        // are skipped, and a null item list passes.
        if (merchandise == null || merchandise.getProductDetail() == null
                || !canCell(merchandise.getProductDetail().getSaleType())) {
            return false;
        }
        if (getMerchandiseList() != null) {
            for (MerchandiseItem item : getMerchandiseList()) {
                if (item.getProductDetail() != null && !canCell(item.getProductDetail().getSaleType())) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Whether the combination can be bought for the goods' sale type (not sold out, not yet on sale). */
    public boolean canCell(int p0) {
        return p0 != 4 && p0 != 5;
    }

    /** What a package saves: every goods of it counts (the first one too). */
    public String getSetPriceDiscount(boolean p0) {
        return getPriceDiscount(true);
    }

    /** The total of the selected goods, with the currency sign. */
    public String getPriceTotal(Context p0, boolean p1) {
        // Puts the fixed prefix character before the getPriceTotal() string, so this and
        // getSetPriceTotal return the same text.
        return "\uffe5" + getPriceTotal();
    }

    /** The total of a package, with the currency sign. */
    public String getSetPriceTotal(Context p0, boolean p1) {
        return "\uffe5" + getPriceTotal();
    }

    /**
     * Reads the same field as isSelected().
     */
    public boolean isIsSelected() {
        return isSelected;
    }

    /**
     * Changes only the package flag and leaves the items and observers alone, unlike select.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
