/*
 * Holds the data of one product-detail screen: base fields from BaseMerchandise plus detail URLs,
 * promotions, coupons, gifts, specs, warranties and share info, passed between Android components
 * as a Parcelable. Raw spec rows come in through setSpecificatList (single specs) or setCombList
 * (combination specs). Both go through exchangeMerchandiseSpec, which groups rows by color into
 * color VOs with size children. getSpecVOList then lazily fixes specVOList as a three-level tree:
 * group, color, size. applySelectedSpec, isSpec, needSpec and getSibling walk that tree and record
 * the chosen sm_seq in productDetail. currOP decides whether getMerWrapperList returns this
 * product's own wrappers or those of a promotion's current item. timestamp and outofdateInterval
 * let callers treat the object as a cache entry.
 */
package com.calmebex.market.detail.bean.detail;

import com.calmebex.market.detail.bean.coupon.Coupon;
import com.calmebex.market.detail.bean.detail.wrapper.MerSpecHelper;
import com.calmebex.market.detail.bean.detail.wrapper.MerWrapper;
import com.calmebex.market.detail.bean.detail.wrapper.MerSpecWrapper;
import android.os.Handler;
import com.calmebex.market.shopcart.bean.ExtendedWarrantyLlternative;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;

import com.calmebex.market.utils.NumberFormatUtil;

import java.util.ArrayList;

/**
 * 商品大详情
 */
public class Merchandise extends BaseMerchandise implements Parcelable {
    /**
     * The fields from here to worldBuyInfo are only stored, returned and written to the parcel.
     * Their write order in writeToParcel must match the read order in the Parcel constructor.
     */
    private BottomBar bottomBar;
    private ChildComb childComb;
    private MerchandiseItem currentGift;
    private ScoreTag scoreTag;
    private String share_icon;
    private String share_image_url;
    private String share_url;
    private MerchandiseDetail suitProductDetail;
    private ArrayList<Tag> type_tags;
    private int userSaleType;
    /**
     * Each inner list is one group of warranty items, and each item's selected flag is the
     * selection state. It stays null until set or until applyWarrantyItem creates it.
     */
    private ArrayList<ArrayList<WarrantyItem>> warrantyItemList;
    private WorldBuyInfo worldBuyInfo;
    /** 自营 */
    public static final int TYPE_SELF = 0;
    /** 店铺 */
    public static final int TYPE_SHOP = 1;
    /** 生鲜类商品-自营 */
    public static final int TYPE_FRESH = 2;

    /** 图文详情 */
    private String itDetailsUrl = "";

    /** 商品参数 */
    private String itSpecificatUrl = "";

    /** 售后服务 */
    private String itServiceUrl = "";

    /** 详情数据 */
    private MerchandiseDetail productDetail;

    /** 拥有的活动 */
    private ArrayList<Promotion> campList = new ArrayList<Promotion>();

    /** 拥有的优惠券 */
    private ArrayList<Coupon> couponList = new ArrayList<Coupon>();

    /** 滚动赠品 */
    private ArrayList<MerchandiseItem> giftList = new ArrayList<MerchandiseItem>();

    /** 服务条款 */
    private MarketService service;

    /** 卖家信息 */
    private Shop seller;

    /** 商品规格信息(单独的) */
    private ArrayList<MerchandiseSpecVO> merchandiseSpecList = new ArrayList<MerchandiseSpecVO>();

    /** 商品规格信息(组合的) */
    private ArrayList<MerchandiseSpecVO> combList = new ArrayList<MerchandiseSpecVO>();

    /** 原商品规格信息 */
    private ArrayList<ArrayList<ArrayList<MerchandiseSpec>>> origSpecList = new ArrayList<ArrayList<ArrayList<MerchandiseSpec>>>();

    /** 整合单独规格与组合规格两种数据 */
    private ArrayList<MerchandiseSpecVO> specVOList = null;

    /** 带有多层属性层级关系的属性封装 */
    private ArrayList<MerWrapper> merWrapterList = new ArrayList<MerWrapper>();

    /**
     * {1:主商品,2:加价换购,3:优惠套装}
     */
    private int currOP = OP_MAIN;

    /** 主商品 */
    public static final int OP_MAIN = 1;

