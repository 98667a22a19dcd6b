/*
 * Shared base for the cart's list rows. It holds edit mode, selection, the set of EditInfo entries
 * under edit and the Context. It gives subclasses lazily cached screen metrics, helpers that build
 * ShopcartRow lists for selection and text updates, color setters that ignore bad input, and two
 * ways to show a message. Subclasses such as CampRow override getRowType and getView and read
 * editMode while binding. The click listeners call back into the build helpers and showTipDialog.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.adapter.AdapterRow;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.bean.newbean.ShopcartRow;
import com.calmebex.market.shopcart.bean.EditInfo;
import com.calmebex.market.shopcart.bean.ShopcartItem;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseOther;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class ShopCartBaseRow extends AdapterRow {

    protected boolean editMode = false;
    protected boolean selected = false;
    /**
     * Starts as an empty set for each row. setEditInfos replaces the reference, so rows given the
     * same set see each other's changes.
     */
    protected Set<EditInfo> editInfos = new HashSet<>();
    public Context mContext;

    public ShopCartBaseRow(Context context) {
        this.mContext = context;
    }

    /**
     * The value -1 means the density has not been read yet. It is loaded once from the application
     * context and reused afterwards.
     */
    float density = -1;

    /**
     * Multiplies by the cached density and truncates toward zero. For example, a size of 10 at
     * density 2.75 gives 27.5, which becomes 27.
     */
    public int scaleByDensity(int size) {
        if (density == -1) {
            density = Utils.getDensity(FNApplication.getContext());
        }
        return (int) (size * density);
    }

    /**
     * Uses the same -1 marker as density. The width is read once per row instance, so later
     * changes in display width are not seen by this row.
     */
    int screenWidth = -1;

    protected int getScreenWidth() {
        if (screenWidth == -1) {
            screenWidth = Utils.getDisplayWidth(FNApplication.getContext());
        }
        return screenWidth;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public Set<EditInfo> getEditInfos() {
        return editInfos;
    }

    public void setEditInfos(Set<EditInfo> editInfos) {
        this.editInfos = editInfos;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // the adapter hands the cart's edit mode to its rows as their selected state
        setEditMode(selected);
    }

    public boolean isSelected() {
        return selected;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Integer codes for row kinds. getRowType returns one of these values, and fromValue maps an
     * int back to its constant.
     */
    public enum Type {
        UNKNOWN(0),// 未知
        PACKAGE(1),// 套装
        SHOPCART(2),// 购物车
        SUGGEST(3),// 推荐商品
        COMBO(4),// 组合购
        GIFT(5),// 赠品
        ACCESSORIES(6),// 配件
        ACTIVITY(7),// 活动
        CAMP(8),//营销
        SHOPCART_FIXED_COLLOCATION(9),//固定搭配
        SHOPCART_FREE_COLLOCATION(10),//自由搭配
        CART_COLLOCATION(11),//搭配购
        MULTIPLE(12),
        CARTT_SUGGEST(13),//为你推荐
        PACKAGE_FOOT(14),
        CAMP_GIFT(15),//营销--赠品
        LIST_ROW(16),
        VVIP_HEADER(17),//vvip的头部视图
        CART_FOOTER(18) ,
        CART_LINE(19),
        CART_SET(20),//  套装
        CART_CAMP(21) ,// 营销
        CART_DELIVER(22) ,// 配送方式
        LOSEEFFICE_BTN(23), //失效按钮
        REC_MER_TITLE(24), //推荐商品title
        REC_MER_DETAIL(25), //推荐商品详情
        REC_MER_MORE(26),  //推荐商品更多
        CART_EXTENDED(27);


        private final int value;

        private Type(int value) {
            this.value = value;
        }

        /**
         * Scans every constant in declaration order. Any code without a match, such as 99, gives
         * UNKNOWN rather than null.
         */
        public static Type fromValue(int value) {
            for (Type type : values()) {
                if (type.getValue() == value)
                    return type;
            }
            return UNKNOWN;
        }

        public int getValue() {
            return value;
        }

    }

    public ArrayList<ShopcartRow> buildItemRows(ShopcartItem item, boolean isSelected) {
        ArrayList<ShopcartRow> rows = new ArrayList<>();
        // A null item or a null main gives an empty list. Otherwise the main row comes first and
        // carries the product type, then the item's suggested rows.
        if (item == null || item.getMain() == null) return rows;
        ShopcartMerchandiseMain main = item.getMain();
        rows.add(new ShopcartRow(main.getRowid(), isSelected, main.getCheck_pop_info(), main.getProduct_type()));
        // Suggested entries are copied into a new list, so a null suggested list adds nothing.
        // Each suggested row carries only its row id and the shared flag, without pop info or
        // product type.
        ArrayList<ShopcartMerchandiseMain> otherItems = new ArrayList<>();
        if (item.getSuggested() != null) otherItems.addAll(item.getSuggested());
        for (int i = 0; i < otherItems.size(); i++) {
            ShopcartMerchandiseMain other = otherItems.get(i);
            rows.add(new ShopcartRow(other.getRowid(), isSelected));
        }
        return rows;
    }


    /**
     * The suggested row is added only when selecting, and it goes ahead of the main row. Selecting
     * gives [suggested, main] and deselecting gives [main] alone. A null main gives an empty list
     * even when a suggested item is passed.
     */
    public ArrayList<ShopcartRow> buildMainRows(ShopcartMerchandiseMain main, ShopcartMerchandiseMain suggestItem, boolean isSelected) {
        ArrayList<ShopcartRow> rows = new ArrayList<>();
        if (main == null) return rows;

        if (suggestItem != null && isSelected) {
            rows.add(new ShopcartRow(suggestItem.getRowid(), isSelected, suggestItem.getCheck_pop_info()));
        }

        if (main != null) {
            rows.add(new ShopcartRow(main.getRowid(), isSelected, main.getCheck_pop_info()));
        }
        return rows;
    }

    /**
     * Same ordering rule as buildMainRows, applied to an other-merchandise entry, but no check pop
     * info is carried.
     */
    public ArrayList<ShopcartRow> buildOtherRows(ShopcartMerchandiseOther other, ShopcartMerchandiseMain suggestItem, boolean isSelected) {
        ArrayList<ShopcartRow> rows = new ArrayList<>();
        if (other == null) return rows;

        if (suggestItem != null && isSelected) {
            rows.add(new ShopcartRow(suggestItem.getRowid(), isSelected));
        }

        if (other != null) {
            rows.add(new ShopcartRow(other.getRowid(), isSelected));
        }
        return rows;
    }

    /**
     * Builds a one-row list pairing main's row id with the yuyue text. A null text or a null main
     * gives an empty list.
     */
    public ArrayList<ShopcartRow> buildMainRowsWithText(ShopcartMerchandiseMain main, String yuyue) {
        ArrayList<ShopcartRow> rows = new ArrayList<>();
        if (yuyue == null || main == null) return rows;
        rows.add(new ShopcartRow(main.getRowid(), yuyue));
        return rows;
    }

    /**
     * Any exception from parsing, such as a malformed color string, is swallowed, and the text
     * keeps its current color.
     */
    public void applyTextColor(TextView textView, String colorStr) {
        try {
            textView.setTextColor(Color.parseColor(colorStr));
        } catch (Exception ex) {
        }
    }

    /**
     * Same as applyTextColor: an unparseable string leaves the background as it was.
     */
    public void applyBackgroundColor(TextView textView, String colorStr) {
        try {
            textView.setBackgroundColor(Color.parseColor(colorStr));
        } catch (Exception ex) {
        }
    }


    /** A short message for this row (a count limit reached...). */
    public void showMessage(Context context, String message) {
        com.calmebex.market.utils.ToastUtils.showShortToast(message);
    }

    /**
     * Shows a titled dialog with a single confirm button, and DismissDialogCallback receives this
     * row. The context must be able to host a dialog window. IncreaseClickListener passes the
     * row's own context here.
     */
    public void showTipDialog(Context context, String content) {
        new MaterialDialog.Builder(context)
                .title("提示")
                .content(content)
                .positiveText("确定")
                .positiveColorRes(R.color.color_blue_009688)
                .callback(new DismissDialogCallback(this))
                .show();
    }
}
