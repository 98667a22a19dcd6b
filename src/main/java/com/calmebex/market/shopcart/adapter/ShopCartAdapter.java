/*
 * Turns shopping-cart response data and recommended merchandise into the flat row list that backs
 * a list view. Callers add sections through addPackageInfo and addMerchandise, which keep an
 * ordered list of CartListItem sections (package, divider, title, merchandise grid, footer) and
 * then call rebuildRows. rebuildRows clears the RowList, expands each section into ShopCartBaseRow
 * rows in order and notifies the view. Package expansion walks package, list item, campaign item
 * and product, emitting headers, tags, campaign and gift rows, product or set rows, warranty,
 * suggestion, combo, accessory and gift rows, and separators. One rebuild pass shares three kinds
 * of state: the package-invalid flag that the divider section reads, the locate fields that record
 * the row index of a matching sm_seq, and packageItems, which findListPosition uses to map package
 * indexes to list positions. addPackageInfo clears every section, so it has to run before
 * addMerchandise.
 */
package com.calmebex.market.shopcart.adapter;

import android.content.Context;

import com.torsano.lib.core.adapter.RowAdapter;
import com.torsano.lib.core.adapter.RowList;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.shopcart.adapter.rows.CampRow;
import com.calmebex.market.shopcart.adapter.rows.CollocationRow;
import com.calmebex.market.shopcart.adapter.rows.ComboItemRow;
import com.calmebex.market.shopcart.adapter.rows.DeliverRow;
import com.calmebex.market.shopcart.adapter.rows.ExtendedWarrantyRow;
import com.calmebex.market.shopcart.adapter.rows.LineRow;
import com.calmebex.market.shopcart.adapter.rows.LoseEfficacyRow;
import com.calmebex.market.shopcart.adapter.rows.PackageRow;
import com.calmebex.market.shopcart.adapter.rows.PackageTagRow;
import com.calmebex.market.shopcart.adapter.rows.RecMerchandiseRow;
import com.calmebex.market.shopcart.adapter.rows.RecMoreRow;
import com.calmebex.market.shopcart.adapter.rows.RecTitleRow;
import com.calmebex.market.shopcart.adapter.rows.ShopCartBaseRow;
import com.calmebex.market.shopcart.adapter.rows.ShopCartBaseRow.Type;
import com.calmebex.market.shopcart.adapter.rows.ShopcartItemRow;
import com.calmebex.market.shopcart.adapter.rows.ShopcartMerchandiseRow;
import com.calmebex.market.shopcart.adapter.rows.ShopcartSetRow;
import com.calmebex.market.shopcart.adapter.rows.SuggestedItemRow;
import com.calmebex.market.shopcart.bean.CartListItem;
import com.calmebex.market.shopcart.bean.EditInfo;
import com.calmebex.market.shopcart.bean.ExtendedWarrantyLlternative;
import com.calmebex.market.shopcart.bean.ListItem;
import com.calmebex.market.shopcart.bean.PackageListItem;
import com.calmebex.market.shopcart.bean.ShopCartCampItem;
import com.calmebex.market.shopcart.bean.ShopCartResponInfo;
import com.calmebex.market.shopcart.bean.ShopcartItem;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseOther;
import com.calmebex.market.shopcart.callback.CartActionCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 购物车Adapter
 */
public class ShopCartAdapter extends RowAdapter {

    /**
     * Section tags stored in CartListItem.type and dispatched by the switch in rebuildRows; they
     * are separate from ShopCartBaseRow.Type, which classifies the rows that get produced.
     */
    public static final int TYPE_PACKAGE = 1;
    /**
     * Tag of loadingItem; its section adds a LoseEfficacyRow when the last expanded package was
     * flagged, so it only works when placed after the package section.
     */
    public static final int TYPE_CAMP_DIVIDER = 2;
    public static final int TYPE_TITLE = 3;
    public static final int TYPE_MERCHANDISE = 4;
    public static final int TYPE_FOOTER = 5;


    /**
     * Set pushed to every existing row by setEditInfos; the adapter itself only stores and returns
     * it.
     */
    private Set<EditInfo> editInfos;

    /**
     * Passed to most row constructors so rows can report user actions; the adapter checks it for
     * null only before calling showEmptyCart.
     */
    private CartActionCallback callback;