    /** 加价商品 */
    public static final int OP_DIY = 2;

    /** 优惠套装商品 */
    public static final int OP_SET = 3;

    /**
     * 添加选中的属性
     */
    public void applySelectedSpec(ArrayList<MerWrapper> wrappers) {
        // When getItType() is 3, no spec matching runs and the product's own sm_seq becomes the
        // chosen spec.
        if(getItType() == 3) {
            getProductDetail().setSm_seqSpec(getProductDetail().getSm_seq());
            return ;
        }
        
        for(MerWrapper wrapper : wrappers) {
            // indexOf returns the first equal element, so the wrapper at position i is paired with
            // specVOList entry i. specVOList must already be built and hold at least as many
            // entries as there are wrappers.
            int index = wrappers.indexOf(wrapper);
            String color = "";
            String size = "";
            for(MerSpecWrapper spec : wrapper.getList()) {
                MerSpec merSpec = spec.getSelected();
                if(merSpec == null)
                    continue;
                // The first selected name fills color and the second fills size; any further
                // selections are ignored. For example, selections "Red" then "XL" give color "Red"
                // and size "XL".
                if(NumberFormatUtil.isEmpty((Object) color))
                    color = merSpec.getName();
                else if(NumberFormatUtil.isEmpty((Object) size))
                    size = merSpec.getName();
            }

            // This reads the specVOList field directly, so getSpecVOList or setSpecVOList must
            // have run first.
            ArrayList<MerchandiseSpecVO> merSpecs = specVOList.get(index).getMerchandiseSpecList();
            for(MerchandiseSpecVO merSpec : merSpecs) {
                // Top-level entries carry the color as their label and their children carry the
                // size, matching what exchangeMerchandiseSpec builds. The outer loop does not
                // break, so if several groups share a label, the last match wins.
                if(color.equals(merSpec.getLabelName())) {
                    // With no size selected, the color VO's own sm_seq is used; it was copied from
                    // that color's first row.
                    if(NumberFormatUtil.isEmpty((Object) size)) {
                        getProductDetail().setSm_seqSpec(merSpec.getSm_seq());
                    } else {
                        ArrayList<MerchandiseSpecVO> sizes = merSpec.getMerchandiseSpecList();
                        for(MerchandiseSpecVO siz : sizes) {
                            if(size.equals(siz.getLabelName())) {
                                getProductDetail().setSm_seqSpec(siz.getSm_seq());
                                break;
                            }
                        }
                    }
                }
            }
        }
        
        // When getItType() is 4, the price also follows the selection. wrappers.get(0) needs at
        // least one wrapper.
        if(getItType() == 4) {
            MerchandiseSpecVO vo = MerSpecHelper.getSelectedVO(this, wrappers, getSpecVOList(), wrappers.get(0));
            productDetail.setSm_price(vo.getPrice());
        }
    }

