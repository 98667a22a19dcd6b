/*
 * Binds one package header of the shopping-cart list from the package's InfoPre and its ListItem
 * groups. getView inflates or reuses cart_list_item and sets the title, icon, package checkbox,
 * freight and tax texts, fee description and coupon entry. Nearly every choice depends on the
 * inherited editMode and editInfos, and on scans of the nested ListItem, ShopCartCampItem and
 * ShopcartItem tree done by the private helpers. Clicks go to small listener classes that hold
 * this row and read infoPre, item and cartCheckListener from it at click time. Checkbox changes
 * are forwarded to the CartActionCallback, and getSmSeqs joins the package's product codes for the
 * fee screen.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.shopcart.bean.EditInfo;
import com.calmebex.market.shopcart.bean.InfoPre;
import com.calmebex.market.shopcart.bean.ListItem;
import com.calmebex.market.shopcart.bean.ShopCartCampItem;
import com.calmebex.market.shopcart.bean.ShopcartItem;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseOther;
import com.calmebex.market.shopcart.callback.CartActionCallback;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance per package header; its fields are package-private so the listener classes in this
 * package can read them when clicked.
 */
public class PackageRow extends ShopCartBaseRow {

    /**
     * Package header data; when null, getView collapses the whole row.
     */
    InfoPre          infoPre;
    /**
     * The package's item groups, walked by every helper below; a null list counts as empty in each
     * helper loop.
     */
    List<ListItem>   item;
    /**
     * Receives package checkbox changes through the PkgCheck, PkgCheckAll and PkgUncheck
     * listeners.
     */
    CartActionCallback cartCheckListener;

    /**
     * Stores the given references as they are, so later changes to the list object are seen on the
     * next bind.
     */
    public PackageRow(Context context, InfoPre infoPre, List<ListItem> listItems, CartActionCallback cartCheckListener) {
        super(context);
        this.infoPre = infoPre;
        this.item = listItems;
        this.cartCheckListener = cartCheckListener;
    }

