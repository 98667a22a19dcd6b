/*
 * Flattens a shopping-cart response into one list of rows for a sticky-header list view, and draws
 * one sticky header per package. setPackageData walks packages, then their list items, campaigns
 * and products, and adds rows to the inherited rowList. For every row it also records, in two
 * parallel lists, the package index and the package object that row belongs to. getHeaderId and
 * getHeaderView read those lists by row position, so the consecutive rows of one package share a
 * header. That header's checkbox, freight, tax, free-shipping and coupon views are bound from the
 * package info. Edit mode and the selected edit set are pushed into the rows, and they also decide
 * how the header checkbox behaves and which header texts stay hidden.
 */
package com.calmebex.market.shopcart.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.adapter.RowBaseAdapter;
import com.torsano.lib.core.adapter.RowList;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.shopcart.adapter.rows.CampRow;
import com.calmebex.market.shopcart.adapter.rows.CollocationRow;
import com.calmebex.market.shopcart.adapter.rows.ComboItemRow;
import com.calmebex.market.shopcart.adapter.rows.LineRow;
import com.calmebex.market.shopcart.adapter.rows.PackageFootRow;
import com.calmebex.market.shopcart.adapter.rows.PackageTagRow;
import com.calmebex.market.shopcart.adapter.rows.ShopCartBaseRow;
import com.calmebex.market.shopcart.adapter.rows.ShopCartBaseRow.Type;
import com.calmebex.market.shopcart.adapter.rows.ShopcartMerchandiseRow;
import com.calmebex.market.shopcart.adapter.rows.ShopcartSetRow;
import com.calmebex.market.shopcart.adapter.rows.SuggestedItemRow;
import com.calmebex.market.shopcart.bean.EditInfo;
import com.calmebex.market.shopcart.bean.InfoPre;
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

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 购物车适配器
 */
public class ShopCartListAdapter extends RowBaseAdapter implements StickyListHeadersAdapter {
    /**
     * Read by getHeaderView on every header bind, and pushed into freshly built rows at the end of
     * setPackageData through applyEditMode.
     */
    private boolean editMode = false;

    /**
     * Handed to the campaign, combo, set, collocation, merchandise, suggested and foot rows built
     * in setPackageData; tag rows and line rows are built without it.
     */
    CartActionCallback callback;

    /**
     * isAllEdited calls contains on this set, so it has to be non-null before a header is bound in
     * edit mode. Matching an item goes through EditInfo's equals and hashCode.
     */
    private Set<EditInfo> selectedEditInfos;

    /**
     * 判断是否是失效区
     */
    private boolean expired = false;



        /**
         * Caches the header's child views so that a recycled header view skips the findViewById
         * lookups; getHeaderView keeps it as the view's tag. A recycled holder still shows
         * whatever the previous package left, so each bind has to set every visibility, text and
         * listener it relies on.
         */
        class PackageViewHolder {
            View taxfeeLayout;
            View taxNotice;
            LinearLayout rootLayout;
            ImageView arrowImage;
            ImageView titleImage;
            TextView titleText;
            CheckBox checkBox;
            RelativeLayout pkgLayout;
            TextView freightTitle;
            TextView freshText;
            TextView taxfeeDescText;
            TextView taxfeeText;
            TextView unableBuyReasonText;
            LinearLayout grayLayout;
            LinearLayout separatorLayout;//分割线
            RelativeLayout taxfeeDescLayout;
            TextView joinText;

            /**
             * 商城商品领券
             */
            TextView getCouponText;
            LinearLayout getCouponLayout;
            LinearLayout taxfeeContainer;

            public PackageViewHolder(View convertView) {
                rootLayout = (LinearLayout) convertView.findViewById(R.id.llRoot);
                arrowImage = (ImageView) convertView.findViewById(R.id.ivArrow);
                titleImage = (ImageView) convertView.findViewById(R.id.pkg_title_img);
                titleText = (TextView) convertView.findViewById(R.id.pkg_title_text);
                checkBox = (CheckBox) convertView.findViewById(R.id.cart_check_pkg);
                pkgLayout = (RelativeLayout) convertView.findViewById(R.id.layout_pkg);
                freightTitle = (TextView) convertView.findViewById(R.id.freight_title);
                freshText = (TextView) convertView.findViewById(R.id.tv_pkg_fresh);
                taxfeeDescText = (TextView) convertView.findViewById(R.id.package_taxfee_desc);
                taxfeeText = (TextView) convertView.findViewById(R.id.package_taxfee);
                unableBuyReasonText = (TextView) convertView.findViewById(R.id.tv_unable_buy_reason);
                grayLayout = (LinearLayout) convertView.findViewById(R.id.layout_gray);
                separatorLayout = (LinearLayout) convertView.findViewById(R.id.llSeperate);
                taxfeeDescLayout = (RelativeLayout) convertView.findViewById(R.id.rl_taxfee_desc);
                joinText=(TextView) convertView.findViewById(R.id.txt_join);
                getCouponLayout = (LinearLayout) convertView.findViewById(R.id.ll_get_coupon);
                getCouponText = (TextView) convertView.findViewById(R.id.txt_get_coupon);
                // taxfeeContainer and taxfeeLayout look up the same id, so they refer to one view;
                // getHeaderView only uses taxfeeLayout.
                taxfeeContainer = (LinearLayout) convertView.findViewById(R.id.ll_taxfee);
                taxfeeLayout = convertView.findViewById(R.id.ll_taxfee);
                taxNotice = convertView.findViewById(R.id.txt_line);


            }
        }

