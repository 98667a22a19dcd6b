/*
 * Base class for one list row: it wraps an ItemModel, gives the row's view type, and leaves
 * building the view to createView in each subclass. It also carries per-row edit mode, selection
 * and a set of EditInfo values. Static density and screen width are read on first use and then
 * shared by every holder for dp-to-pixel work.
 */
package com.calmebex.market.common;

import android.content.Context;
import android.view.View;

import com.calmebex.market.application.FNApplication;
import com.calmebex.market.shopcart.bean.EditInfo;
import com.calmebex.market.utils.Utils;

import java.util.HashSet;
import java.util.Set;

public abstract class ItemHolder<T extends ItemModel> {

    /**
     * Marks the static density and screen width as not yet read.
     */
    public static final int NO_VALUE = -1;

    protected boolean editable = false;
    protected boolean selected = false;

    protected Set<EditInfo> editInfos = new HashSet<>();

    /**
     * Static, so the first holder to need them reads them once for all holders.
     */
    static float density = NO_VALUE;
    static int screenWidth = NO_VALUE;

    public Context context;

    private T holder;

    public ItemHolder(Context context, T holder) {
        setHolder(holder);
        setContext(context);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setHolder(T holder) {
        this.holder = holder;
    }

    public T getHolder() {
        return holder;
    }

    /**
     * 获得ItemHolder中ItemModel的Key
     *
     * @return key - key
     */
    public String getKey() {
        // Returns null by default, and ItemList only checks keys for duplicates when they are not
        // null, so holders that do not override this can be added more than once.
        return null;
    }

    public int getViewType() {
        ItemModel item = getHolder();
        // A holder with no model reports view type 0.
        if (item == null)
            return 0;

        return getHolder().getType();
    }

    /**
     * create view for holder
     * 子类必须要重写此方法，来实现列表项的构造
     *
     * @param convertView the view to recycle or null
     * @param position    position of items in the list
     * @return a view
     */
    public abstract View createView(View convertView, int position, Context context);

    /**
     * Convert dp to px
     *
     * @param dp value in dp
     * @return dp value in px
     */
    public static int dpToPx(int dp) {
        if (density == NO_VALUE) {
            density = Utils.getDensity(FNApplication.getContext());
        }

        // The product is truncated, not rounded: 3 dp at density 1.5 gives 4 px from 4.5.
        return (int) (dp * density);
    }

    protected int getScreenWidth() {
        if (screenWidth == NO_VALUE) {
            screenWidth = Utils.getDisplayWidth(FNApplication.getContext());
        }

        return screenWidth;
    }

    public void setEditMode(boolean editable) {
        this.editable = editable;
    }

    public Set<EditInfo> getEditInfos() {
        return editInfos;
    }

    public void setEditInfos(Set<EditInfo> editInfos) {
        // Replaces the set reference itself; later changes through either reference affect the
        // same set.
        this.editInfos = editInfos;
    }

    public void setSelected(boolean isSelected){
        selected = isSelected;
    }

    public boolean isSelected(){
        return selected;
    }
}