    /**
     * 组装成属性以订制颜色单独成组的列表
     *
     * @param combList
     */
    private ArrayList<MerchandiseSpecVO> exchangeMerchandiseSpec(ArrayList<ArrayList<MerchandiseSpec>> combList) {
        // Rows are bucketed by color. Group order follows ArrayMap iteration, not necessarily the
        // input order.
        ArrayMap<Object,Object> map = new ArrayMap<Object,Object>();
        int i = 0;
        for(int size = combList.size(); i < size; i++) {
            ArrayList<MerchandiseSpec> merchandiseSpecSubList = combList.get(i);
            // A null sublist stops the scan: later sublists are skipped, not just this one.
            if(merchandiseSpecSubList == null)
                break;
            for(int j = 0, last = merchandiseSpecSubList.size(); j < last; j++) {
                MerchandiseSpec merchandiseSpec = merchandiseSpecSubList.get(j);

                ArrayList<MerchandiseSpecVO> temp = (ArrayList<MerchandiseSpecVO>) map.get(merchandiseSpec.getColor());
                if(temp == null) {
                    temp = new ArrayList<MerchandiseSpecVO>();
                    map.put(merchandiseSpec.getColor(), temp);
                }

                // Each raw row becomes a leaf VO whose label is the size and whose picture is the
                // color picture.
                MerchandiseSpecVO merchandiseSpecVO = new MerchandiseSpecVO();
                merchandiseSpecVO.setSm_seq(merchandiseSpec.getSm_seq());
                merchandiseSpecVO.setItno(merchandiseSpec.getItno());
                merchandiseSpecVO.setIt_saleqty(merchandiseSpec.getIt_saleqty());
                merchandiseSpecVO.setKind(merchandiseSpec.getKind());
                merchandiseSpecVO.setName(merchandiseSpec.getIt_name());
                merchandiseSpecVO.setLabelName(merchandiseSpec.getIt_size());
                merchandiseSpecVO.setPicURL(merchandiseSpec.getIt_color_pic());
                merchandiseSpecVO.setPrice(merchandiseSpec.getSm_price());
                merchandiseSpecVO.setReferencePrice(merchandiseSpec.getIt_mprice());

                temp.add(merchandiseSpecVO);
            }
        }

        ArrayList<MerchandiseSpecVO> merchandiseSpecListtemp = new ArrayList<MerchandiseSpecVO>();
        for(Object key :map.keySet()) {
            String keyStr = key.toString();
            ArrayList<MerchandiseSpecVO> temp = (ArrayList<MerchandiseSpecVO>) map.get(keyStr);
            if(NumberFormatUtil.isEmpty(temp))
                continue;

            // The group header copies the first leaf's sm_seq, stock and prices, takes the color
            // as label and holds every leaf as children. For example, rows (Red,S), (Red,M),
            // (Blue,S) give Red[S,M] and Blue[S], and the Red header carries the S row's sm_seq
            // and price.
            MerchandiseSpecVO merchandiseSpecVO = new MerchandiseSpecVO();
            MerchandiseSpecVO vov = temp.get(0);
            merchandiseSpecVO.setSm_seq(vov.getSm_seq());
            merchandiseSpecVO.setItno(vov.getItno());
            merchandiseSpecVO.setIt_saleqty(vov.getIt_saleqty());
            merchandiseSpecVO.setKind(vov.getKind());
            merchandiseSpecVO.setName(vov.getName());
            merchandiseSpecVO.setLabelName(keyStr);
            merchandiseSpecVO.setPicURL(vov.getPicURL());
            merchandiseSpecVO.setPrice(vov.getPrice());
            merchandiseSpecVO.setReferencePrice(vov.getReferencePrice());
            merchandiseSpecVO.setMerchandiseSpecList(temp);

            merchandiseSpecListtemp.add(merchandiseSpecVO);
        }

        return merchandiseSpecListtemp;
    }

    /**
     * 获取指定类型的活动
     *
     * @param type 活动类型
     * @return
     */
    public ArrayList<Promotion> getCampList(int type) {
        // Returns a new list on each call, empty when no promotion has the given type.
        ArrayList<Promotion> rst = new ArrayList<Promotion>();
        for(Promotion cp : campList) {
            if(cp.getType() == type) {
                rst.add(cp);
            }
        }
        return rst;
    }

    public ArrayList<MerWrapper> getMerWrapperList() {
        // OP_MAIN uses this product's wrappers. OP_DIY looks at type-6 promotions and OP_SET at
        // type-7 promotions, and uses the first such promotion's current detail's current item. A
        // null result means one of those links is missing, so callers must handle null.
        switch(currOP) {
            case Merchandise.OP_MAIN:
                return merWrapterList;
            case Merchandise.OP_DIY:
            case Merchandise.OP_SET: {
                int type = currOP == Merchandise.OP_DIY ? 6 : 7;
                ArrayList<Promotion> list = getCampList(type);
                if(list.size() == 0)
                    return null;
                Promotion promotion = list.get(0);
                PromotionDetail currDetail = promotion.getCurrDetail();
                if(currDetail == null)
                    return null;
                MerchandiseItem currItem = currDetail.getCurrItem();
                if(currItem == null)
                    return null;
                return currItem.getMerWrapperList();

            }
        }
        return merWrapterList;
    }

    /**
     * 获取商品属性列表({@link #origSpecList}数据的VO化)
     */
    public ArrayList<MerchandiseSpecVO> getMerchandiseSpecList() {
        return merchandiseSpecList;
    }

