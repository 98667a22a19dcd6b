/*
 * Models one promotion on a product: its type, tag text and colors, link, prices, a gift list and
 * a list of combination packages (PromotionDetail), each holding merchandise items with their own
 * selection flags. select() pushes the selection state down to the packages, and the price and
 * quantity methods walk the selected packages and then their selected items to compute a total, a
 * discount, a buy quantity and a maximum quantity. setCampCombList makes this promotion the parent
 * of each package it stores. Instances move between Android components as Parcelables, so the
 * reading constructor and writeToParcel must keep the same field order.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmebex.market.utils.NumberFormatUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 商品所包含的促销列表
 */
public class Promotion implements Parcelable {
    /**
     * Tag style strings with no default: they stay null after the default constructor, unlike
     * tagColor, and are parceled after the selection flag.
     */
    private String tagBackgroundColor;
    private String tagBorderColor;
    private String tagFontColor;

    /**
     * 无操作
     */
    public static final int NONE = 0;
    /**
     * 限时限量
     */
    public static final int LIMIT = 1;
    /**
     * 满减
     */
    public static final int REDUCE = 2;
    /**
     * 折扣
     */
    public static final int DISCOUNT = 3;
    /**
     * 返现
     */
    public static final int CASH = 4;
    /**
     * 赠送
     */
    public static final int GIFT = 5;
    /**
     * DIY
     */
    public static final int DIY = 6;
    /**
     * 套装
     */
    public static final int SET = 7;

    /**
     * 促销类型：1,限时限量;2,满减;3,折扣;4,返现;5,赠送;6,DIY;7,套装
     */
    private int type;

    /**
     * 促销标签颜色
     */
    private String tagColor;

    /**
     * 促销标签标题
     */
    private String tagTitle;

    /**
     * 促销描述
     */
    private String promote;

    /**
     * 促销活动链接
     */
    private String actUrl;

    /**
     * 商品组合促销的价格
     */
    private float tprice;

    /**
     * 商品优惠价
     */
    private float dis_price;

    /**
     * 固定赠送货品
     */
    private ArrayList<MerchandiseItem> campGiftList;

    /**
     * 促销组合列表
     */
    private ArrayList<PromotionDetail> campCombList;

    /**
     * 促销是否被选中
     */
    private boolean isSelected;

    /**
     * 当前选中的促销详情
     */
    private PromotionDetail currDetail;

    /**
     * 构造函数
     */
    public Promotion() {
        // These defaults keep the four display strings non-null, and the string setters keep it
        // that way by mapping null to an empty string; the parcel constructor instead takes
        // whatever strings were written.
        tagColor = "#d6253b";
        tagTitle = "";
        promote = "";
        actUrl = "";
        tprice = 0;
        dis_price = 0;
        // Both lists are created once here; setCampCombList and setMerchandiseList copy into them,
        // while setCampGiftList swaps in the caller's list.
        campGiftList = new ArrayList<MerchandiseItem>();
        campCombList = new ArrayList<PromotionDetail>();
        isSelected = false;
    }