    /**
     * 存储包裹元数据（第几个区）
     */
    private ArrayList<Long> rowPackageIndexes;

    /**
     * 存储包裹数据
     */
    private ArrayList<PackageListItem> rowPackages;

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only stores the flag. Rows keep their previous mode until applyEditMode or setPackageData
     * runs, and headers pick up the new value at their next bind.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isExpired() {
        return expired;
    }

    /**
     * setPackageData overwrites this value for every package it reads, so a value set here lasts
     * only until the next data load.
     */
    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public Set<PackageListItem> getPackageItems() {
        return packageItems;
    }

    /**
     * Replaces the set that setPackageData clears and refills and that getListPositionOfPackage
     * searches.
     */
    public void setPackageItems(Set<PackageListItem> packageItems) {
        this.packageItems = packageItems;
    }

    /**
     * Holds every package from the latest setPackageData. Because it is a HashSet, iteration order
     * does not follow the server order, so getListPositionOfPackage matches packages by
     * posInPackage rather than by position.
     */
    private Set<PackageListItem> packageItems = new HashSet<>();// 全部的包裹

    /**
     * Stores the reference, then hands the same set to each row present in rowList at the time of
     * the call. Rows built by a later setPackageData are not given the set here.
     */
    public void setSelectedEditInfos(Set<EditInfo> selectedEditInfos) {
        this.selectedEditInfos = selectedEditInfos;

        // The cast requires every row in rowList to be a ShopCartBaseRow.
        for (int i = 0; i < rowList.getCount(); i++) {
            ShopCartBaseRow row = (ShopCartBaseRow) rowList.getRow(i);
            row.setEditInfos(selectedEditInfos);
        }
    }