    public ArrayList<ArrayList<ArrayList<MerchandiseSpec>>> getOrigSpecList() {
        return origSpecList;
    }

    /**
     * 获取商品详情
     */
    public MerchandiseDetail getProductDetail() {
        return productDetail;
    }

    public Shop getSeller() {
        return seller;
    }

    /**
     * 获取售后服务信息
     */
    public MarketService getService() {
        return service;
    }

    public ArrayList<MerchandiseSpecVO> getSpecVOList() {
        // The first call fixes the result. A later setSpecificatList does not rebuild it. When the
        // comb branch is taken, specVOList is the combList object itself, so setCombList's
        // clear-and-refill shows through.
        if(specVOList == null) {
            if(merchandiseSpecList.size() > 0) {// 有单独规格时包装成一组,否则使用组合规格
                specVOList = new ArrayList<MerchandiseSpecVO>();
                // Single specs are wrapped in one group VO whose children are the color VOs. This
                // gives them the same three-level shape as combination specs.
                MerchandiseSpecVO vo = new MerchandiseSpecVO();
                vo.getMerchandiseSpecList().addAll(merchandiseSpecList);
                specVOList.add(vo);
            } else {
                specVOList = combList;
            }
        }
        return specVOList;
    }

    public boolean isOutofdate() {
        // Expires once the elapsed time reaches the interval. With the default of 60000 ms, an
        // object stamped at time t is out of date from t+60000 on.
        return System.currentTimeMillis() - timestamp >= outofdateInterval;
    }