    /**
     * Single reusable divider section; its obj is a non-null marker while it sits in cartItems and
     * is set back to null when it is removed.
     */
    private CartListItem loadingItem;
    /**
     * Kept so addMerchandise can remove the previous title, merchandise and footer sections before
     * adding new ones, so repeated calls replace these sections instead of stacking them.
     */
    private CartListItem titleItem;
    private CartListItem merchandiseItem;
    private CartListItem footerItem;

    /**
     * Applied to the package rows at the end of each package expansion; setAllChecked alone does
     * not touch rows that already exist, applyCheckedToRows does.
     */
    private boolean allChecked = false;
    /**
     * Written once per package during rebuildRows, so after the loop it holds only the last
     * package's flag; the divider section reads it. A value set through the setter is replaced by
     * the next rebuild that has a package section.
     */
    private boolean packageLoseEfficacy = false;
    /**
     * The most recent LoseEfficacyRow added, remembered so the divider section can remove it when
     * the flag is false.
     */
    private LoseEfficacyRow loseEfficacyRow;
    /**
     * Target id for locate mode; it is compared with the sm_seq of collocation entries, main
     * products, cart-suggested and suggested items, combos, accessories and gifts.
     */
    private String sm_seq;
    /**
     * Row index of the last row whose item matched sm_seq during rebuildRows; later matches
     * overwrite earlier ones, and it is never reset, so it keeps its old value when nothing
     * matches.
     */
    private int position;
    /**
     * When true, rebuildRows records matching row indexes into position and, after the package
     * section, calls showEmptyCart on the callback.
     */
    private boolean locatePosition = false;


    /**
     * Filled again on every package expansion with one entry per package; if setPackageItems
     * supplies a caller's set, that same set is cleared and refilled in place.
     */
    private Set<PackageListItem> packageItems = new HashSet<>();
    /**
     * Ordered sections expanded by rebuildRows: the package at index 0, the divider at index 1
     * after addPackageInfo, then title, merchandise and footer appended by addMerchandise.
     */
    private List<CartListItem> cartItems = new ArrayList<>();

    /**
     * loadingItem starts detached with a null obj; it only enters cartItems through
     * setLoadingVisible(true).
     */
    public ShopCartAdapter(Context context, CartActionCallback callback) {
        super(context);
        this.callback = callback;
        loadingItem = new CartListItem();
        loadingItem.type = TYPE_CAMP_DIVIDER;
        loadingItem.obj = null;
    }

    public String getSm_seq() {
        return sm_seq;
    }