    /**
     * View-holder recycling: a new view is inflated with attachToRoot false, because a list
     * adapter attaches it itself, and is tagged with its ViewHolder; a reused view takes the
     * holder from its tag. Because views are reused across packages, each branch below must reset
     * the visibility, listeners and state of the widgets it touches, or values from another
     * package show through.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.cart_list_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Clears a merchant-link listener left by a previously bound package; only the
        // mall-with-URL branch sets one again.
        vh.rootLayout.setOnClickListener(null);
        // Missing data and package_title_show == 0 both hide the frame and the header, and nothing
        // else is bound.
        if (infoPre == null) {
            vh.rootFrame.setVisibility(View.GONE);
            vh.rootLayout.setVisibility(View.GONE);
        } else {
            vh.rootLayout.setVisibility(View.VISIBLE);
            vh.rootFrame.setVisibility(View.VISIBLE);
            if (infoPre.getPackage_title_show() == 0) {
                vh.rootFrame.setVisibility(View.GONE);
                vh.rootLayout.setVisibility(View.GONE);
            } else {
                vh.rootLayout.setVisibility(View.VISIBLE);
                vh.rootFrame.setVisibility(View.VISIBLE);
                vh.pkgTitleText.setText(infoPre.getFreight_name());

                // Link packages show a right arrow after the title, except in edit mode. The
                // bounds must be set because setCompoundDrawables, unlike
                // setCompoundDrawablesWithIntrinsicBounds, draws nothing without them.
                if (infoPre.getIs_link() == 1) {
                    if (editMode) {
                        vh.pkgTitleText.setCompoundDrawablePadding(0);
                        vh.pkgTitleText.setCompoundDrawables(null, null, null, null);
                    } else {
                        vh.pkgTitleText.setCompoundDrawablePadding(Utils.dip2px(mContext, 5.0F));
                        Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.cart_arrow);
                        rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
                        vh.pkgTitleText.setCompoundDrawables(null, null, rightDrawable, null);
                    }
                } else {
                    vh.pkgTitleText.setCompoundDrawablePadding(0);
                    vh.pkgTitleText.setCompoundDrawables(null, null, null, null);
                }

                // Icon priority: an expired package wins over a mall package, and mall wins over
                // the default proprietary icon. Only a mall package with a non-empty merchant URL,
                // outside edit mode, gets the click-through to the web page.
                if (infoPre.getPackage_lose_efficacy() == 1) {
                    vh.pkgTitleImage.setImageResource(R.drawable.shopcart_icon_lose_efficacy);
                } else if (infoPre.getIs_mall() == 1) {
                    vh.pkgTitleImage.setImageResource(R.drawable.icon_shoppingcart_shop_fill);
                    boolean isHeaveUrl = StringHelper.getInstance().isNotEmpty(infoPre.getMerchant_url());
                    if (isHeaveUrl) {
                        if (editMode) {
                            vh.rootLayout.setOnClickListener(null);
                        } else {
                            vh.rootLayout.setOnClickListener(new MerchantUrlClickListener(this));
                        }
                    }
                } else {
                    vh.pkgTitleImage.setImageResource(R.drawable.icon_shoppingcart_proprietary);
                }
                vh.freshText.setVisibility(View.GONE);
                // Every checkbox listener reads this tag to learn which package was clicked, so
                // the tag must be set before any of them can fire.
                vh.checkBox.setTag(infoPre);
                // In edit mode the box shows whether every main and suggested item is in
                // editInfos. Outside it, the box shows whether every checkable item is checked.
                if (editMode) {//编辑状态
                    boolean inSelection = allInSelection(item);
                    vh.checkBox.setChecked(inSelection);
                    vh.rootLayout.setOnClickListener(null);
                    // Disabled as well as unclickable in edit mode. The normal branch turns both
                    // back on because the view may be reused from an edit-mode bind.
                    vh.rootLayout.setEnabled(false);
                    vh.rootLayout.setClickable(false);
                } else {
                    boolean isAllChecked = allAbleChecked(item);
                    vh.checkBox.setChecked(isAllChecked);
                    vh.rootLayout.setEnabled(true);
                    vh.rootLayout.setClickable(true);
                }

                // Computed once and reused by the freight and tax sections below. It is true when
                // at least one main item is both checkable and checked.
                boolean hasCheckGoods = hasCheckedItem(item);

                // This visibility is only a default; the tax section below may override it.
                if (!hasCheckGoods) {
                    vh.freightTitle.setVisibility(View.GONE);
                } else {
                    vh.freightTitle.setVisibility(View.VISIBLE);
                }
                // The unable-to-buy reason takes precedence over the able-to-buy reason, and both
                // share one TextView. Neither is shown in edit mode.
                if (StringHelper.getInstance().isNotEmpty(infoPre.getUnable_buy_reason()) && !editMode) {
                    vh.unableBuyReasonText.setVisibility(View.VISIBLE);
                    vh.unableBuyReasonText.setText(infoPre.getUnable_buy_reason());

                } else if (StringHelper.getInstance().isNotEmpty(infoPre.getAble_buy_reason()) && !editMode) {
                    vh.unableBuyReasonText.setVisibility(View.VISIBLE);
                    vh.unableBuyReasonText.setText(infoPre.getAble_buy_reason());

                } else {
                    vh.unableBuyReasonText.setVisibility(View.GONE);
                }
                // With no checkable item, edit mode still enables the box with
                // PkgCheckClickListener so the package can be picked for editing. Outside edit
                // mode the box is disabled and forced unchecked, and it is made INVISIBLE (keeping
                // its space) for an expired package.
                if (!hasAbleItem(item)) {
                    if (editMode) {
                        vh.checkBox.setVisibility(View.VISIBLE);
                        vh.grayLayout.setVisibility(View.GONE);
                        vh.checkBox.setClickable(true);
                        vh.checkBox.setEnabled(true);
                        vh.checkBox.setOnClickListener(new PkgCheckClickListener(this));
                    } else {
                        if (infoPre.getPackage_lose_efficacy() == 1) {
                            vh.checkBox.setVisibility(View.INVISIBLE);
                        } else {
                            vh.checkBox.setVisibility(View.VISIBLE);
                        }

                        vh.checkBox.setClickable(false);
                        vh.checkBox.setEnabled(false);
                        vh.checkBox.setChecked(false);
                        vh.checkBox.setOnClickListener(null);
                    }
                } else {
                    // With checkable items the box is always enabled. Edit mode reports through
                    // PkgCheckAllClickListener and normal mode through PkgUncheckClickListener,
                    // which call different callback methods.
                    vh.grayLayout.setVisibility(View.GONE);
                    vh.checkBox.setClickable(true);
                    vh.checkBox.setEnabled(true);
                    if (editMode) {
                        vh.checkBox.setVisibility(View.VISIBLE);
                        vh.checkBox.setOnClickListener(new PkgCheckAllClickListener(this));
                    } else {
                        if (infoPre.getPackage_lose_efficacy() == 1) {
                            vh.checkBox.setVisibility(View.INVISIBLE);
                        } else {
                            vh.checkBox.setVisibility(View.VISIBLE);
                        }
                        vh.checkBox.setOnClickListener(new PkgUncheckClickListener(this));

                    }
                }
                // Element 0 of package_freight_tax goes to freightTitle and element 1, if present,
                // to taxfeeText. Example: non-overseas, one item checked, not in edit mode. Two
                // strings show both texts at 10dip, while a single string shows only freightTitle
                // at 12dip.
                ArrayList<String> list = infoPre.getPackage_freight_tax();
                if (!StringHelper.getInstance().isEmpty(list)) {
                    vh.taxfeeLayout.setVisibility(View.VISIBLE);
                    // Overseas packages keep the visibility chosen above and only set the text.
                    // Other packages first reset the size to 12dip and make the title visible. In
                    // both cases the title is hidden in edit mode or when nothing is checked.
                    if (infoPre.getIs_overseas() == 1) {
                        if (hasCheckGoods) {
                            if (StringHelper.getInstance().isEmpty(list) || editMode)
                                vh.freightTitle.setVisibility(View.GONE);
                            else
                                vh.freightTitle.setText(list.get(0));
                        } else
                            vh.freightTitle.setVisibility(View.GONE);
                    } else {
                        vh.freightTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        vh.freightTitle.setVisibility(View.VISIBLE);
                        if (hasCheckGoods) {
                            if (StringHelper.getInstance().isEmpty(list) || editMode)
                                vh.freightTitle.setVisibility(View.GONE);
                            else {
                                vh.freightTitle.setVisibility(View.VISIBLE);
                                vh.freightTitle.setText(list.get(0));
                            }
                        } else {
                            vh.freightTitle.setVisibility(View.GONE);
                        }
                    }
                } else {
                    vh.taxfeeLayout.setVisibility(View.GONE);
                }
                // The tax text and the smaller 10dip size appear only when an item is checked, the
                // list has a second entry and edit mode is off. The other branches here set
                // freightTitle back to 12dip so a reused view does not keep the small size.
                if (hasCheckGoods) {
                    if (!(StringHelper.getInstance().isEmpty(list))) {
                        if ((list.size() > 1) && !editMode) {
                            vh.taxfeeText.setVisibility(View.VISIBLE);
                            vh.taxfeeText.setText(list.get(1));
                            vh.taxfeeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                            vh.freightTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        } else {
                            vh.taxfeeText.setVisibility(View.GONE);
                            vh.freightTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        }
                    } else {
                        vh.taxfeeText.setVisibility(View.GONE);
                        vh.freightTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    }
                } else
                    vh.taxfeeText.setVisibility(View.GONE);
                String feedesc = infoPre.getPackage_no_fee();
                // A null package_no_fee is treated as empty, which hides the fee description.
                if (feedesc == null) {
                    feedesc = "";
                }
                boolean isHaveDesc = StringHelper.getInstance().isNotEmpty(feedesc);
                // The description row is shown only outside edit mode. It opens the fee screen
                // only when package_no_fee_need is 1, and its listener is cleared otherwise so a
                // reused row does not keep it.
                if (isHaveDesc && !editMode) {
                    vh.taxfeeDescLayout.setVisibility(View.VISIBLE);
                    vh.taxfeeDescText.setText(feedesc);
                    if (infoPre.getPackage_no_fee_need() == 1) {
                        vh.taxfeeDescLayout.setOnClickListener(new FeeNeedClickListener(this));
                    } else {
                        vh.taxfeeDescLayout.setOnClickListener(null);
                    }
                } else {
                    vh.taxfeeDescLayout.setVisibility(View.GONE);
                }
                // joinText depends only on package_no_fee_need, so it stays visible in edit mode
                // even when the description row is hidden.
                if (infoPre.getPackage_no_fee_need() == 1) {
                    vh.joinText.setVisibility(View.VISIBLE);
                } else {
                    vh.joinText.setVisibility(View.GONE);
                }
                vh.pkgLayout.setVisibility(View.VISIBLE);
                // The coupon entry is hidden in edit mode. The separator lineText shows only when
                // taxfeeLayout is visible, so this block must run after the tax section has set
                // that layout.
                if (infoPre.getGetQuan_show() == 1) {
                    if (editMode) {
                        vh.getCouponLayout.setVisibility(View.GONE);
                    } else {
                        vh.getCouponLayout.setVisibility(View.VISIBLE);
                        vh.getCouponText.setText(infoPre.getGetQuan());
                        if (vh.taxfeeLayout.getVisibility() == View.VISIBLE)
                            vh.lineText.setVisibility(View.VISIBLE);
                        else vh.lineText.setVisibility(View.GONE);
                        // The listener reads the merchant id and freight name from the row at
                        // click time.
                        vh.getCouponLayout.setOnClickListener(new CouponClickListener(this));
                    }
                } else {
                    vh.getCouponLayout.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * 获取商品码集合拼接串的方法
     */
    final String getSmSeqs(List<ListItem> item) {
        // Collects sm_seq codes for every product of every camp in every ListItem. For each
        // product it takes the main item, then gifts, suggested items, accessories, product
        // combos, fixed and free collocations, and cart-suggested items, adding a comma after each
        // code. Empty lists and a null main are skipped.
        String code = "";
        if (!StringHelper.getInstance().isEmpty(item)) {
            for (ListItem l : item) {
                List<ShopCartCampItem> listCart = l.getShopcartList();
                if (!StringHelper.getInstance().isEmpty(listCart)) {
                    for (ShopCartCampItem cartCampItem : listCart) {
                        for (ShopcartItem shopcartItem : cartCampItem.getProduct_list()) {
                            ShopcartMerchandiseMain main = shopcartItem.getMain();
                            List<ShopcartMerchandiseOther> gifts = shopcartItem.getGift();
                            List<ShopcartMerchandiseMain> suggests = shopcartItem.getSuggested();

                            List<ShopcartMerchandiseOther> accessories = shopcartItem.getAccessories();
                            List<ShopcartMerchandiseOther> productCombos = shopcartItem.getProductCombo();
                            List<ShopcartMerchandiseOther> fixedCollocations = shopcartItem.getFixed_collocation();
                            List<ShopcartMerchandiseOther> freeCollocations = shopcartItem.getFree_collocation();
                            List<ShopcartMerchandiseMain> cartSuggeststs = shopcartItem.getCart_suggested();

                            if (!StringHelper.getInstance().isNull(main)) {
                                code = code + main.getSm_seq() + ",";
                            }
                            if (!StringHelper.getInstance().isEmpty(gifts)) {
                                for (ShopcartMerchandiseOther child : gifts) {
                                    code = code + child.getSm_seq() + ",";
                                }
                            }
                            if (!StringHelper.getInstance().isEmpty(suggests)) {
                                for (ShopcartMerchandiseMain child : suggests) {
                                    code = code + child.getSm_seq() + ",";
                                }
                            }

                            if (!StringHelper.getInstance().isEmpty(accessories)) {
                                for (ShopcartMerchandiseOther child : accessories) {
                                    code = code + child.getSm_seq() + ",";
                                }
                            }

                            if (!StringHelper.getInstance().isEmpty(productCombos)) {
                                for (ShopcartMerchandiseOther child : productCombos) {
                                    code = code + child.getSm_seq() + ",";
                                }
                            }

                            if (!StringHelper.getInstance().isEmpty(fixedCollocations)) {
                                for (ShopcartMerchandiseOther child : fixedCollocations) {
                                    code = code + child.getSm_seq() + ",";
                                }
                            }

                            if (!StringHelper.getInstance().isEmpty(freeCollocations)) {
                                for (ShopcartMerchandiseOther child : freeCollocations) {
                                    code = code + child.getSm_seq() + ",";
                                }
                            }

                            if (!StringHelper.getInstance().isEmpty(cartSuggeststs)) {
                                for (ShopcartMerchandiseMain child : cartSuggeststs) {
                                    code = code + child.getSm_seq() + ",";
                                }
                            }
                        }
                    }
                }
            }
        }
        // Strips the trailing comma. Example: codes 11 and 12 build "11,12," and return "11,12".
        // With no codes, the empty result string is returned as it is.
        String result = "";
        if (code.contains(",")) {
            result = code.substring(0, code.length() - 1);
        }
        return result;
    }