    /**
     * Parcelable构造函数
     *
     * @param in Parcelable
     */
    @SuppressWarnings("unchecked")
    Promotion(Parcel in) {
        // Read order must match writeToParcel: type, four strings, the two lists, then the prices,
        // selection flag and tag colors. Fields not read here keep their Java defaults.
        type = in.readInt();
        tagColor = in.readString();
        tagTitle = in.readString();
        promote = in.readString();
        actUrl = in.readString();
        // readArrayList returns a raw list, hence the unchecked suppression; passing the element
        // class's loader lets the Parcelable elements be rebuilt.
        campGiftList = in.readArrayList(
                MerchandiseItem.class.getClassLoader());
        campCombList = in.readArrayList(
                PromotionDetail.class.getClassLoader());
        tprice = in.readFloat();
        dis_price = in.readFloat();
        isSelected = in.readByte() != 0;
        tagBackgroundColor = in.readString();
        tagBorderColor = in.readString();
        tagFontColor = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild Promotion objects and arrays from a Parcel, handing the
     * parcel to the package-private constructor.
     */
    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() { // 生成实例的工厂

        @Override
        public Promotion createFromParcel(Parcel source) { // 生成指定实例的方法
            return new Promotion(source); // 返回经过封装后的对象实例
        }

        @Override
        public Promotion[] newArray(int size) { // 生成指定长度的实例数组
            return new Promotion[size]; // 落实数组长度，创建一个实例数组
        }
    };

    @Override
    public int describeContents() { // 通常不用
        return 0;
    }

    /**
     * 判断是否可以加入购物车：至少选中一个组合时可加入。
     *
     * @param isCart 未使用
     * @return true表示可以加入购物车，false表示不能加入购物车
     */
    public boolean able2AddShopCart(boolean isCart) {
        // Counts selected packages only, not their items; any one selected gives true, and an
        // empty package list gives false. Example: packages selected, unselected, selected yield
        // cnt 2 and true.
        int cnt = 0;

        for (PromotionDetail proj : getCampCombList()) {
            if (proj.isSelected()) {
                cnt++;
            }
        }

        return cnt >= 1;
    }

    /**
     * 获取促销活动链接
     *
     * @return 促销活动链接
     */
    public String getActUrl() {
        return actUrl;
    }

    /**
     * 返回促销实例
     *
     * @return 促销下详情成员实例
     */
    public ArrayList<PromotionDetail> getCampCombList() {
        return campCombList;
    }

    /**
     * 获取第一个已选货品的购买数量
     *
     * @return 购买数量，无已选货品时为1
     */
    public int getCurrBuyQty() {
        // Starts at 1 so callers get a usable quantity when nothing is selected. Packages are
        // scanned in list order, and the result is the buy quantity of the first selected item
        // inside the first selected package that has one; a selected package with no selected item
        // is passed over.
        int qty = 1;
        boolean isCurr = false;
        Iterator<PromotionDetail> proj = getCampCombList().iterator();

        while (proj.hasNext()) {
            PromotionDetail iter = proj.next();
            if (iter.isSelected()) {
                Iterator<MerchandiseItem> merItem = iter.getMerchandiseList().
                        iterator();
                while (merItem.hasNext()) {
                    MerchandiseItem item = merItem.next();
                    if (item.isSelected()) {
                        qty = item.getProductDetail().getBuyQty();
                        isCurr = true;
                        break;
                    }
                }

                // Ends the outer loop as well, so later selected packages cannot overwrite the
                // first quantity found.
                if (isCurr) {
                    break;
                }
            }
        }

        return qty;
    }

    /**
     * 获取当前的促销对象
     *
     * @return PromotionDetail
     */
    public PromotionDetail getCurrDetail() {
        return currDetail;
    }

    /**
     * 获取商品优惠价
     *
     * @return 商品优惠价
     */
    public float getDis_price() {
        return dis_price;
    }

    /**
     * 返回赠送货品实例
     *
     * @return 赠送货品实例
     */
    public ArrayList<MerchandiseItem> getMerchandiseList() {
        return campGiftList;
    }

    /**
     * 筛选已选组合，
     * <p/>
     * 累加计算市场价与商品价之差
     *
     * @return String
     */
    public String getPriceDiscount() {
        double prTotal = 0.0;

        Iterator<PromotionDetail> proj = getCampCombList().iterator();

        while (proj.hasNext()) {
            PromotionDetail promPack = proj.next();
            if (promPack.isSelected()) {
                Iterator<MerchandiseItem> items = promPack.getMerchandiseList().
                        iterator();
                while (items.hasNext()) {
                    MerchandiseItem tmpMerItem = items.next();
                    if (tmpMerItem.isSelected()) {
                        MerchandiseDetail merchandise = tmpMerItem.
                                getProductDetail();
                        prTotal += (NumberFormatUtil.toDouble(merchandise.
                                getIt_mprice()) -
                                NumberFormatUtil.
                                        toDouble(merchandise.getSm_price())) *
                                merchandise.getBuyQty();
                    }
                }
            }
        }

        return NumberFormatUtil.format(prTotal);
    }

    /**
     * 筛选已选组合，
     * <p/>
     * 累加计算商品价
     *
     * @return String
     */
    public String getPriceTotal() {
        // Follows the same walk as getPriceDiscount but sums sm_price * buyQty; with the items
        // above, 100 * 2 + 45 * 1 gives 245. With nothing selected, 0 is passed to
        // NumberFormatUtil.format.
        double prTotal = 0.0;

        Iterator<PromotionDetail> proj = getCampCombList().iterator();

        while (proj.hasNext()) {
            PromotionDetail promPack = proj.next();
            if (promPack.isSelected()) {
                Iterator<MerchandiseItem> items = promPack.getMerchandiseList().
                        iterator();
                while (items.hasNext()) {
                    MerchandiseItem tmpMerItem = items.next();
                    if (tmpMerItem.isSelected()) {
                        MerchandiseDetail merchandise = tmpMerItem.
                                getProductDetail();
                        prTotal += NumberFormatUtil.
                                toDouble(merchandise.getSm_price()) *
                                merchandise.getBuyQty();
                    }
                }
            }
        }

        return NumberFormatUtil.format(prTotal);
    }

    /**
     * 获取促销内容
     *
     * @return 促销内容
     */
    public String getPromote() {
        return promote;
    }

    /**
     * 获取已选组合货品可购买最大数量
     *
     * @return 已选组合货品可购买最大值
     */
    public int getQtyMax() {
        // The first pass seeds qty with the sale quantity of the first selected item in the first
        // selected package that has one, and the second pass lowers it to the smallest sale
        // quantity among all selected items. The seed is needed because a minimum that started
        // from 0 would never rise. Example: selected items with sale quantities 5, 3 and 8 give 5
        // after the first pass and 3 at the end; with no selected item the result is 0.
        int qty = 0;

        Iterator<PromotionDetail> proj = getCampCombList().iterator();

        while (proj.hasNext()) {
            PromotionDetail iter = proj.next();
            if (iter.isSelected()) {
                boolean isCurr = false;
                Iterator<MerchandiseItem> merItem = iter.getMerchandiseList().
                        iterator();

                while (merItem.hasNext()) {
                    MerchandiseItem item = merItem.next();
                    if (item.isSelected()) {
                        qty = item.getProductDetail().getIt_saleqty();
                        isCurr = true;
                        break;
                    }
                }

                if (isCurr) {
                    break;
                }
            }
        }

        // Restarts from the first package, so the seeding item is compared again, which leaves qty
        // unchanged.
        proj = getCampCombList().iterator();

        while (proj.hasNext()) {
            PromotionDetail iter = proj.next();
            if (iter.isSelected()) {
                Iterator<MerchandiseItem> merItem = iter.getMerchandiseList().
                        iterator();

                while (merItem.hasNext()) {
                    MerchandiseItem item = merItem.next();
                    if (item.isSelected()) {
                        MerchandiseDetail proDetail = item.getProductDetail();
                        if (qty > proDetail.getIt_saleqty()) {
                            qty = proDetail.getIt_saleqty();
                        }
                    }
                }
            }
        }

        return qty;
    }

    /**
     * 获取促销标签颜色
     *
     * @return 促销标签颜色
     */
    public String getTagColor() {
        return tagColor;
    }

    /**
     * 获取促销标签标题
     *
     * @return 促销标签标题
     */
    public String getTagTitle() {
        return tagTitle;
    }

    /**
     * 获取商品组合的促销价格
     *
     * @return 商品组合的促销价格
     */
    public float getTprice() {
        return tprice;
    }

    /**
     * 获取促销类型
     *
     * @return 促销类型
     */
    public int getType() {
        return type;
    }

    /**
     * 判断组合是否全部被选中
     *
     * @return true表示全选了，false表示未全选
     */
    public boolean isAllSelected() {
        // Checks only the package flags, not their items; an empty package list returns true.
        boolean isAll = true;
        Iterator<PromotionDetail> proj = getCampCombList().iterator();

        while (proj.hasNext()) {
            PromotionDetail iter = proj.next();
            if (!iter.isSelected()) {
                isAll = false;
                break;
            }
        }

        return isAll;
    }

    /**
     * 获取促销是否被选中
     *
     * @return true表示选中，false表示未选中
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * 判断已选组合中除首个货品外的规格货品是否都已选择规格
     *
     * @return true：表示全部选择，false：表示未全部选择
     */
    public boolean needSpec() {
        // Within each selected package the first item is always skipped: isSet starts true, so
        // that item falls to the else branch, which clears isSet. Each later item that is selected
        // and has item type 2 must have a non-empty sm_seqSpec, or the method returns false at
        // once. Example: items A then B, where B is selected with type 2 and an empty spec, give
        // false, while the same B in first position would pass. With no selected packages the
        // result is true.
        Iterator<PromotionDetail> proj = getCampCombList().iterator();

        while (proj.hasNext()) {
            PromotionDetail promPack = proj.next();
            if (promPack.isSelected()) {
                boolean isSet = true;
                Iterator<MerchandiseItem> iter = promPack.getMerchandiseList().
                        iterator();
                while (iter.hasNext()) {
                    MerchandiseItem merItem = iter.next();
                    if (merItem.isSelected() && !isSet) {
                        int type = merItem.getItType();
                        if (type == 2) {
                            MerchandiseDetail detail = merItem.getProductDetail();

                            if (NumberFormatUtil.isEmpty(detail.getSm_seqSpec())) {
                                return false;
                            }
                        }

                    } else {
                        isSet = false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * 设置是否选中，并同步到各组合
     *
     * @param b true表示选中，false表示未选中
     */
    public void select(boolean b) {
        // Sets this promotion's flag and passes the same value to every package's select, so the
        // promotion and its packages agree after the call; setIsSelected, by contrast, changes
        // only this flag.
        isSelected = b;
        Iterator<PromotionDetail> proj = getCampCombList().iterator();

        while (proj.hasNext()) {
            PromotionDetail iter = proj.next();
            iter.select(b);
        }
    }

    /**
     * 设置促销活动链接
     *
     * @param actUrl 促销活动链接
     */
    public void setActUrl(String actUrl) {
        // Null becomes an empty string here, as in setPromote, setTagColor and setTagTitle.
        this.actUrl = actUrl == null ? "" : actUrl;
    }

    /**
     * 设置商品下的促销对象
     *
     * @param campCombList 商品下的促销对象
     */
    public void setCampCombList(ArrayList<PromotionDetail> campCombList) {
        // Copies into the owned list rather than keeping the argument, so references from
        // getCampCombList stay valid, then makes this promotion the parent of each package.
        this.campCombList.clear();
        this.campCombList.addAll(campCombList);

        Iterator<PromotionDetail> items = this.campCombList.iterator();
        while (items.hasNext()) {
            PromotionDetail iter = items.next();
            iter.setParent(this);
        }
    }

    /**
     * 设置当前选中的要买的对象
     *
     * @param promDetail 对象成员
     */
    public void setCurrDetail(PromotionDetail promDetail) {
        // Accepts only a package already in the list, compared by equals; any other value leaves
        // currDetail as it was.
        if (getCampCombList().contains(promDetail)) {
            currDetail = promDetail;
        }
    }

    /**
     * 设置商品优惠价
     *
     * @param discount 商品优惠价
     */
    public void setDis_price(float discount) {
        this.dis_price = discount;
    }

    /**
     * 设置赠送货品实例
     *
     * @param merchandiseList 赠送货品实例
     */
    public void setMerchandiseList(
            ArrayList<MerchandiseItem> merchandiseList) {
        // The null check covers a null list installed by setCampGiftList, in which case the call
        // does nothing. Otherwise the given items are copied in, not kept.
        if (this.campGiftList != null) {
            this.campGiftList.clear();
            this.campGiftList.addAll(merchandiseList);
        }
    }

    /**
     * 设置促销内容
     *
     * @param promote 促销内容
     */
    public void setPromote(String promote) {
        this.promote = promote == null ? "" : promote;
    }

    /**
     * 设置促销标签颜色
     *
     * @param color 促销标签颜色
     */
    public void setTagColor(String color) {
        this.tagColor = color == null ? "" : color;
    }

    /**
     * 设置促销标签标题
     *
     * @param title 促销标签标题
     */
    public void setTagTitle(String title) {
        this.tagTitle = title == null ? "" : title;
    }

    /**
     * 设置商品组合的促销价格
     *
     * @param price 商品组合的促销价格
     */
    public void setTprice(float price) {
        this.tprice = price;
    }

    /**
     * 设置促销类型
     *
     * @param type 促销类型，未知类型按NONE处理
     */
    public void setType(int type) {
        // Values 1 to 7 are kept; anything else, for example 9 or -1, is stored as NONE (0). The
        // parcel constructor reads type directly and does not pass through this check.
        switch (type) {
            case LIMIT:
            case REDUCE:
            case DISCOUNT:
            case CASH:
            case GIFT:
            case DIY:
            case SET:
                this.type = type;
                break;
            default:
                this.type = NONE;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) { // 将参数封装
        // The order must stay identical to Promotion(Parcel); the selection flag goes out as byte
        // 1 or 0 and is read back as true when it is nonzero.
        dest.writeInt(type);
        dest.writeString(tagColor);
        dest.writeString(tagTitle);
        dest.writeString(promote);
        dest.writeString(actUrl);
        dest.writeList(campGiftList);
        dest.writeList(campCombList);
        dest.writeFloat(tprice);
        dest.writeFloat(dis_price);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(tagBackgroundColor);
        dest.writeString(tagBorderColor);
        dest.writeString(tagFontColor);
    }

    public String getTagBackgroundColor() {
        return tagBackgroundColor;
    }

    public String getTagBorderColor() {
        return tagBorderColor;
    }

    public String getTagFontColor() {
        return tagFontColor;
    }

    public void setTagBackgroundColor(String tagBackgroundColor) {
        this.tagBackgroundColor = tagBackgroundColor;
    }

    public void setTagBorderColor(String tagBorderColor) {
        this.tagBorderColor = tagBorderColor;
    }

    public void setTagFontColor(String tagFontColor) {
        this.tagFontColor = tagFontColor;
    }

    public ArrayList<MerchandiseItem> getCampGiftList() {
        return campGiftList;
    }

    public void setCampGiftList(ArrayList<MerchandiseItem> campGiftList) {
        // Replaces the list reference, so getCampGiftList and getMerchandiseList return the
        // caller's list afterwards and later changes to it show here.
        this.campGiftList = campGiftList;
    }

    public boolean isIsSelected() {
        return isSelected;
    }

    /**
     * Changes only this promotion's flag; the packages keep their own state.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