    public void setSm_seq(String sm_seq) {
        this.sm_seq = sm_seq;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isLocatePosition() {
        return locatePosition;
    }

    public void setLocatePosition(boolean locatePosition) {
        this.locatePosition = locatePosition;
    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    public void setPackageLoseEfficacy(boolean packageLoseEfficacy) {
        this.packageLoseEfficacy = packageLoseEfficacy;
    }

    public boolean isPackageLoseEfficacy() {
        return packageLoseEfficacy;
    }

    /**
     * The given set is used as is; the next rebuildRows with a package section clears it and fills
     * it with the new packages.
     */
    public void setPackageItems(Set<PackageListItem> packageItems) {
        this.packageItems = packageItems;
    }

    public Set<PackageListItem> getPackageItems() {
        return packageItems;
    }

    /**
     * Stores the set and hands it to every row currently in the list. Rows created by a later
     * rebuildRows do not receive it from this method, and rebuildRows never passes it to them.
     */
    public void setEditInfos(Set<EditInfo> editInfos) {
        this.editInfos = editInfos;
        // Each row is cast to ShopCartBaseRow, so any row of another class in the RowList would
        // throw ClassCastException here.
        for (int index = 0; index < getRows().getCount(); index++) {
            ((ShopCartBaseRow) getRows().getRow(index)).setEditInfos(editInfos);
        }
    }

    public Set<EditInfo> getEditInfos() {
        return editInfos;
    }

    public Context getContext() {
        return mContext;
    }

    public RowList getRows() {
        return rows;
    }

    /**
     * One view type for each ShopCartBaseRow.Type constant, so adding a constant changes the count
     * without further edits.
     */
    @Override
    protected int getRowTypeCount() {
        return ShopCartBaseRow.Type.values().length;
    }

    /**
     * Replaces all sections with one package section plus the divider and rebuilds; a null
     * response or a null package list leaves the current sections and rows untouched.
     */
    public void addPackageInfo(ShopCartResponInfo pkg) {
        if (pkg == null || pkg.getPackage_list() == null)
            return;

        // Clearing also drops any recommendation sections; their fields still point at the old
        // items, so a following addMerchandise appends fresh ones after the package and divider.
        cartItems.clear();

        CartListItem item = new CartListItem();
        item.type = TYPE_PACKAGE;
        item.obj = pkg;
        cartItems.add(item);

        if (footerItem != null)
            cartItems.remove(footerItem);

        // Inserts the divider at index 1, directly after the package item added above, so the
        // divider section runs after the package flag has been computed.
        setLoadingVisible(true);

        rebuildRows();
    }

    /**
     * Appends or replaces the title, merchandise grid and footer sections, then rebuilds; a null
     * or empty list leaves everything unchanged.
     */
    public void addMerchandise(List<Merchandise> merchandises, String title) {
        if (merchandises == null || merchandises.size() < 1)
            return;

        // remove(Object) drops the first equal element, so an older title section is taken out
        // before the new one is created.
        if (titleItem != null)
            cartItems.remove(titleItem);
        titleItem = new CartListItem();
        titleItem.type = TYPE_TITLE;
        titleItem.obj = title;

        if (merchandiseItem != null)
            cartItems.remove(merchandiseItem);
        // The title is added before the merchandise so the rebuilt rows show the heading above the
        // grid; the footer is appended last below.
        cartItems.add(titleItem);
        merchandiseItem = new CartListItem();
        merchandiseItem.type = TYPE_MERCHANDISE;
        merchandiseItem.obj = merchandises;
        cartItems.add(merchandiseItem);

        // The footer is removed and re-added so it stays the final section after the new
        // merchandise.
        if (footerItem != null)
            cartItems.remove(footerItem);
        footerItem = new CartListItem();
        footerItem.type = TYPE_FOOTER;
        cartItems.add(footerItem);

        rebuildRows();
    }

    /**
     * Shows or hides the divider section. Showing inserts at index 1, so cartItems must already
     * hold at least one item or add throws IndexOutOfBoundsException; hiding removes the first
     * occurrence and clears the marker.
     */
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            loadingItem.obj = new Object();
            cartItems.add(1, loadingItem);
        } else {
            cartItems.remove(loadingItem);
            loadingItem.obj = null;
        }
    }