    // 是否存在可勾选且已勾选的商品
    private boolean hasCheckedItem(List<ListItem> item) {
        // Returns true at the first main item with able_check 1 and is_check 1; gifts and
        // suggested items are not examined. A null or empty list gives false.
        boolean alldiabled = false;
        for (int i = 0; item != null && i < item.size(); i++) {
            for (int j = 0; j < item.get(i).getShopcartList().size(); j++) {
                for (int k = 0; k < item.get(i).getShopcartList().get(j).getProduct_list().size(); k++) {
                    ShopcartItem shopcartItem = item
                            .get(i).getShopcartList().get(j).getProduct_list().get(k);
                    if (shopcartItem != null) {
                        ShopcartMerchandiseMain shopcartItemMain = shopcartItem.getMain();
                        if (shopcartItemMain != null && shopcartItemMain.getAble_check() == 1
                                && shopcartItemMain.getIs_check() == 1) {
                            return true;
                        }
                    }
                }
            }
        }

        return alldiabled;
    }

    // 是否存在可勾选的商品
    private boolean hasAbleItem(List<ListItem> item) {
        // Returns true as soon as any main item has able_check 1, whether or not it is checked. A
        // null or empty list gives false. getView uses this to choose between a disabled and a
        // working package checkbox.
        boolean alldiabled = false;
        for (int i = 0; item != null && i < item.size(); i++) {
            for (int j = 0; j < item.get(i).getShopcartList().size(); j++) {
                for (int k = 0; k < item.get(i).getShopcartList().get(j).getProduct_list().size(); k++) {
                    ShopcartItem shopcartItem = item
                            .get(i).getShopcartList().get(j).getProduct_list().get(k);
                    if (shopcartItem != null) {
                        ShopcartMerchandiseMain shopcartItemMain = shopcartItem.getMain();
                        if (shopcartItemMain != null && shopcartItemMain.getAble_check() ==1) {
                            return true;
                        }
                    }
                }
            }
        }
        return alldiabled;
    }