    public Set<EditInfo> getSelectedEditInfos() {
        return selectedEditInfos;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * The parallel lists start empty, so getHeaderId and getHeaderView have matching entries only
     * after setPackageData has filled them.
     */
    public ShopCartListAdapter(Context context, CartActionCallback cb) {
        super(context);
        this.callback = cb;
        rowPackageIndexes = new ArrayList<>();
        rowPackages = new ArrayList<>();
    }

    /**
     * 设置购物车数据
     *
     * @param shopCartResponInfo
     */

    public void setPackageData(ShopCartResponInfo shopCartResponInfo) {
        // A null response returns early, leaving the old rows in place without notifying the list.
        // A response whose package list is null still clears everything and notifies, which leaves
        // the list empty.
        if (shopCartResponInfo == null) {
            return;
        }
        packageItems.clear();
        List<PackageListItem> packageList;

        packageList = shopCartResponInfo.getPackage_list();
        // The row list and both parallel lists are cleared together. Each addRow below is followed
        // by exactly one add to rowPackageIndexes and one to rowPackages, so row p always pairs
        // with entry p of each list, which getHeaderId and getHeaderView depend on.
        rowList.clear();
        rowPackageIndexes.clear();
        rowPackages.clear();

        if (null != packageList) {
            for (int i = 0; i < packageList.size(); i++) {
                PackageListItem packageItem = packageList.get(i);
                // posInPackage is the package's index in the server list. posInListView is taken
                // before any row of this package is added, so it equals the current row count
                // minus one: -1 for the first package, and 6 for a second package when the first
                // one produced 7 rows including its trailing LineRow.
                packageItem.posInPackage = i;
                packageItem.posInListView = rowList.getCount() - 1;
                packageItems.add(packageItem);
                for (ListItem listItem : packageItem.getList()) {
                    List<ShopCartCampItem> campList = listItem.getShopcartList();
                    if (StringHelper.getInstance().isEmpty(campList)) {
                        continue;
                    }
                    for (ShopCartCampItem camp : campList) {
                        // This check sits inside the campaign loop, so a list item with tags and
                        // three campaigns gets a PackageTagRow before each of the three campaigns.
                        if (!StringHelper.getInstance().isEmpty(listItem.getPackage_info().getTag_list())) {
                            PackageTagRow row = new PackageTagRow(getContext(), listItem.getPackage_info(), packageItem.getInfo());
                            rowList.addRow(row);
                            rowPackageIndexes.add((long) i);
                            rowPackages.add(packageItem);
                        }
                        // A campaign row is added only when the campaign info exists and has a
                        // non-empty seq. Its gift list then becomes GIFT combo rows, each built
                        // with the gift's main passed as both the main and the other item.
                        if (camp.getCamp_info() != null&&!StringHelper.getInstance().isEmpty(camp.getCamp_info().getCamp_seq())) {
                            CampRow row = new CampRow(getContext(), camp.getCamp_info(), callback);
                            rowList.addRow(row);
                            rowPackageIndexes.add((long) i);
                            rowPackages.add(packageItem);
                            if (camp.getGift_list() != null && camp.getGift_list().size() > 0) {
                                for (ShopcartItem shopcartItem : camp.getGift_list()) {
                                    ShopcartMerchandiseMain main = shopcartItem.getMain();
                                    ComboItemRow comboItemRow = new ComboItemRow(getContext(), main, main, callback, packageItem.getInfo(), Type.GIFT);
                                    rowList.addRow(comboItemRow);
                                    rowPackageIndexes.add((long) i);
                                    rowPackages.add(packageItem);
                                }
                            }
                        }

                        // A campaign without a product list keeps its tag and campaign rows. The
                        // continue also skips the separator between campaigns below, so no LineRow
                        // follows such a campaign.
                        if (camp.getProduct_list() == null) {
                            continue;
                        }
                        for (ShopcartItem shopcartItem : camp.getProduct_list()) {
                            if (shopcartItem == null) {
                                continue;
                            }
                            // display a set
                            if (shopcartItem.getFixed_collocation() != null && shopcartItem.getFixed_collocation().size() > 0) {
                                ShopcartSetRow shopcartSetRow = new ShopcartSetRow(getContext(), shopcartItem, callback, packageItem.getInfo(),packageItem);
                                rowList.addRow(shopcartSetRow);
                                rowPackageIndexes.add((long) i);
                                rowPackages.add(packageItem);
                                ShopcartMerchandiseOther collocationMain;
                                for (int k = 0; k < shopcartItem.getFixed_collocation().size(); k++) {
                                    collocationMain = shopcartItem.getFixed_collocation().get(k);
                                    CollocationRow collocationRow = new CollocationRow(getContext(), shopcartItem.getMain(), collocationMain, callback);
                                    rowList.addRow(collocationRow);
                                    rowPackageIndexes.add((long) i);
                                    rowPackages.add(packageItem);
                                }
                            } else if (shopcartItem.getFree_collocation() != null && shopcartItem.getFree_collocation().size() > 0) {
                                ShopcartSetRow shopcartSetRow = new ShopcartSetRow(getContext(), shopcartItem, callback, packageItem.getInfo(),packageItem);
                                rowList.addRow(shopcartSetRow);
                                rowPackageIndexes.add((long) i);
                                rowPackages.add(packageItem);
                                ShopcartMerchandiseOther collocationMain;
                                for (int k = 0; k < shopcartItem.getFree_collocation().size(); k++) {
                                    collocationMain = shopcartItem.getFree_collocation().get(k);
                                    CollocationRow collocationRow = new CollocationRow(getContext(), shopcartItem.getMain(), collocationMain, callback);
                                    rowList.addRow(collocationRow);
                                    rowPackageIndexes.add((long) i);
                                    rowPackages.add(packageItem);
                                }

                            } else {
                                // Plain product row, used only when the item has neither kind of
                                // collocation.
                                ShopcartMerchandiseRow shopcartMerchandiseRow = new ShopcartMerchandiseRow(getContext(), Type.SHOPCART, shopcartItem,packageItem,callback);
                                rowList.addRow(shopcartMerchandiseRow);
                                rowPackageIndexes.add((long) i);
                                rowPackages.add(packageItem);
                            }

                            // This main is the anchor passed to every suggested, combo, accessory
                            // and gift row that follows for this product.
                            ShopcartMerchandiseMain shopcartMerchandiseMain = shopcartItem.getMain();
                            // Cart-suggested rows come before the suggested rows, and none of them
                            // is flagged as last here.
                            if (null != shopcartItem.getCart_suggested()) {
                                for (ShopcartMerchandiseMain cartSuggested : shopcartItem.getCart_suggested()) {
                                    SuggestedItemRow suggestedItemRow = new SuggestedItemRow(getContext(), shopcartMerchandiseMain, cartSuggested, callback,packageItem);
                                    rowList.addRow(suggestedItemRow);
                                    rowPackageIndexes.add((long) i);
                                    rowPackages.add(packageItem);
                                }
                            }

                            if (shopcartItem.getSuggested()!=null&& shopcartItem.getSuggested().size() > 0) {
                                for (int j = 0; j < shopcartItem.getSuggested().size(); j++) {
                                    SuggestedItemRow suggestedItemRow = new SuggestedItemRow(getContext(), shopcartMerchandiseMain, shopcartItem.getSuggested().get(j), callback,packageItem);
                                    rowList.addRow(suggestedItemRow);
                                    rowPackageIndexes.add((long) i);
                                    rowPackages.add(packageItem);
                                    // Only the final suggestion is flagged last; for example,
                                    // three suggestions are flagged false, false, true.
                                    if (j == shopcartItem.getSuggested().size() - 1) {
                                        suggestedItemRow.setLastSuggested(true);
                                    } else {
                                        suggestedItemRow.setLastSuggested(false);
                                    }
                                }
                            }

                            // Attached rows follow in the order combo, accessories, gift, each
                            // tagged with its own Type constant.
                            if (shopcartItem.getProductCombo() != null && shopcartItem.getProductCombo().size() > 0) {
                                for (int j = 0; j < shopcartItem.getProductCombo().size(); j++) {
                                    ShopcartMerchandiseOther shopcartMerchandiseOther = shopcartItem.getProductCombo().get(j);
                                    ComboItemRow comboItemRow = new ComboItemRow(getContext(), shopcartMerchandiseMain, shopcartMerchandiseOther, callback, packageItem.getInfo(),
                                            Type.COMBO);
                                    rowList.addRow(comboItemRow);
                                    rowPackageIndexes.add((long) i);
                                    rowPackages.add(packageItem);
                                }
                            }
                            if (shopcartItem.getAccessories() != null && shopcartItem.getAccessories().size() > 0) {
                                for (int k = 0; k < shopcartItem.getAccessories().size(); k++) {
                                    ShopcartMerchandiseOther accessMain = shopcartItem.getAccessories().get(k);
                                    ComboItemRow comboItemRow = new ComboItemRow(getContext(), shopcartMerchandiseMain, accessMain, callback, packageItem.getInfo(), Type.ACCESSORIES);
                                    rowList.addRow(comboItemRow);
                                    rowPackageIndexes.add((long) i);
                                    rowPackages.add(packageItem);
                                }
                            }
                            if (shopcartItem.getGift() != null && shopcartItem.getGift().size() > 0) {
                                for (int k = 0; k < shopcartItem.getGift().size(); k++) {
                                    ShopcartMerchandiseOther accessMain = shopcartItem.getGift().get(k);
                                    ComboItemRow comboItemRow = new ComboItemRow(getContext(), shopcartMerchandiseMain, accessMain, callback, packageItem.getInfo(), Type.GIFT);
                                    rowList.addRow(comboItemRow);
                                    rowPackageIndexes.add((long) i);
                                    rowPackages.add(packageItem);
                                }
                            }
                            //3 分割线
                            if (camp.getProduct_list().indexOf(shopcartItem) < camp.getProduct_list().size() - 1) {
                                rowList.addRow(new LineRow(getContext()));
                                rowPackageIndexes.add((long) i);
                                rowPackages.add(packageItem);
                            }
                        }
                        //4 活动分割线
                        if (campList.indexOf(camp) < campList.size() - 1) {
                            rowList.addRow(new LineRow(getContext()));
                            rowPackageIndexes.add((long) i);
                            rowPackages.add(packageItem);
                        }

                    }

                }
                // 3、海淘包裹尾
                if (null != packageItem.getInfo() && packageItem.getInfo().getIs_overseas() == 1) {
                    if (packageItem.getInfo().getIs_show() == 1) {
                        PackageFootRow footRow = new PackageFootRow(getContext(), packageItem.getInfo(), packageItem.getList(), callback);
                        rowList.addRow(footRow);
                        rowPackageIndexes.add((long) i);
                        rowPackages.add(packageItem);
                    }
                }
                // Separator between packages, skipped after the last package. It carries package
                // index i, so it stays under this package's header.
                if (i < packageList.size() - 1) {
                    rowList.addRow(new LineRow(getContext()));
                    rowPackageIndexes.add((long) i);
                    rowPackages.add(packageItem);
                }
                //设置失效包裹
                if (null != packageItem.getInfo() && packageItem.getInfo().getPackage_lose_efficacy() == 1) {
                    expired = true;
                } else {
                    expired = false;
                }
            }
            // Applies the current mode to the freshly built rows. It is skipped when the package
            // list is null, since no rows exist then.
            applyEditMode(editMode);
        }
        notifyDataSetChanged();
    }

    /**
     * Pushes the mode into each row but neither stores it in editMode nor notifies the list.
     * Headers follow the editMode field, which this method leaves untouched.
     */
    public void applyEditMode(boolean editMode) {
        for (int i = 0; i < getCount(); i++) {
            // Same cast rule as in setSelectedEditInfos: each row has to be a ShopCartBaseRow.
            ShopCartBaseRow row = (ShopCartBaseRow) rowList.getRow(i);
            row.setEditMode(editMode);
        }
    }


    /**
     * Reports one view type per Type constant, so adding a constant raises the count with no
     * change here.
     */
    @Override
    protected int getRowTypeCount() {
        return Type.values().length;
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        // The header is requested by row position; the package is found through rowPackages at
        // that same position.
        PackageViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.cart_list_item, parent, false);
            viewHolder = new PackageViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PackageViewHolder) convertView.getTag();
        }
        // A recycled header may still hold a click listener from another package, so it is cleared
        // before binding. Only mall packages with a merchant URL set a listener again.
        viewHolder.rootLayout.setOnClickListener(null);
        // A null package entry hides the whole header.
        if (rowPackages.get(position) == null) {
            viewHolder.rootLayout.setVisibility(View.GONE);
        } else {
            final PackageListItem packageListItem = rowPackages.get(position);
            final InfoPre pkg = packageListItem.getInfo();

            // Without package info, the view is returned exactly as it was last bound.
            if (null == pkg) {
                return convertView;
            }
            // Packages flagged as expired hide the whole header.
            if (pkg.getPackage_lose_efficacy() == 1) {
                viewHolder.rootLayout.setVisibility(View.GONE);
            } else {
                viewHolder.rootLayout.setVisibility(View.VISIBLE);
                viewHolder.titleText.setText(pkg.getFreight_name());
                // For linked packages the arrow is INVISIBLE in edit mode, so it keeps its space,
                // and VISIBLE otherwise. Packages that are not linked drop the arrow with GONE.
                if (pkg.getIs_link() == 1)
                    if(editMode){
                        viewHolder.arrowImage.setVisibility(View.INVISIBLE);
                    }else{
                        viewHolder.arrowImage.setVisibility(View.VISIBLE);
                    }
                else
                    viewHolder.arrowImage.setVisibility(View.GONE);

                //set image icon
                if (pkg.getPackage_lose_efficacy() == 1)
                    viewHolder.titleImage.setImageResource(R.drawable.shopcart_icon_lose_efficacy);
                else if (pkg.getIs_mall() == 1) {
                    // Mall packages get the shop icon and, when a merchant URL is present, a root
                    // click that opens it through OpenWebClickListener.
                    viewHolder.titleImage.setImageResource(R.drawable.icon_shoppingcart_shop_fill);
                    if (StringHelper.getInstance().isNotEmpty(pkg.getMerchant_url())) {
                        viewHolder.rootLayout.setOnClickListener(new OpenWebClickListener(ShopCartListAdapter.this, pkg));
                    }
                } else
                    viewHolder.titleImage.setImageResource(R.drawable.icon_shoppingcart_proprietary);
                viewHolder.freshText.setVisibility(View.GONE);
                // The checkbox carries the package info as its tag, and a new listener is chosen
                // below on every bind.
                viewHolder.checkBox.setTag(pkg);
                // In edit mode the checkbox mirrors isAllEdited against the selected edit set, and
                // the root is disabled. Otherwise it mirrors isAllChecked, and the root is enabled
                // again.
                if (editMode) {
                    boolean isAllEdit = isAllEdited(packageListItem.getList());
                    viewHolder.checkBox.setChecked(isAllEdit);
                    viewHolder.rootLayout.setOnClickListener(null);
                    viewHolder.rootLayout.setEnabled(false);
                    viewHolder.rootLayout.setClickable(false);
                } else {
                    viewHolder.checkBox.setChecked(isAllChecked(packageListItem.getList()));
                    viewHolder.rootLayout.setEnabled(true);
                    viewHolder.rootLayout.setClickable(true);
                }
                // Computed once, then reused for the freight title, the tax layout and the tax
                // text decisions below.
                boolean hasCheckedItem = hasCheckedItem(packageListItem.getList());
                int visibility = hasCheckedItem ? View.VISIBLE : View.GONE;
                viewHolder.freightTitle.setVisibility(visibility);
                viewHolder.taxfeeLayout.setVisibility(visibility);
                // The unable-to-buy reason is shown only outside edit mode and only when it is
                // non-empty.
                if (StringHelper.getInstance().isNotEmpty(pkg.getUnable_buy_reason()) && !editMode) {
                    //编辑模式下隐藏
                    viewHolder.unableBuyReasonText.setVisibility(View.VISIBLE);
                    viewHolder.unableBuyReasonText.setText(pkg.getUnable_buy_reason());
                } else {
                    viewHolder.unableBuyReasonText.setVisibility(View.GONE);
                }
                // 复选框完全不可选择
                if (!hasAbleCheckItem(packageListItem.getList())) {
                    if(editMode){
                        if (pkg.getPackage_lose_efficacy() == 1) {
                            viewHolder.checkBox.setVisibility(View.VISIBLE);
                        }
                        viewHolder.grayLayout.setVisibility(View.GONE);
                        viewHolder.checkBox.setClickable(true);
                        viewHolder.checkBox.setEnabled(true);

                            viewHolder.checkBox.setOnClickListener(new PackageCheckListener(ShopCartListAdapter.this,packageListItem));
                    }else {
                        if (pkg.getPackage_lose_efficacy() == 1) {
                            viewHolder.checkBox.setVisibility(View.INVISIBLE);
                        } else {
                            viewHolder.checkBox.setVisibility(View.VISIBLE);
                        }
                        viewHolder.checkBox.setClickable(false);
                        viewHolder.checkBox.setEnabled(false);
                        viewHolder.checkBox.setChecked(false);
                        viewHolder.checkBox.setOnClickListener(null);
                    }

                } else {
                    // At least one checkable product: the checkbox is enabled, with
                    // PackageCheckAllListener in edit mode and PackageSelectListener in normal
                    // mode.
                    viewHolder.grayLayout.setVisibility(View.GONE);
                    viewHolder.checkBox.setClickable(true);
                    viewHolder.checkBox.setEnabled(true);
                    if (editMode) {
                        if (pkg.getPackage_lose_efficacy() == 1) {
                            viewHolder.checkBox.setVisibility(View.VISIBLE);
                        }
                        viewHolder.checkBox.setOnClickListener(new PackageCheckAllListener(ShopCartListAdapter.this, packageListItem));
                    } else {
                        if (pkg.getPackage_lose_efficacy() == 1) {
                            viewHolder.checkBox.setVisibility(View.INVISIBLE);
                        } else {
                            viewHolder.checkBox.setVisibility(View.VISIBLE);
                        }
                        viewHolder.checkBox.setOnClickListener(new PackageSelectListener(ShopCartListAdapter.this, packageListItem));
                    }
                }
                //设置运费
                ArrayList<String> freightStrings = pkg.getPackage_freight_tax();

                // Overseas packages show the freight title only when some product is checked, the
                // list is non-empty and edit mode is off.
                if (pkg.getIs_overseas() == 1) {//海淘
                    if (hasCheckedItem) {
                        if (StringHelper.getInstance().isEmpty(freightStrings) || editMode) {//编辑模式，不显示
                            viewHolder.freightTitle.setVisibility(View.GONE);
                        } else {
                            viewHolder.freightTitle.setText(freightStrings.get(0));
                            viewHolder.taxNotice.setVisibility(View.VISIBLE);
                        }

                    } else {
                        viewHolder.freightTitle.setVisibility(View.GONE);
                    }



                } else {

                    // Resets the size to 12dp first, because the tax branch below may have shrunk
                    // this title to 10dp on a recycled view.
                    viewHolder.freightTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    viewHolder.freightTitle.setVisibility(View.VISIBLE);
                    if (hasCheckedItem) {
                        if (StringHelper.getInstance().isEmpty(freightStrings) || editMode) {//编辑模式，不显示
                            viewHolder.freightTitle.setVisibility(View.GONE);
                        } else {
                            viewHolder.freightTitle.setVisibility(View.VISIBLE);
                            viewHolder.freightTitle.setText(freightStrings.get(0));
                            viewHolder.taxNotice.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.freightTitle.setVisibility(View.GONE);
                    }


                }

                //设置包邮条件
                String feeDesc = pkg.getPackage_no_fee();
                // A null free-shipping text is replaced with an empty string before the check
                // below.
                if (null == feeDesc) {
                    feeDesc = "";
                    viewHolder.taxNotice.setVisibility(View.VISIBLE);
                }
                // Both branches make taxfeeLayout visible, overriding the hasCheckedItem-based
                // visibility set earlier. The free-shipping text appears only outside edit mode,
                // and it opens FreeShippingClickListener only when package_no_fee_need is 1.
                if (StringHelper.getInstance().isNotEmpty(feeDesc) && !editMode) {
                    viewHolder.taxfeeLayout.setVisibility(View.VISIBLE);
                    viewHolder.taxfeeDescLayout.setVisibility(View.VISIBLE);
                    viewHolder.taxfeeDescText.setText(feeDesc);
                    if (pkg.getPackage_no_fee_need() == 1) {
                        viewHolder.taxfeeDescLayout.setOnClickListener(new FreeShippingClickListener(ShopCartListAdapter.this, pkg, packageListItem));
                    } else {
                        viewHolder.taxfeeDescLayout.setOnClickListener(null);
                    }

                } else {
                    viewHolder.taxfeeLayout.setVisibility(View.VISIBLE);
                    viewHolder.taxfeeDescLayout.setVisibility(View.GONE);
                }
                // The join hint follows the same package_no_fee_need flag, regardless of edit
                // mode.
                if (pkg.getPackage_no_fee_need() == 1) {
                    viewHolder.joinText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.joinText.setVisibility(View.GONE);
                }
                viewHolder.pkgLayout.setVisibility(View.VISIBLE);

                // This is the last write to taxNotice in this method, so it overrides the earlier
                // sets in the freight and free-shipping branches. The notice shows exactly when
                // package_no_taxfee is non-empty.
                if (StringHelper.getInstance().isNotEmpty(pkg.getPackage_no_taxfee())) {
                    viewHolder.taxNotice.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.taxNotice.setVisibility(View.GONE);
                }
                //设置税费
                if (hasCheckedItem) {
                    // With freightStrings holding a freight entry and a tax entry, and edit mode
                    // off, both texts show at 10dp. With only one entry, the tax text hides and
                    // the freight title goes back to 12dp.
                    if (!StringHelper.getInstance().isEmpty(freightStrings)) {
                        if (freightStrings.size() > 1 && !editMode) {//编辑模式，隐藏税费
                            viewHolder.taxfeeText.setVisibility(View.VISIBLE);
                            viewHolder.taxfeeText.setText(freightStrings.get(1));

                            viewHolder.taxfeeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                            viewHolder.freightTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        } else {
                            viewHolder.taxfeeText.setVisibility(View.GONE);
                            viewHolder.freightTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        }
                    } else {
                        viewHolder.taxfeeText.setVisibility(View.GONE);
                        viewHolder.freightTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    }
                } else {
                    viewHolder.taxfeeText.setVisibility(View.GONE);
                }

                // The coupon entry appears only when getQuan_show is 1 and edit mode is off.
                boolean isShowCoupon = pkg.getGetQuan_show() == 1;
                if (isShowCoupon) {//判断商城商品是否显示领券，为1是显示，为0是不显示
                    if (editMode) {
                        viewHolder.getCouponLayout.setVisibility(View.GONE);
                    } else {
                        viewHolder.getCouponLayout.setVisibility(View.VISIBLE);
                        viewHolder.getCouponText.setText(pkg.getGetQuan());
                        viewHolder.getCouponText.setOnClickListener(new EmptyClickListener(ShopCartListAdapter.this));
                    }
                } else {
                    viewHolder.getCouponLayout.setVisibility(View.GONE);
                }
            }

        }

        return convertView;
    }
    @Override
    public long getHeaderId(int i) {
        // Returns the package index stored for this row. StickyListHeaders places adjacent rows
        // with equal ids under one header, and every row of package i, including its trailing
        // separator, carries i.
        return rowPackageIndexes.get(i);
    }
    /**
     * 获取商品编码
     * @param listItems
     * @return
     */
    final String joinSmSeqs(List<ListItem> listItems) {
        // Collects sm_seq values for every product, in the order main, gift, suggested,
        // accessories, combo, fixed collocation, free collocation, cart-suggested. For example,
        // main A with gift B and accessory C yields "A,B,C".
        String smList = "";
        if (!StringHelper.getInstance().isEmpty(listItems)) {
            for (ListItem listItem : listItems) {
                List<ShopCartCampItem> productList = listItem.getShopcartList();
                if (StringHelper.getInstance().isEmpty(productList))
                    continue;
                for (ShopCartCampItem shopcartItem : productList) {
                    for (ShopcartItem productItem : shopcartItem.getProduct_list()) {
                        ShopcartMerchandiseMain productMain = productItem.getMain();
                        List<ShopcartMerchandiseOther> productGift = productItem.getGift();
                        List<ShopcartMerchandiseMain> productSuggest = productItem.getSuggested();
                        List<ShopcartMerchandiseOther> productAccessories = productItem.getAccessories();
                        List<ShopcartMerchandiseOther> productProductCombo = productItem.getProductCombo();
                        List<ShopcartMerchandiseOther> productFixed_collocation = productItem.getFixed_collocation();
                        List<ShopcartMerchandiseOther> freeweather_collocation = productItem.getFree_collocation();
                        List<ShopcartMerchandiseMain> cartSuggested = productItem.getCart_suggested();
                        // 主商品
                        if (!StringHelper.getInstance().isNull(productMain)) {
                            smList += productMain.getSm_seq() + ",";
                        }
                        // 赠品
                        if (!StringHelper.getInstance().isEmpty(productGift)) {
                            for (ShopcartMerchandiseOther item : productGift) {
                                smList += item.getSm_seq() + ",";

                            }
                        }
                        // 加购品
                        if (!StringHelper.getInstance().isEmpty(productSuggest)) {
                            for (ShopcartMerchandiseMain item : productSuggest) {
                                smList += item.getSm_seq() + ",";

                            }
                        }
                        if (!StringHelper.getInstance().isEmpty(productAccessories)) {
                            for (ShopcartMerchandiseOther item : productAccessories) {
                                smList += item.getSm_seq() + ",";

                            }
                        }
                        if (!StringHelper.getInstance().isEmpty(productProductCombo)) {
                            for (ShopcartMerchandiseOther item : productProductCombo) {
                                smList += item.getSm_seq() + ",";

                            }
                        }

                        if (!StringHelper.getInstance().isEmpty(productFixed_collocation)) {
                            for (ShopcartMerchandiseOther item : productFixed_collocation) {
                                smList += item.getSm_seq() + ",";

                            }
                        }


                        if (!StringHelper.getInstance().isEmpty(freeweather_collocation)) {
                            for (ShopcartMerchandiseOther item : freeweather_collocation) {
                                smList += item.getSm_seq() + ",";

                            }
                        }
                        // 购物车-搭配购商品
                        if (!StringHelper.getInstance().isEmpty(cartSuggested)) {
                            for (ShopcartMerchandiseMain item : cartSuggested) {
                                smList += item.getSm_seq() + ",";
                            }
                        }

                    }
                }
            }
        }
        // Each appended value ends with a comma, so whenever anything was appended, the last
        // character is that comma and is dropped. With nothing appended, the empty string is
        // returned.
        if (smList.contains(","))
            return smList.substring(0, smList.length() - 1);
        return smList;
    }
    /**
     * 有打勾的产品返回true
     *
     * @return
     */
    private boolean hasCheckedItem(final List<ListItem> itemList) {

        // Looks only at each product's main and returns true at the first main that is both
        // checkable and checked. Gifts, suggestions and accessories are ignored, null lists and
        // null items count as nothing, and the flag below stays false otherwise.
        boolean isHasChecked = false;
        for (int i = 0; itemList != null && i < itemList.size(); i++) {

            for (int z = 0; itemList.get(i).getShopcartList() != null && z < itemList.get(i).getShopcartList().size(); z++) {
                for (int j = 0; itemList.get(i).getShopcartList().get(z).getProduct_list() != null && j < itemList.get(i).getShopcartList().get(z).getProduct_list().size(); j++) {

                    ShopcartItem item = itemList.get(i).getShopcartList().get(z).getProduct_list().get(j);

                    if (item != null) {
                        ShopcartMerchandiseMain mainItem = item.getMain();
                        if (mainItem != null) {
                            if (mainItem.getAble_check() == 1 && mainItem.getIs_check() == 1)
                                return true;
                        }

                    }
                }
            }


        }
        return isHasChecked;
    }

    /**
     * 判断玩法中有没可选的产品
     *
     * @return
     */
    private boolean hasAbleCheckItem(final List<ListItem> itemList) {

        // Returns true at the first main whose able_check is 1, whether or not it is checked, and
        // false when there is none. getHeaderView uses this to decide whether the header checkbox
        // can be used at all.
        boolean isHasChecked = false;
        for (int i = 0; itemList != null && i < itemList.size(); i++) {

            for (int z = 0; itemList.get(i).getShopcartList() != null && z < itemList.get(i).getShopcartList().size(); z++) {
                for (int j = 0; itemList.get(i).getShopcartList().get(z).getProduct_list() != null && j < itemList.get(i).getShopcartList().get(z).getProduct_list().size(); j++) {

                    ShopcartItem item = itemList.get(i).getShopcartList().get(z).getProduct_list().get(j);

                    if (item != null) {
                        ShopcartMerchandiseMain mainItem = item.getMain();
                        if (mainItem != null) {
                            if (mainItem.getAble_check() == 1)
                                return true;
                        }

                    }
                }
            }


        }
        return isHasChecked;
    }

    /**
     * @return 判断包裹全编辑
     */
    private boolean isAllEdited(final List<ListItem> itemList) {
        // Returns false at the first product whose main, suggested or cart-suggested item has no
        // matching EditInfo in selectedEditInfos. Null products are skipped, and an empty or null
        // list returns true. Accessories, combos, gifts and collocations are not checked.
        for (int i = 0; itemList != null && i < itemList.size(); i++) {


            for (int j = 0; itemList.get(i).getShopcartList() != null && j < itemList.get(i).getShopcartList().size(); j++) {

                for (int z = 0; itemList.get(i).getShopcartList().get(j).getProduct_list() != null && z < itemList.get(i).getShopcartList().get(j).getProduct_list().size(); z++) {
                    if (itemList.get(i).getShopcartList().get(j).getProduct_list().get(z) == null) {
                        continue;
                    }
                    if (!selectedEditInfos.contains(new EditInfo(itemList.get(i).getShopcartList().get(j).getProduct_list().get(z).getMain()))) {
                        return false;
                    } else {

                        if (itemList.get(i).getShopcartList().get(j).getProduct_list().get(z).getSuggested() != null && itemList.get(i).getShopcartList().get(j).getProduct_list().get(z).getSuggested().size() > 0) {
                            for (int k = 0; k < itemList.get(i).getShopcartList().get(j).getProduct_list().get(z).getSuggested().size(); k++) {

                                if (!selectedEditInfos.contains(new EditInfo(itemList.get(i).getShopcartList().get(j).getProduct_list().get(z).getSuggested().get(k)))) {
                                    return false;
                                }

                            }
                        }

                        if (itemList.get(i).getShopcartList().get(j).getProduct_list().get(z).getCart_suggested() != null && itemList.get(i).getShopcartList().get(j).getProduct_list().get(z).getCart_suggested().size() > 0) {
                            for (int k = 0; k < itemList.get(i).getShopcartList().get(j).getProduct_list().get(z).getCart_suggested().size(); k++) {

                                if (!selectedEditInfos.contains(new EditInfo(itemList.get(i).getShopcartList().get(j).getProduct_list().get(z).getCart_suggested().get(k)))) {
                                    return false;
                                }

                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * 判断是否所有产品全部check
     *
     * @return
     */
    private boolean isAllChecked(final List<ListItem> itemList) {
        // Only checkable items count. A main or suggested item that is unchecked but has
        // able_check other than 1 does not clear the result; for example, mains that are (checked,
        // checkable) and (unchecked, not checkable) still give true. Cart-suggested and other
        // attached items are not consulted, and an empty list gives true.
        for (int i = 0; itemList != null && i < itemList.size(); i++) {
            for (int z = 0; itemList.get(i).getShopcartList() != null && z < itemList.get(i).getShopcartList().size(); z++) {
                for (int j = 0; itemList.get(i).getShopcartList().get(z).getProduct_list() != null && j < itemList.get(i).getShopcartList().get(z).getProduct_list().size(); j++) {

                    ShopcartItem item = itemList.get(i).getShopcartList().get(z).getProduct_list().get(j);

                    if (item != null) {
                        ShopcartMerchandiseMain mainItem = item.getMain();
                        if (mainItem != null) {
                            if (mainItem.getIs_check() != 1 && mainItem.getAble_check() == 1) {
                                return false;
                            }

                            if (item.getSuggested() != null && item.getSuggested().size() > 0) {
                                for (int k = 0; k < item.getSuggested().size(); k++) {
                                    ShopcartMerchandiseMain suggHasCheckedItem = item.getSuggested().get(k);
                                    if (suggHasCheckedItem != null && suggHasCheckedItem.getIs_check() != 1 && suggHasCheckedItem.getAble_check() == 1) {
                                        return false;
                                    }

                                }
                            }
                        }

                    }


                }
            }

        }
        return true;
    }

    /**
     * Exposes the same list instance the adapter draws from, so changes made through it affect the
     * adapter's rows.
     */
    public RowList getRowList() {
        return rowList;
    }

    /**
     * 根据包裹找到在listview中的位置
     *
     * @param packageIndex 包裹在服务端传过来的数据中的位置id
     * @return listview中的位置
     */
    public int getListPositionOfPackage(int packageIndex) {
        // Scans the package set for the matching posInPackage and returns the posInListView
        // recorded by setPackageData. It returns -1 when the set is empty or no package has that
        // index.
        if (packageItems != null && packageItems.size() > 0) {
            for (PackageListItem packageItem : packageItems) {
                if (packageIndex == packageItem.posInPackage) {
                    return packageItem.posInListView;
                }
            }
        }
        return -1;
    }
}