    /**
     * Clears the RowList and rebuilds it from cartItems section by section, then notifies the
     * view. Row order equals cartItems order, and state written in the package section is read by
     * sections after it.
     */
    public void rebuildRows() {
        // With no sections it returns before clearing, so the existing rows stay shown and no
        // notification is sent.
        if (cartItems == null || cartItems.size() < 1)
            return;
        // Rows are rebuilt from scratch each time; row objects from an earlier pass are not
        // reused.
        getRows().clear();

        for (CartListItem item : cartItems) {

            switch (item.type) {

                case TYPE_PACKAGE: {
                    ShopCartResponInfo pkg = (ShopCartResponInfo) item.obj;
                    // A null package or a null list returns from the whole method, not just the
                    // case: rows have already been cleared, later sections are not expanded and
                    // notifyDataSetChanged is not called.
                    if (pkg == null)
                        return;
                    // Cleared here so the set holds only packages from this pass, which
                    // findListPosition relies on.
                    packageItems.clear();

                    List<PackageListItem> items = pkg.getPackage_list();
                    if (items == null)
                        return;
                    for (int index = 0; index < items.size(); index++) {

                        PackageListItem packageListItem = items.get(index);
                        // Index of the package within the response list, the key that
                        // findListPosition looks up.
                        packageListItem.posInPackage = index;


                        // 判断是否显示包裹标题 ： 0不显示
                        if (packageListItem.getInfo().getPackage_title_show() == 1) {
                            // A header row is added only when package_title_show equals 1; any
                            // other value adds no header for this package.
                            PackageRow packageRow = new PackageRow(getContext(), packageListItem.getInfo(), packageListItem.getList(), callback);
                            getRows().addRow(packageRow);
                        }

                        // The header's index when one was added; otherwise the index of the last
                        // row before this package, or -1 for a first package without a header.
                        // Example: a second package whose header follows 12 rows gets 12.
                        packageListItem.posInListView = getRows().getCount() - 1;
                        packageItems.add(packageListItem);

                        for (ListItem listItem : packageListItem.getList()) {
                            // One tag row per list item that has a non-empty tag list, placed
                            // before that item's campaign groups.
                            if (!StringHelper.getInstance().isEmpty(listItem.getPackage_info().getTag_list())) {
                                PackageTagRow packageTagRow = new PackageTagRow(getContext(), listItem.getPackage_info(), packageListItem.getInfo());
                                getRows().addRow(packageTagRow);
                            }

                            List<ShopCartCampItem> shopcartBeans = listItem.getShopcartList();
                            // A null or empty campaign list skips straight to the next list item,
                            // so no products or separators are added for it.
                            if (StringHelper.getInstance().isEmpty(shopcartBeans))
                                continue;
                            for (ShopCartCampItem shopcartBean : shopcartBeans) {
                                // A campaign header is added only for campaign info with a
                                // non-empty camp_seq; that campaign's gifts follow it directly,
                                // each built with the gift's main entry passed twice.
                                if (shopcartBean.getCamp_info() != null && !StringHelper.getInstance().isEmpty(shopcartBean.getCamp_info().getCamp_seq())) {
                                    CampRow campRow = new CampRow(getContext(), shopcartBean.getCamp_info(), callback);
                                    getRows().addRow(campRow);
                                    // 赠品
                                    if (shopcartBean.getGift_list() != null && shopcartBean.getGift_list().size() > 0) {
                                        for (ShopcartItem gift : shopcartBean.getGift_list()) {
                                            ComboItemRow comboGiftRow = new ComboItemRow(
                                                    getContext(),
                                                    gift.getMain(),
                                                    gift.getMain(),
                                                    callback, packageListItem.getInfo(),
                                                    Type.GIFT
                                            );
                                            // Only the last gift gets a top line. indexOf finds
                                            // the first equal element, so equal gifts share the
                                            // first one's position. Example: three distinct gifts
                                            // give false, false, true.
                                            if (shopcartBean.getGift_list().indexOf(gift) == shopcartBean.getGift_list().size() - 1)
                                                comboGiftRow.setTopLine(true);
                                            else
                                                comboGiftRow.setTopLine(false);
                                            getRows().addRow(comboGiftRow);
                                        }
                                    }
                                }

                                if (shopcartBean.getProduct_list() != null) {
                                    for (ShopcartItem shopcartItem : shopcartBean.getProduct_list()) {
                                        // Null products are skipped, and so are their attached
                                        // rows and their delivery separator.
                                        if (shopcartItem == null)
                                            continue;

                                        // 指定搭配商品
                                        if (shopcartItem.getFixed_collocation() != null && shopcartItem.getFixed_collocation().size() > 0) {
                                            // A fixed-collocation product becomes a set header
                                            // followed by one CollocationRow per entry; free
                                            // collocation is checked only when the fixed list is
                                            // null or empty.
                                            ShopcartSetRow merchandiseRow = new ShopcartSetRow(getContext(), shopcartItem, callback, packageListItem.getInfo(), packageListItem);
                                            getRows().addRow(merchandiseRow);
                                            for (ShopcartMerchandiseOther entity : shopcartItem.getFixed_collocation()) {
                                                CollocationRow collocationRow = new CollocationRow(getContext(), shopcartItem.getMain(), entity, callback);
                                                getRows().addRow(collocationRow);
                                                // In locate mode, a matching collocation entry
                                                // records the index of the row just added.
                                                if (locatePosition && (StringHelper.getInstance().isNotEmpty(sm_seq) && sm_seq.equals(entity.getSm_seq()))) {
                                                    position = getRows().getCount() - 1;
                                                }
                                            }
                                        }
                                        // 自由搭配商品
                                        else if (shopcartItem.getFree_collocation() != null && shopcartItem.getFree_collocation().size() > 0) {
                                            // Same layout as the fixed case, built from the
                                            // free-collocation entries.
                                            ShopcartSetRow merchandiseRow = new ShopcartSetRow(getContext(), shopcartItem, callback, packageListItem.getInfo(), packageListItem);
                                            getRows().addRow(merchandiseRow);
                                            for (ShopcartMerchandiseOther entity : shopcartItem.getFree_collocation()) {
                                                CollocationRow collocationRow = new CollocationRow(getContext(), shopcartItem.getMain(), entity, callback);
                                                getRows().addRow(collocationRow);
                                                if (locatePosition && (StringHelper.getInstance().isNotEmpty(sm_seq) && sm_seq.equals(entity.getSm_seq()))) {
                                                    position = getRows().getCount() - 1;
                                                }
                                            }
                                        }
                                        // 主商品+套餐
                                        else {
                                            // A product with no collocation becomes a single
                                            // merchandise row; the rows attached below it are
                                            // added by the blocks that follow, which run for every
                                            // product whatever branch was taken.
                                            ShopcartMerchandiseRow merchandiseRow = new ShopcartMerchandiseRow(getContext(),
                                                    Type.SHOPCART,
                                                    shopcartItem,
                                                    packageListItem,
                                                    callback);
                                            // Edit mode is on when warranty options, combos,
                                            // accessories or gifts will be attached below the row;
                                            // cart-suggested and suggested items do not count.
                                            if ((shopcartItem.getMain() != null && !StringHelper.getInstance().isEmpty(shopcartItem.getMain().getExtended_warranty_alternative())) || !StringHelper.getInstance().isEmpty(shopcartItem.getProductCombo()) || !StringHelper.getInstance().isEmpty(shopcartItem.getAccessories()) || !StringHelper.getInstance().isEmpty(shopcartItem.getGift())) {
                                                merchandiseRow.setEditMode(true);
                                            } else {
                                                merchandiseRow.setEditMode(false);
                                            }
                                            getRows().addRow(merchandiseRow);
                                            // In locate mode, a match on the main product's sm_seq
                                            // records this row's index.
                                            if (locatePosition && (StringHelper.getInstance().isNotEmpty(sm_seq) && sm_seq.equals(shopcartItem.getMain().getSm_seq()))) {
                                                position = getRows().getCount() - 1;
                                            }
                                        }

                                        // Read once for the rest of this product's attached rows;
                                        // every block below accepts a null main except where it
                                        // dereferences it behind a check.
                                        ShopcartMerchandiseMain main = shopcartItem.getMain();
                                        if (main != null && !StringHelper.getInstance().isEmpty(main.getExtended_warranty_alternative())) {
                                            // Warranty rows draw a bottom line on all but the
                                            // first option, and a top line only on the last one,
                                            // and only when no combo, accessory or gift follows.
                                            // Example: three options and nothing after give bottom
                                            // lines false, true, true and top lines false, false,
                                            // true.
                                            for (ExtendedWarrantyLlternative temp : main.getExtended_warranty_alternative()) {
                                                ExtendedWarrantyRow ewr = new ExtendedWarrantyRow(getContext(), main, temp, callback);
                                                if (main.getExtended_warranty_alternative().indexOf(temp) == 0) {
                                                    ewr.setBottomLine(false);
                                                } else {
                                                    ewr.setBottomLine(true);
                                                }
                                                if (main.getExtended_warranty_alternative().indexOf(temp) == main.getExtended_warranty_alternative().size() - 1) {
                                                    if (StringHelper.getInstance().isEmpty(shopcartItem.getProductCombo()) && StringHelper.getInstance().isEmpty(shopcartItem.getAccessories()) && StringHelper.getInstance().isEmpty(shopcartItem.getGift())) {
                                                        ewr.setTopLine(true);
                                                    } else {
                                                        ewr.setTopLine(false);
                                                    }
                                                } else {
                                                    ewr.setTopLine(false);
                                                }
                                                getRows().addRow(ewr);
                                            }
                                        }

                                        // One row per cart-suggested item, each followed by its
                                        // own warranty rows; for those, the last option always
                                        // gets a top line because nothing further is attached to a
                                        // suggested item.
                                        if (shopcartItem.getCart_suggested() != null) {
                                            for (ShopcartMerchandiseMain m : shopcartItem.getCart_suggested()) {
                                                ShopcartItemRow shopcartItemRow = new ShopcartItemRow(getContext(),
                                                        main,
                                                        m,
                                                        callback, packageListItem);
                                                getRows().addRow(shopcartItemRow);
                                                // Cart-suggested matches record this row's index;
                                                // the main passed to the row is the parent
                                                // product's, not the suggested item.
                                                if (locatePosition && (StringHelper.getInstance().isNotEmpty(sm_seq) && sm_seq.equals(m.getSm_seq()))) {
                                                    position = getRows().getCount() - 1;
                                                }
                                                if (m != null && !StringHelper.getInstance().isEmpty(m.getExtended_warranty_alternative())) {
                                                    for (ExtendedWarrantyLlternative temp : m.getExtended_warranty_alternative()) {
                                                        ExtendedWarrantyRow ewr = new ExtendedWarrantyRow(getContext(), m, temp, callback);
                                                        if (m.getExtended_warranty_alternative().indexOf(temp) == 0) {
                                                            ewr.setBottomLine(false);
                                                        } else {
                                                            ewr.setBottomLine(true);
                                                        }
                                                        if (m.getExtended_warranty_alternative().indexOf(temp) == m.getExtended_warranty_alternative().size() - 1) {
                                                            ewr.setTopLine(true);
                                                        } else {
                                                            ewr.setTopLine(false);
                                                        }
                                                        getRows().addRow(ewr);
                                                    }
                                                }
                                            }
                                        }

                                        // One row per suggested item; the loop index, not indexOf,
                                        // marks the final one with setLastSuggested, so equal
                                        // items are still told apart.
                                        if (shopcartItem.getSuggested() != null && shopcartItem.getSuggested().size() > 0) {
                                            for (int i = 0; i < shopcartItem.getSuggested().size(); i++) {
                                                SuggestedItemRow suggestedItemRow = new SuggestedItemRow(getContext(),
                                                        main,
                                                        shopcartItem.getSuggested().get(i),
                                                        callback, packageListItem);
                                                getRows().addRow(suggestedItemRow);
                                                if (locatePosition && (StringHelper.getInstance().isNotEmpty(sm_seq) && sm_seq.equals(shopcartItem.getSuggested().get(i).getSm_seq()))) {
                                                    position = getRows().getCount() - 1;
                                                }

                                                if (i == shopcartItem.getSuggested().size() - 1) {
                                                    suggestedItemRow.setLastSuggested(true);
                                                } else {
                                                    suggestedItemRow.setLastSuggested(false);
                                                }
                                            }
                                        }

                                        // Combo rows: the first has no bottom line only when a
                                        // main exists with no warranty rows above it, and the last
                                        // has a top line only when no accessory or gift follows.
                                        // Example: main without warranty, two combos, no
                                        // accessories or gifts give bottom false, true and top
                                        // false, true.
                                        if (shopcartItem.getProductCombo() != null && shopcartItem.getProductCombo().size() > 0) {
                                            for (ShopcartMerchandiseOther entity : shopcartItem.getProductCombo()) {
                                                ComboItemRow comboItemRow = new ComboItemRow(getContext(), main, entity, callback, packageListItem.getInfo(), Type.COMBO);
                                                if (shopcartItem.getProductCombo().indexOf(entity) == 0) {
                                                    // Without a main the first combo keeps its bottom
                                                    // line.
                                                    if (main == null) {
                                                        comboItemRow.setBottomLine(true);
                                                    } else {
                                                        if (StringHelper.getInstance().isEmpty(main.getExtended_warranty_alternative())) {
                                                            comboItemRow.setBottomLine(false);
                                                        } else {
                                                            comboItemRow.setBottomLine(true);
                                                        }
                                                    }
                                                } else {
                                                    comboItemRow.setBottomLine(true);
                                                }
                                                if (shopcartItem.getProductCombo().indexOf(entity) == shopcartItem.getProductCombo().size() - 1) {
                                                    if (StringHelper.getInstance().isEmpty(shopcartItem.getAccessories()) && StringHelper.getInstance().isEmpty(shopcartItem.getGift())) {
                                                        comboItemRow.setTopLine(true);
                                                    } else {
                                                        comboItemRow.setTopLine(false);
                                                    }
                                                } else {
                                                    comboItemRow.setTopLine(false);
                                                }
                                                getRows().addRow(comboItemRow);
                                                if (locatePosition && (StringHelper.getInstance().isNotEmpty(sm_seq) && sm_seq.equals(entity.getSm_seq()))) {
                                                    position = getRows().getCount() - 1;
                                                }
                                            }
                                        }
                                        // 配饰
                                        if(shopcartItem.getAccessories() != null && shopcartItem.getAccessories().size() > 0) {
                                            // Accessory rows follow the same scheme: the first
                                            // drops its bottom line only when neither warranty
                                            // rows nor combos sit above it, and the last takes the
                                            // top line only when no gift follows.
                                            for (ShopcartMerchandiseOther entity : shopcartItem.getAccessories()) {
                                                ComboItemRow comboItemRow = new ComboItemRow(getContext(), main, entity, callback, packageListItem.getInfo(), Type.ACCESSORIES);
                                                // 第一行
                                                if (shopcartItem.getAccessories().indexOf(entity) == 0) {
                                                    if (main == null) {
                                                        comboItemRow.setBottomLine(true);
                                                    } else {
                                                        // Both the main's warranty options and the product's
                                                        // combos count as rows above the first accessory.
                                                        if (StringHelper.getInstance().isEmpty(main.getExtended_warranty_alternative()) && StringHelper.getInstance().isEmpty(shopcartItem.getProductCombo())) {
                                                            comboItemRow.setBottomLine(false);
                                                        } else {
                                                            comboItemRow.setBottomLine(true);
                                                        }
                                                    }
                                                } else {
                                                    comboItemRow.setBottomLine(true);
                                                }

                                                if (shopcartItem.getAccessories().indexOf(entity) == shopcartItem.getAccessories().size() - 1) {
                                                    if (StringHelper.getInstance().isEmpty(shopcartItem.getGift())) {
                                                        // With no gifts after it, the last accessory closes
                                                        // the group with a top line.
                                                        comboItemRow.setTopLine(true);
                                                    } else {
                                                        comboItemRow.setTopLine(false);
                                                    }

                                                } else {
                                                    comboItemRow.setTopLine(false);
                                                }
                                                getRows().addRow(comboItemRow);

                                                if (locatePosition && (StringHelper.getInstance().isNotEmpty(sm_seq) && sm_seq.equals(entity.getSm_seq()))) {
                                                    position = getRows().getCount() - 1;
                                                }
                                            }
                                        }
                                        // 赠品
                                        if(shopcartItem.getGift() != null && shopcartItem.getGift().size() > 0) {
                                            // Gift rows end the attached group: the first drops
                                            // its bottom line only when no warranty, combo or
                                            // accessory row is above, and the last always gets the
                                            // top line.
                                            for (ShopcartMerchandiseOther entity : shopcartItem.getGift()) {
                                                ComboItemRow comboItemRow = new ComboItemRow(getContext(), main, entity, callback, packageListItem.getInfo(), Type.GIFT);
                                                // 第一行
                                                if (shopcartItem.getGift().indexOf(entity) == 0) {
                                                    if (main == null) {
                                                        comboItemRow.setBottomLine(true);
                                                    } else {
                                                        // All three earlier kinds of attached rows must be
                                                        // empty for the first gift to start the group
                                                        // without a bottom line.
                                                        if (StringHelper.getInstance().isEmpty(main.getExtended_warranty_alternative())
                                                                && StringHelper.getInstance().isEmpty(shopcartItem.getProductCombo())
                                                                && StringHelper.getInstance().isEmpty(shopcartItem.getAccessories())) {
                                                            comboItemRow.setBottomLine(false);
                                                        } else {
                                                            comboItemRow.setBottomLine(true);
                                                        }
                                                    }
                                                } else {
                                                    comboItemRow.setBottomLine(true);
                                                }

                                                if (shopcartItem.getGift().indexOf(entity) == shopcartItem.getGift().size() - 1) {
                                                    // The last gift always closes the group, since no
                                                    // further attached kind comes after gifts.
                                                    comboItemRow.setTopLine(true);
                                                } else {
                                                    comboItemRow.setTopLine(false);
                                                }
                                                getRows().addRow(comboItemRow);

                                                if (locatePosition && (StringHelper.getInstance().isNotEmpty(sm_seq) && sm_seq.equals(entity.getSm_seq()))) {
                                                    position = getRows().getCount() - 1;
                                                }
                                            }
                                        }

                                        // 配送描述
                                        if (shopcartBean.getProduct_list().indexOf(shopcartItem) < shopcartBean.getProduct_list().size() - 1
                                                && (shopcartBean.getCamp_info() == null || StringHelper.getInstance().isEmpty(shopcartBean.getCamp_info().getCamp_seq()))) {
                                            // A delivery separator follows each product except the
                                            // last in its campaign group, and only for groups with
                                            // no campaign camp_seq; campaign groups have their
                                            // products back to back.
                                            getRows().addRow(new DeliverRow(getContext()));
                                        }
                                    }
                                }

                                if (shopcartBeans.indexOf(shopcartBean) < shopcartBeans.size() - 1) {
                                    // A delivery separator also follows every campaign group
                                    // except the last within a list item.
                                    getRows().addRow(new DeliverRow(getContext()));
                                }
                            }
                        }

                        if (index < items.size() - 1) {
                            // A line row separates packages, so none is added after the final
                            // package.
                            getRows().addRow(new LineRow(getContext()));
                        }
                        // The flag is written for every package, so only the last package's value
                        // survives the loop; a null info counts as not invalid.
                        if (packageListItem.getInfo() != null && packageListItem.getInfo().getPackage_lose_efficacy() == 1) {
                            packageLoseEfficacy = true;
                        } else {
                            packageLoseEfficacy = false;
                        }
                    }

                    // At this point only package rows exist, since the package section is always
                    // first in cartItems, so the selection state reaches those rows alone.
                    applyCheckedToRows(allChecked);

                    // In locate mode, showEmptyCart is called on the callback after position has
                    // been computed for this pass, and only when a callback was supplied.
                    if (locatePosition) {
                        if (callback != null) {
                            callback.showEmptyCart();
                        }
                    }

                    break;
                }


                // The divider section uses the flag left by the last package: true adds a fresh
                // LoseEfficacyRow and remembers it, false removes the remembered one if there is
                // one.
                case TYPE_CAMP_DIVIDER: {
                    if (packageLoseEfficacy) {
                        loseEfficacyRow = new LoseEfficacyRow(getContext(), callback);
                        getRows().addRow(loseEfficacyRow);
                    } else {
                        if (loseEfficacyRow != null)
                            getRows().removeRow(loseEfficacyRow);
                    }
                    break;
                }

                case TYPE_TITLE: {
                    // The section's obj is the title passed to addMerchandise, cast back to
                    // String.
                    RecTitleRow titleRow = new RecTitleRow(getContext(), (String) item.obj);
                    getRows().addRow(titleRow);
                    break;
                }

                case TYPE_MERCHANDISE: {
                    // Unchecked cast of the list stored by addMerchandise; an empty list adds no
                    // grid rows.
                    List<Merchandise> merchandises = (List<Merchandise>) item.obj;
                    if (merchandises == null || merchandises.size() <= 0)
                        break;

                    int count = merchandises.size();
                    // Float division rounds up for an odd count: 5 items give ceil(2.5) = 3 rows,
                    // where integer division would give 2 and drop the last item.
                    int rowCount = (int) Math.ceil(count / 2F);

                    for (int index = 0; index < rowCount; index++) {
                        List<Merchandise> datas = new ArrayList<>();
                        // Each row holds items 2*index up to the smaller of 2*index+2 and count.
                        // Example with 5 items: rows hold 0–1, 2–3, then only 4.
                        int end = index * 2 + 2 < count ? index * 2 + 2 : count;
                        for (int page = index * 2; page < end; page++)
                            datas.add(merchandises.get(page));
                        // An odd last row gets null as its second item; the row index is passed
                        // along with the pair.
                        getRows().addRow(new RecMerchandiseRow(getContext(), datas.get(0), datas.size() > 1 ? datas.get(1) : null, callback, index));
                    }

                    break;
                }

                case TYPE_FOOTER:
                    // The footer section adds one "more" row below the recommendations.
                    getRows().addRow(new RecMoreRow(getContext()));
                    break;

            }

        }

        // One notification after all sections, so the view only sees the finished list.
        notifyDataSetChanged();
    }

    /**
     * Sets the selection state on every adapter position, casting each row to ShopCartBaseRow; it
     * does not call notifyDataSetChanged itself.
     */
    public void applyCheckedToRows(boolean isChecked) {
        for (int index = 0; index < getCount(); index++)
            ((ShopCartBaseRow) getRows().getRow(index)).setSelected(isChecked);
    }

    /**
     * Maps a package index to that package's list position as recorded in the last rebuild, or -1
     * when no package has that index or no packages were recorded.
     */
    public int findListPosition(int pkgPos) {

        if (packageItems == null || packageItems.size() <= 0) {
            return -1;
        }

        // Iteration order over the HashSet is unspecified, but posInPackage values are unique
        // within one rebuild, so the first match is the only one.
        for (PackageListItem item : packageItems)
            if (pkgPos == item.posInPackage)
                return item.posInListView;

        return -1;
    }
}