    /**
     * Every main, suggested and cart-suggested item must have an equal EditInfo in
     * editInfos. Gifts and accessories are not checked. A null or empty list gives true.
     */
    private boolean allInSelection(List<ListItem> item) {
        for (int i = 0; item != null && i < item.size(); i++) {
            for (int j = 0; j < item.get(i).getShopcartList().size(); j++) {
                for (int k = 0; k < item.get(i).getShopcartList().get(j).getProduct_list().size(); k++) {
                    // A new EditInfo is built for each lookup, so the check depends on EditInfo
                    // equality rather than identity. The first missing item returns false at once,
                    // without scanning the rest.
                    if (!editInfos.contains(new EditInfo(item.get(i).getShopcartList().get(j).getProduct_list().get(k).getMain()))) {
                        return false;
                    }
                    // 获取关联商品
                    if (item.get(i).getShopcartList().get(j).getProduct_list().get(k).getSuggested() != null &&
                            item.get(i).getShopcartList().get(j).getProduct_list().get(k).getSuggested().size() > 0) {
                        for (int l = 0; l < item.get(i).getShopcartList().get(j).getProduct_list().get(k).getSuggested().size(); l++) {
                            if (!editInfos.contains(new EditInfo(item.get(i).getShopcartList().get(j).getProduct_list().get(k).getSuggested().get(l)))) {
                                return false;
                            }
                        }
                    }
                    if (item.get(i).getShopcartList().get(j).getProduct_list().get(k).getCart_suggested() != null &&
                            item.get(i).getShopcartList().get(j).getProduct_list().get(k).getCart_suggested().size() > 0) {
                        for (int l = 0; l < item.get(i).getShopcartList().get(j).getProduct_list().get(k).getCart_suggested().size(); l++) {
                            if (!editInfos.contains(new EditInfo(item.get(i).getShopcartList().get(j).getProduct_list().get(k).getCart_suggested().get(l)))) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns false as soon as a main item, or one of its suggested items, has able_check 1 but
     * is_check other than 1; items that cannot be checked are ignored. Hence a package with no
     * checkable items, or a null list, gives true. Example: a checked main with one checkable,
     * unchecked suggested item gives false.
     */
    private boolean allAbleChecked(List<ListItem> item) {
        for (int i = 0; item != null && i < item.size(); i++) {
            for (int j = 0; j < item.get(i).getShopcartList().size(); j++) {
                for (int k = 0; k < item.get(i).getShopcartList().get(j).getProduct_list().size(); k++) {
                    ShopcartItem shopcartItem = item
                            .get(i).getShopcartList().get(j).getProduct_list().get(k);
                    if (shopcartItem != null) {
                        ShopcartMerchandiseMain shopcartItemMain = shopcartItem.getMain();
                        if (shopcartItemMain != null) {
                            if (!(shopcartItemMain.getIs_check() == 1) && shopcartItemMain.getAble_check() == 1) {
                                return false;
                            }
                            if (shopcartItem.getSuggested() != null && shopcartItem.getSuggested().size() > 0) {
                                for (int l = 0; l < shopcartItem.getSuggested().size(); l++) {
                                    ShopcartMerchandiseMain relateItem = shopcartItem.getSuggested().get(l);
                                    if (relateItem != null && !(relateItem.getIs_check() == 1) && relateItem.getAble_check() == 1) {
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
     * Holds the widgets of cart_list_item, looked up once per inflated view and kept in the view's
     * tag for reuse.
     */
    class ViewHolder {
        LinearLayout rootLayout;
        ImageView    arrowImage;
        ImageView    pkgTitleImage;
        TextView     pkgTitleText;
        CheckBox     checkBox;
        RelativeLayout pkgLayout;
        TextView       freightTitle;
        TextView     freshText;
        TextView     taxfeeDescText;
        TextView     taxfeeText;
        TextView     unableBuyReasonText;
        LinearLayout grayLayout;
        RelativeLayout taxfeeDescLayout;
        TextView joinText;
        LinearLayout getCouponLayout;
        TextView     getCouponText;
        TextView     lineText;
        LinearLayout taxfeeLayout;
        FrameLayout rootFrame;

        public ViewHolder(View view) {
            rootLayout = (LinearLayout) view.findViewById(R.id.llRoot);
            arrowImage = (ImageView) view.findViewById(R.id.ivArrow);
            pkgTitleImage = (ImageView) view.findViewById(R.id.pkg_title_img);
            pkgTitleText = (TextView) view.findViewById(R.id.pkg_title_text);
            checkBox = (CheckBox) view.findViewById(R.id.cart_check_pkg);
            pkgLayout = (RelativeLayout) view.findViewById(R.id.layout_pkg);
            freightTitle = (TextView) view.findViewById(R.id.freight_title);
            freshText = (TextView) view.findViewById(R.id.tv_pkg_fresh);
            taxfeeDescText = (TextView) view.findViewById(R.id.package_taxfee_desc);
            taxfeeText = (TextView) view.findViewById(R.id.package_taxfee);
            unableBuyReasonText = (TextView) view.findViewById(R.id.tv_unable_buy_reason);
            grayLayout = (LinearLayout) view.findViewById(R.id.layout_gray);
            taxfeeDescLayout = (RelativeLayout) view.findViewById(R.id.rl_taxfee_desc);
            joinText = (TextView) view.findViewById(R.id.txt_join);
            getCouponLayout = (LinearLayout) view.findViewById(R.id.ll_get_coupon);
            getCouponText = (TextView) view.findViewById(R.id.txt_get_coupon);
            lineText = (TextView) view.findViewById(R.id.txt_line);
            taxfeeLayout = (LinearLayout) view.findViewById(R.id.ll_taxfee);
            rootFrame = (FrameLayout) view.findViewById(R.id.fl_root);
        }
    }

    @Override
    public int getViewType() {
        // Reports LIST_ROW. The reuse branch of getView casts the convertView's tag to this row's
        // ViewHolder, so a reused view must come from a cart_list_item inflated here.
        return Type.LIST_ROW.getValue();
    }

}