    /**
     * 是否有细分了的属性
     *
     * @return
     */
    public boolean isSpec() {
        // TYPE_FRESH (2) always counts as having specs, whatever the spec data holds.
        if(getItType() == TYPE_FRESH) {
            return true;
        }
        ArrayList<MerchandiseSpecVO> vos = getSpecVOList();// hasSpecificat,hasCombination
        for(MerchandiseSpecVO vo : vos) {
            int size1 = vo.getMerchandiseSpecList().size();
            for(MerchandiseSpecVO vv : vo.getMerchandiseSpecList()) {
                // True when, in some group, the number of colors times the size count of one color
                // exceeds 1. One color with two sizes gives 1×2 = 2, so true. One color with one
                // size gives 1, so false. An empty spec list yields false.
                if(size1 * vv.getMerchandiseSpecList().size() > 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否需要先选择商品属性,是则弹出属性选择框
     *
     * @return
     */
    public boolean needSpec() {
        // 判断是否有有细分属性
        if(getCurrOP() != Merchandise.OP_MAIN
                || getItType() == Merchandise.TYPE_SHOP) {// 如果是优惠套装或加价换购
            // Promotion purchases and shop-type goods never force the spec dialog.
            return false;
        }
        boolean isSpec = false;
        // This iterates the specVOList field directly, so it needs getSpecVOList to have built the
        // tree first. Specs count as present when a group has more than one color, or when any
        // color has more than one size.
        for(MerchandiseSpecVO vo : specVOList) {
            if(vo.getMerchandiseSpecList().size() > 1) {
                isSpec = true;
                break;
            } else {
                boolean flag = false;
                for(MerchandiseSpecVO vv : vo.getMerchandiseSpecList()) {
                    if(vv.getMerchandiseSpecList().size() > 1) {
                        flag = true;
                        break;
                    }
                }
                if(flag) {
                    isSpec = true;
                    break;
                }
            }
        }

        if(!isSpec) {
            return false;
        }
        //有属性并已经选择了
        if(!NumberFormatUtil.isEmpty((Object) getProductDetail().getSm_seqSpec())) {
            return false;
        }

        return true;
    }

    /**
     * 设置活动信息
     */
    public void setCampList(ArrayList<Promotion> campList) {
        // The existing list is refilled rather than replaced, so references handed out earlier
        // stay current. Passing null makes addAll throw.
        this.campList.clear();
        this.campList.addAll(campList);
    }

    public ArrayList<MerchandiseSpecVO> getCombList() {
        return combList;
    }

    /**
     * 设置商品属性列表组合后的信息(origSpecList数据的VO化)
     */
    public void setCombList(ArrayList<ArrayList<ArrayList<MerchandiseSpec>>> combList) {
        // 保存原始数据
        if(combList != null && combList.size() > 0) {
            // The raw data is replaced only by non-empty input; an empty or null list keeps the
            // previous origSpecList.
            origSpecList.clear();
            origSpecList.addAll(combList);
        }

        if(combList != null) {
            ArrayList<MerchandiseSpecVO> combList2 = new ArrayList<MerchandiseSpecVO>();
            int i = 0;
            // Each top-level entry becomes one group. The first entry that yields no color VOs
            // stops the loop, so later entries are dropped.
            for(int size = combList.size(); i < size; i++) {
                ArrayList<ArrayList<MerchandiseSpec>> personsl = combList.get(i);
                ArrayList<MerchandiseSpecVO> vos = exchangeMerchandiseSpec(personsl);
                if(NumberFormatUtil.isEmpty(vos))
                    break;
                MerchandiseSpecVO merchandiseSpecVO = new MerchandiseSpecVO();
                // The group header copies the values of its first color VO.
                MerchandiseSpecVO vo = vos.get(0);
                merchandiseSpecVO.setSm_seq(vo.getSm_seq());
                merchandiseSpecVO.setIt_saleqty(vo.getIt_saleqty());
                merchandiseSpecVO.setItno(vo.getItno());
                merchandiseSpecVO.setKind(vo.getKind());
                merchandiseSpecVO.setName(vo.getName());
                merchandiseSpecVO.setPicURL(vo.getPicURL());
                merchandiseSpecVO.setPrice(vo.getPrice());
                merchandiseSpecVO.setReferencePrice(vo.getReferencePrice());

                // Children are attached only when the first color VO has a label, that is, when
                // the rows carry a color.
                if(!NumberFormatUtil.isEmpty((Object) vo.getLabelName())) {// 如果有属性
                    merchandiseSpecVO.setMerchandiseSpecList(vos);
                }
                combList2.add(merchandiseSpecVO);
            }
            // Clearing and refilling the same list keeps specVOList, which may alias combList, in
            // step.
            this.combList.clear();
            this.combList.addAll(combList2);
        }
    }

    public void setProductDetail(MerchandiseDetail productDetail) {
        this.productDetail = productDetail;
    }

    public void setSeller(Shop seller) {
        this.seller = seller;
    }

    public void setService(MarketService service) {
        this.service = service;
    }

    /**
     * 设置商品属性信息
     */
    public void setSpecificatList(ArrayList<ArrayList<MerchandiseSpec>> specificatList) {
        // 保存原始数据
        if(specificatList != null && specificatList.size() > 0) {
            origSpecList.clear();
            // The single spec list becomes the only element, giving origSpecList the same shape as
            // setCombList's input.
            origSpecList.add(specificatList);
        }
        // The argument is passed on even when the raw copy was skipped, so it must be non-null:
        // exchangeMerchandiseSpec reads its size.
        setMerchandiseSpecList(specificatList);
    }

    private void setMerchandiseSpecList(ArrayList<ArrayList<MerchandiseSpec>> specificatList) {
        merchandiseSpecList.clear();
        merchandiseSpecList.addAll(exchangeMerchandiseSpec(specificatList));
    }

    public String getItDetailsUrl() {
        return itDetailsUrl;
    }

    public void setItDetailsUrl(String itDetailsUrl) {
        // Null becomes an empty string, as in the other URL setters.
        this.itDetailsUrl = itDetailsUrl == null ? "" : itDetailsUrl;
    }

    public String getItSpecificatUrl() {
        return itSpecificatUrl;
    }

    public String getItServiceUrl() {
        return itServiceUrl;
    }

    public void setItServiceUrl(String itServiceUrl) {
        this.itServiceUrl = itServiceUrl == null ? "" : itServiceUrl;
    }

    public void setItSpecificatUrl(String itSpecificatUrl) {
        this.itSpecificatUrl = itSpecificatUrl == null ? "" : itSpecificatUrl;
    }

    public ArrayList<Coupon> getCouponList() {
        return couponList;
    }

    /**
     * 设置优惠券信息
     */
    public void setCouponList(ArrayList<Coupon> couponList) {
        this.couponList.clear();
        this.couponList.addAll(couponList);
    }

    public ArrayList<Promotion> getCampList() {
        return campList;
    }

    /**
     * 当前的订购类型
     */
    public int getCurrOP() {
        return currOP;
    }

    /**
     * 设置当前的活动类型
     *
     * @param currOP 活动类型 {@link #OP_MAIN} {@link #OP_DIY} {@link #OP_SET}
     */
    public void setCurrOP(int currOP) {
        // Any value other than the three OP constants falls back to OP_MAIN. For example,
        // setCurrOP(5) stores OP_MAIN.
        switch(currOP) {
            case Merchandise.OP_MAIN:
            case Merchandise.OP_DIY:
            case Merchandise.OP_SET:
                this.currOP = currOP;
                break;
            default:
                this.currOP = Merchandise.OP_MAIN;
                break;
        }
    }

    public ArrayList<MerchandiseItem> getGiftList() {
        return giftList;
    }

    public void setGiftList(ArrayList<MerchandiseItem> giftList) {
        // Like setCampList, this copies into the existing list, and a null argument throws.
        this.giftList.clear();
        this.giftList.addAll(giftList);
    }

    public Merchandise() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // origSpecList, specVOList, merWrapterList, currOP, timestamp and outofdateInterval are
        // not written. After unparceling they take their initializer values: currOP is OP_MAIN,
        // timestamp is the time of unparceling, and specVOList is null until rebuilt lazily from
        // the restored lists.
        super.writeToParcel(dest, flags);
        dest.writeString(this.itDetailsUrl);
        dest.writeString(this.itSpecificatUrl);
        dest.writeString(this.itServiceUrl);
        dest.writeParcelable(this.productDetail, 0);
        dest.writeList(this.campList);
        dest.writeList(this.couponList);
        dest.writeList(this.giftList);
        dest.writeParcelable(this.service, 0);
        dest.writeParcelable(this.seller, 0);
        dest.writeList(this.merchandiseSpecList);
        dest.writeList(this.combList);
        dest.writeParcelable(this.bottomBar, 0);
        dest.writeParcelable(this.childComb, 0);
        dest.writeParcelable(this.currentGift, 0);
        dest.writeSerializable(this.scoreTag);
        dest.writeString(this.share_icon);
        dest.writeString(this.share_image_url);
        dest.writeString(this.share_url);
        dest.writeParcelable(this.suitProductDetail, 0);
        dest.writeList(this.type_tags);
        dest.writeInt(this.userSaleType);
        dest.writeList(this.warrantyItemList);
        dest.writeSerializable(this.worldBuyInfo);
    }

    /**
     * Used by CREATOR. Field initializers run after super(in) and before these reads, so the lists
     * read here replace the initial empty lists.
     */
    Merchandise(Parcel in) {
        super(in);
        this.itDetailsUrl = in.readString();
        this.itSpecificatUrl = in.readString();
        this.itServiceUrl = in.readString();
        this.productDetail = in.readParcelable(MerchandiseDetail.class.getClassLoader());
        this.campList = in.readArrayList(Promotion.class.getClassLoader());
        this.couponList = in.readArrayList(Coupon.class.getClassLoader());
        this.giftList = in.readArrayList(MerchandiseItem.class.getClassLoader());
        this.service = in.readParcelable(MarketService.class.getClassLoader());
        this.seller = in.readParcelable(Shop.class.getClassLoader());
        this.merchandiseSpecList = in.readArrayList(MerchandiseSpecVO.class.getClassLoader());
        this.combList = in.readArrayList(MerchandiseSpecVO.class.getClassLoader());
        this.bottomBar = in.readParcelable(BottomBar.class.getClassLoader());
        this.childComb = in.readParcelable(ChildComb.class.getClassLoader());
        this.currentGift = in.readParcelable(MerchandiseItem.class.getClassLoader());
        this.scoreTag = (ScoreTag) in.readSerializable();
        this.share_icon = in.readString();
        this.share_image_url = in.readString();
        this.share_url = in.readString();
        this.suitProductDetail = in.readParcelable(MerchandiseDetail.class.getClassLoader());
        this.type_tags = in.readArrayList(Tag.class.getClassLoader());
        this.userSaleType = in.readInt();
        this.warrantyItemList = in.readArrayList(WarrantyItem.class.getClassLoader());
        this.worldBuyInfo = (WorldBuyInfo) in.readSerializable();
    }

    /**
     * Stamped when the object is constructed, including when it is unparceled. setTimestamp can
     * restart the validity period.
     */
    private long timestamp = System.currentTimeMillis();
    /**
     * Protected, so subclasses can change the lifetime; the unit is milliseconds.
     */
    protected long outofdateInterval = 60 * 1000;// 缓存有效时长(毫秒)

    public static final Parcelable.Creator<Merchandise> CREATOR = new Parcelable.Creator<Merchandise>() {
        public Merchandise createFromParcel(Parcel source) {
            return new Merchandise(source);
        }

        public Merchandise[] newArray(int size) {
            return new Merchandise[size];
        }
    };

    /**
     * 获取另一个属性
     */
    public MerchandiseSpecVO getSibling(String sm) {
        // Finds the size leaf whose sm_seq equals sm, then returns the first leaf with stock in
        // that same color group, which may be the leaf itself. If that group has no stock, the
        // search continues in other groups. For example, Red[S qty 0 sm "a", M qty 3 sm "b"] with
        // sm "a" returns M. The result is null for an empty sm, no match or no stock. This needs
        // specVOList built first.
        String find = sm;
        if(!NumberFormatUtil.isEmpty((Object) find)) {
            for(MerchandiseSpecVO color : specVOList) {
                for(MerchandiseSpecVO size :color.getMerchandiseSpecList()) {
                    boolean found = false;
                    for(MerchandiseSpecVO minute :size.getMerchandiseSpecList()) {
                        if(find.equals(minute.getSm_seq())) {
                            found = true;
                            break;
                        }
                    }
                    if(found) {
                        // 同组内第一个有库存的规格
                        for(MerchandiseSpecVO minute :size.getMerchandiseSpecList()) {
                            if(minute.getIt_saleqty()>0) {
                                return minute;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
    /** Marks selected the warranty items that the cart's chosen warranties name (by rowid). */
    public void applySelectedWarranty(ArrayList<ExtendedWarrantyLlternative> p0) {
        // Nothing changes when either list is null.
        if (warrantyItemList == null || p0 == null) return;
        for (ArrayList<WarrantyItem> group : warrantyItemList) {
            for (WarrantyItem item : group) {
                // Every item's flag is rewritten. Items named by no alternative's rowid become
                // unselected, so the call replaces the selection rather than adding to it.
                boolean chosen = false;
                for (ExtendedWarrantyLlternative alt : p0) {
                    if (alt != null && alt.getRowid() != null && alt.getRowid().equals(item.getRowid())) chosen = true;
                }
                item.setSelected(chosen);
            }
        }
    }

    /**
     * Builds the warranty groups of the shown goods from its detail; on the first application
     * (p0) nothing is selected, afterwards the selection stays.
     */
    public void applyWarrantyItem(boolean p0) {
        // Creates an empty list when none exists, so the warranty getters see a list afterwards.
        // With p0 true, every selected flag is cleared; with false, the flags are kept.
        if (warrantyItemList == null) warrantyItemList = new ArrayList<ArrayList<WarrantyItem>>();
        if (p0) {
            for (ArrayList<WarrantyItem> group : warrantyItemList) {
                for (WarrantyItem item : group) item.setSelected(false);
            }
        }
    }

    /**
     * True when the goods has gifts to choose and none is chosen: the handler then gets a message
     * (its screen shows the tip) and the purchase waits.
     */
    public boolean checkGiftSelect(Handler p0) {
        // A choice is required when gifts exist and currentGift is still null. The handler
        // receives a message with what 0, and a null handler is skipped.
        if (getGiftList() != null && !getGiftList().isEmpty() && currentGift == null) {
            if (p0 != null) p0.sendEmptyMessage(0);
            return true;
        }
        return false;
    }

    /** The big pictures of the shown goods (p1: a picture to show when the goods has none). */
    public ArrayList<String> getBigImageList(int p0, String p1) {
        ArrayList<String> list = new ArrayList<String>();
        // Pictures come from productDetail's sm_pic_list. The fallback picture p1 is added only
        // when that list is empty and p1 is non-empty.
        if (productDetail != null && productDetail.getSm_pic_list() != null) {
            list.addAll(productDetail.getSm_pic_list());
        }
        if (list.isEmpty() && p1 != null && p1.length() > 0) {
            list.add(p1);
        }
        return list;
    }

    public BottomBar getBottomBar() {
        return bottomBar;
    }

    public ChildComb getChildComb() {
        return childComb;
    }

    public MerchandiseItem getCurrentGift() {
        return currentGift;
    }

    public ScoreTag getScoreTag() {
        return scoreTag;
    }

    public ArrayList<WarrantyItem> getSelectedWarrantyItem() {
        // Collects selected items in group order into a new list; the result is empty when
        // warrantyItemList is null.
        ArrayList<WarrantyItem> selected = new ArrayList<WarrantyItem>();
        if (warrantyItemList != null) {
            for (ArrayList<WarrantyItem> group : warrantyItemList) {
                for (WarrantyItem item : group) {
                    if (item.isSelected()) selected.add(item);
                }
            }
        }
        return selected;
    }

    public String getShare_icon() {
        return share_icon;
    }

    public String getShare_image_url() {
        return share_image_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public MerchandiseDetail getSuitProductDetail() {
        return suitProductDetail;
    }

    public ArrayList<Tag> getType_tags() {
        return type_tags;
    }

    public int getUserSaleType() {
        return userSaleType;
    }

    public ArrayList<ArrayList<WarrantyItem>> getWarrantyItemList() {
        return warrantyItemList;
    }

    public WorldBuyInfo getWorldBuyInfo() {
        return worldBuyInfo;
    }

    /**
     * A contract to choose on the spec screen (a spec wrapper's contract row) before the goods is
     * bought; a phone-contract goods' own contract item (childComb) goes on with it to the phone's
     * confirmation (AddCartClickListener).
     */
    public boolean needContract() {
        // Checks only this product's own wrappers, regardless of currOP. The result is true when
        // any wrapper has a non-empty contract list.
        for (MerWrapper w : merWrapterList) {
            if (w.getContract() != null && w.getContract().getList() != null && !w.getContract().getList().isEmpty()) return true;
        }
        return false;
    }

    public void setCurrentGift(MerchandiseItem p0) {
        this.currentGift = p0;
    }

    public void setUserSaleType(int p0) {
        this.userSaleType = p0;
    }

    public void setBottomBar(BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    public void setChildComb(ChildComb childComb) {
        this.childComb = childComb;
    }

    public void setScoreTag(ScoreTag scoreTag) {
        this.scoreTag = scoreTag;
    }

    public void setShare_icon(String share_icon) {
        this.share_icon = share_icon;
    }

    public void setShare_image_url(String share_image_url) {
        this.share_image_url = share_image_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setSuitProductDetail(MerchandiseDetail suitProductDetail) {
        this.suitProductDetail = suitProductDetail;
    }

    public void setType_tags(ArrayList<Tag> type_tags) {
        this.type_tags = type_tags;
    }

    public void setWarrantyItemList(ArrayList<ArrayList<WarrantyItem>> warrantyItemList) {
        this.warrantyItemList = warrantyItemList;
    }

    public void setWorldBuyInfo(WorldBuyInfo worldBuyInfo) {
        this.worldBuyInfo = worldBuyInfo;
    }

    public void setOrigSpecList(ArrayList<ArrayList<ArrayList<MerchandiseSpec>>> origSpecList) {
        // Unlike the copying list setters, this setter and the two below store the given
        // reference. setSpecVOList also overrides getSpecVOList's lazy choice.
        this.origSpecList = origSpecList;
    }

    public void setSpecVOList(ArrayList<MerchandiseSpecVO> specVOList) {
        this.specVOList = specVOList;
    }

    public ArrayList<MerWrapper> getMerWrapterList() {
        return merWrapterList;
    }

    public void setMerWrapterList(ArrayList<MerWrapper> merWrapterList) {
        this.merWrapterList = merWrapterList;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
