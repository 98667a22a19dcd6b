/*
 * Holds one product's data as a mutable serializable bean: identity, name and pictures, prices as
 * text, promotion and pre-order fields, cart quantity and subtotal, delivery and freight details,
 * selection flags and favorite state. Apart from getHasGroupBuy, which compares a stored int with
 * 1, every method reads or overwrites a single field, so callers fill the object through setters
 * and can read it back in any order. Most String fields start as empty strings and most ints as 0,
 * but several references start null, so readers must know which default applies. Public int
 * constants name code values, and ssm_type and priceType default to SSM_TYPE_NONE and
 * PRICE_TYPE_CALMEBEX.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable, so Java serialization writes every non-static field here, including
 * groupBuy, seckill and the ArrayLists with their elements; each of those referenced objects must
 * itself be serializable or be null, or writing the product throws NotSerializableException.
 */
public class MerchandiseMain implements Serializable {

    String sm_seq = "";
    int is_orgi_item = 0;
    String sm_name = "";
    String sm_pic = "";
    int sm_status = 0;
    int it_large_volume = 0;
    /**
     * Prices such as it_mprice and sm_price are stored as text, so no rounding, currency handling
     * or arithmetic happens here; the getter returns exactly the string last passed to the setter,
     * or an empty string if none was.
     */
    String it_mprice = "";
    String sm_price = "";
    /**
     * Goods-type codes start at 1, so 0, the value an unset int holds, matches none of them.
     */
    public final static int GOODS_TYPE_SINGLE = 1;
    public final static int GOODS_TYPE_FORMAT = 2;
    public final static int GOODS_TYPE_COMBINATION = 3;
    /**
     * Action codes run from 0 to 7 without gaps; ADD_TO_CART is 0, so an int field holding these
     * codes reads as ADD_TO_CART whether or not it was ever assigned.
     */
    public static final int ADD_TO_CART = 0; // 加入购物车
    public static final int ORDER_RIGHT_NOW = 1; // 立即去结算
    public static final int BUY_RIGHT_NOW = 2; // 立即购买
    public static final int BUY_AND_REDUCE = 3; // 立即购买
    public static final int REPLNISHMENT = 4; // 补货
    public static final int TO_SELL = 5; // 去抢购
    public static final int PRE_ORDER_END = 6; // 预订结束
    public static final int SELL_OUT = 7; // 售完
    /**
     * 三大秒杀缺省
     */
    public final static int SSM_TYPE_NONE = 0;
    /**
     * 特卖变价
     */
    public final static int SSM_TYPE_TEMAIBIANJIA = 1;
    /**
     * 买立减
     */
    public final static int SSM_TYPE_MAILIJIAN = 2;
    /**
     * 团购
     */
    public final static int SSM_TYPE_GROUPBUY = 3;

    /**
     * Starts at 0, equal to SSM_TYPE_NONE, so a product whose promotion data is never set reports
     * no promotion; setSsm_type stores any int without checking it against the four SSM_TYPE_
     * codes, so a value like 9 is kept as is.
     */
    int ssm_type = 0;
    String ssm_price = "";
    /**
     * Promotion start and end times are plain strings; nothing here parses or compares them, so
     * deciding whether a promotion is running, or whether the start precedes the end, is left to
     * the caller.
     */
    String ssm_st_dt = "";
    String ssm_en_dt = "";
    int ssm_limit_qty = 0;
    /**
     * The pre-order flag and counts are independent fields; no method keeps pre_ord_qty,
     * pre_ava_qty and preSoldQty consistent, so setting one does not adjust the others.
     */
    int is_pre_ord = 0;
    int pre_ord_qty = 0;
    int pre_ava_qty = 0;
    int preSoldQty = 0;
    String pro_pre_dt_s = "";
    String pro_pre_dt_e = "";
    String pro_ref_etd_dt = "";
    String ref_etd_dt = "";
    String picUrlBase = "";
    /**
     * Has no initializer, so getSm_pic_list returns null until setSm_pic_list runs, unlike sm_pic,
     * which starts as an empty string; the setter keeps the caller's list itself, so later changes
     * to that list show here.
     */
    ArrayList<String> sm_pic_list;
    String descHtml = "";
    String otherHtml = "";
    String descContent = "";
    String otherContent = "";
    /**
     * defaultChoice, groupBuy, and later tips and seckill have no initializer and start null,
     * unlike most String fields in this class.
     */
    private String defaultChoice;
    private GroupBuying groupBuy;
    private int hasGroupBuy;
    /**
     * A fixed value stops Java from deriving one from the class structure, so adding or removing
     * fields does not by itself make previously serialized copies unreadable; such changes then
     * follow the default compatibility rules of serialization.
     */
    private final static long serialVersionUID = 1L;

    public GroupBuying getGroupBuy() {
        return groupBuy;
    }

    public void setGroupBuy(GroupBuying groupBuy) {
        this.groupBuy = groupBuy;
    }

    /**
     * Turns the stored int into a boolean: only exactly 1 gives true, so 0, 2 or -1 all give
     * false; for example setHasGroupBuy(1) reads back as true and setHasGroupBuy(2) as false.
     */
    public boolean getHasGroupBuy() {
        return hasGroupBuy == 1;
    }

    public void setHasGroupBuy(int hasGroupBuy) {
        this.hasGroupBuy = hasGroupBuy;
    }



    public String getDefaultChoice() {
        return defaultChoice;
    }


    public void setDefaultChoice(String defaultChoice) {
        this.defaultChoice = defaultChoice;
    }


    public String getDescHtml() {
        return descHtml;
    }


    public void setDescHtml(String descHtml) {
        this.descHtml = descHtml;
    }


    public String getOtherHtml() {
        return otherHtml;
    }


    public void setOtherHtml(String otherHtml) {
        this.otherHtml = otherHtml;
    }


    public String getDescContent() {
        return descContent;
    }


    public void setDescContent(String descContent) {
        this.descContent = descContent;
    }


    public String getOtherContent() {
        return otherContent;
    }


    public void setOtherContent(String otherContent) {
        this.otherContent = otherContent;
    }


    /**
     * 购买数量
     */
    int qty = 0;

    String rowid = "";

    /**
     * fdl_seq is declared further down, but field initializers run at construction before any
     * method can be called, so this returns an empty string, not null, until setFdl_seq is used;
     * getDs_type likewise returns its initial value of 1.
     */
    public String getFdl_seq() {
        return fdl_seq;
    }

    public String getDs_name() {
        return ds_name;
    }

    public int getDs_type() {
        return ds_type;
    }

    public String getSer_seqs() {
        return ser_seqs;
    }

    public String getDeliver_deadline() {
        return deliver_deadline;
    }

    /**
     * 当前商品小计
     */
    String subtotal = "";

    int order_cancel = 0;
    int dtState = 0;
    int max_select = 0;
    /**
     * activityList starts null while camp_data below starts as an empty list, so only activityList
     * needs a null check before iterating when it was never set.
     */
    ArrayList<ActivityData> activityList = null;
    String ssm_discount = "";
    private int saleqty = 0;
    private int c_qty = 0;
    private int r_qty = 0;
    private int shipType = 0;
    private String tips;
    /**
     * Starts as an empty list, so callers can iterate it at once; setCamp_data(null) replaces it
     * with null and getCamp_data then returns null.
     */
    private ArrayList<CampData> camp_data = new ArrayList<CampData>();

    private String fdl_seq = "";
    private String ds_name = "";
    /**
     * Defaults to 1, not 0, so getDs_type returns 1 for a product whose ds_type was never set.
     */
    private int ds_type = 1;
    private String ser_seqs = "";
    private String deliver_deadline = "";
    private int is_fresh_prod = 0; // 是否是生鲜商品 1生鲜商品
    private ActivityData seckill;

    public String getFresh_desc() {
        return fresh_desc;
    }

    public void setFresh_desc(String fresh_desc) {
        this.fresh_desc = fresh_desc;
    }

    /**
     * Preset for every instance to a three-item notice joined with newline characters, whatever
     * is_fresh_prod holds; setFresh_desc replaces the whole text, and passing null makes
     * getFresh_desc return null.
     */
    private String fresh_desc = "温馨提示：\n" +
            "1、此商品不支持7天无理由退换货；\n" +
            "2、配送范围：上海市区\n" +
            "3、生鲜类商品运费独立核算；";
    private String freight_number = ""; // 运费编号
    private String ship_deadline = "";

    private int isCheck = 0; // 是否选中该商品 1：选中
    /**
     * Starts at 1 while isCheck starts at 0, so a new item is selectable but not selected; nothing
     * here links disable_reason to ableCheck, so setting one leaves the other unchanged.
     */
    private int ableCheck = 1; // 是否可以正常选中 1：可以
    private String disable_reason = "";
    private String freight_name = "";
    /**
     * saleType and itType have no initializer, so both read 0 until set.
     */
    int saleType;
    int is_sensitive = 0;
    private int itType;

    public int getIs_sensitive() {
        return is_sensitive;
    }

    public void setIs_sensitive(int is_sensitive) {
        this.is_sensitive = is_sensitive;
    }

    public int getDtState() {
        return dtState;
    }

    public void setDtState(int dtState) {
        this.dtState = dtState;
    }

    public int getSm_status() {
        return sm_status;
    }

    public void setSm_status(int sm_status) {
        this.sm_status = sm_status;
    }

    public int getC_qty() {
        return c_qty;
    }

    public void setC_qty(int c_qty) {
        this.c_qty = c_qty;
    }

    public int getR_qty() {
        return r_qty;
    }

    public void setR_qty(int r_qty) {
        this.r_qty = r_qty;
    }

    public int getShipType() {
        return shipType;
    }

    public void setShipType(int shipType) {
        this.shipType = shipType;
    }


    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this product's data.
     */
    public ArrayList<CampData> getCamp_data() {
        return camp_data;
    }

    public void setCamp_data(ArrayList<CampData> camp_data) {
        this.camp_data = camp_data;
    }

    public int getSaleqty() {
        return saleqty;
    }

    public void setSaleqty(int saleqty) {
        this.saleqty = saleqty;
    }

    public int getMax_select() {
        return max_select;
    }

    public void setMax_select(int max_select) {
        this.max_select = max_select;
    }


    public int getOrder_cancel() {
        return order_cancel;
    }


    public void setOrder_cancel(int order_cancel) {
        this.order_cancel = order_cancel;
    }


    public int getSsm_type() {
        return ssm_type;
    }


    public void setSsm_type(int ssm_type) {
        this.ssm_type = ssm_type;
    }


    public String getSsm_price() {
        return ssm_price;
    }


    public void setSsm_price(String ssm_price) {
        this.ssm_price = ssm_price;
    }


    public String getSsm_st_dt() {
        return ssm_st_dt;
    }


    public void setSsm_st_dt(String ssm_st_dt) {
        this.ssm_st_dt = ssm_st_dt;
    }


    public String getSsm_en_dt() {
        return ssm_en_dt;
    }


    public void setSsm_en_dt(String ssm_en_dt) {
        this.ssm_en_dt = ssm_en_dt;
    }


    public int getSsm_limit_qty() {
        return ssm_limit_qty;
    }


    public void setSsm_limit_qty(int ssm_limit_qty) {
        this.ssm_limit_qty = ssm_limit_qty;
    }


    public int getIs_pre_ord() {
        return is_pre_ord;
    }


    public void setIs_pre_ord(int is_pre_ord) {
        this.is_pre_ord = is_pre_ord;
    }


    public int getPre_ord_qty() {
        return pre_ord_qty;
    }


    public void setPre_ord_qty(int pre_ord_qty) {
        this.pre_ord_qty = pre_ord_qty;
    }


    public int getPre_ava_qty() {
        return pre_ava_qty;
    }


    public void setPre_ava_qty(int pre_ava_qty) {
        this.pre_ava_qty = pre_ava_qty;
    }


    public int getPreSoldQty() {
        return preSoldQty;
    }


    public void setPreSoldQty(int preSoldQty) {
        this.preSoldQty = preSoldQty;
    }


    public String getPro_pre_dt_s() {
        return pro_pre_dt_s;
    }


    public void setPro_pre_dt_s(String pro_pre_dt_s) {
        this.pro_pre_dt_s = pro_pre_dt_s;
    }


    public String getPro_pre_dt_e() {
        return pro_pre_dt_e;
    }


    public void setPro_pre_dt_e(String pro_pre_dt_e) {
        this.pro_pre_dt_e = pro_pre_dt_e;
    }


    public String getPro_ref_etd_dt() {
        return pro_ref_etd_dt;
    }


    public void setPro_ref_etd_dt(String pro_ref_etd_dt) {
        this.pro_ref_etd_dt = pro_ref_etd_dt;
    }


    public String getRef_etd_dt() {
        return ref_etd_dt;
    }


    public void setRef_etd_dt(String ref_etd_dt) {
        this.ref_etd_dt = ref_etd_dt;
    }


    public String getPicUrlBase() {
        return picUrlBase;
    }


    public void setPicUrlBase(String picUrlBase) {
        this.picUrlBase = picUrlBase;
    }


    public ArrayList<String> getSm_pic_list() {
        return sm_pic_list;
    }


    public void setSm_pic_list(ArrayList<String> sm_pic_list) {
        this.sm_pic_list = sm_pic_list;
    }

    public int getIs_fresh_prod() {
        return is_fresh_prod;
    }

    public void setIs_fresh_prod(int is_fresh_prod) {
        this.is_fresh_prod = is_fresh_prod;
    }

    public ActivityData getSeckill() {
        return this.seckill;
    }

    public void setSeckill(ActivityData seckill) {
        this.seckill = seckill;
    }

    public ArrayList<ActivityData> getActivityList() {
        return activityList;
    }

    public void setActivityList(ArrayList<ActivityData> activityList) {
        this.activityList = activityList;
    }

    public String getSsm_discount() {
        return ssm_discount;
    }

    public void setSsm_discount(String ssm_discount) {
        this.ssm_discount = ssm_discount;
    }

    /**
     * qty is the purchase quantity; any int is stored, including 0 or negatives, and subtotal is
     * not recalculated when it changes.
     */
    public int getQty() {
        return qty;
    }


    public void setQty(int qty) {
        this.qty = qty;
    }


    public String getSubtotal() {
        return subtotal;
    }


    /**
     * Stores the subtotal as given; it is not derived from qty and sm_price here, so callers must
     * update the quantity and the subtotal together.
     */
    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }


    public String getRowid() {
        return rowid;
    }


    public void setRowid(String rowid) {
        this.rowid = rowid;
    }


    public String getSm_seq() {
        return sm_seq;
    }


    public void setSm_seq(String sm_seq) {
        this.sm_seq = sm_seq;
    }


    public int getIs_orgi_item() {
        return is_orgi_item;
    }


    public void setIs_orgi_item(int is_orgi_item) {
        this.is_orgi_item = is_orgi_item;
    }


    public String getSm_name() {
        return sm_name;
    }


    public void setSm_name(String sm_name) {
        this.sm_name = sm_name;
    }


    public String getSm_pic() {
        return sm_pic;
    }


    public void setSm_pic(String sm_pic) {
        this.sm_pic = sm_pic;
    }


    public int getIt_large_volume() {
        return it_large_volume;
    }


    public void setIt_large_volume(int it_large_volume) {
        this.it_large_volume = it_large_volume;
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

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setFdl_seq(String fdl_seq) {
        this.fdl_seq = fdl_seq;
    }

    public void setDs_name(String ds_name) {
        this.ds_name = ds_name;
    }

    public void setDs_type(int ds_type) {
        this.ds_type = ds_type;
    }

    public void setSer_seqs(String ser_seqs) {
        this.ser_seqs = ser_seqs;
    }

    public void setDeliver_deadline(String deliver_deadline) {
        this.deliver_deadline = deliver_deadline;
    }

    public void setFreight_number(String freight_number) {

        this.freight_number = freight_number;
    }

    public String getFreight_number() {

        return this.freight_number;
    }

    public void setShip_deadline(String ship_deadline) {

        this.ship_deadline = ship_deadline;
    }

    public String getShip_deadline() {

        return this.ship_deadline;
    }

    public void setIsCheck(int isCheck) {

        this.isCheck = isCheck;
    }

    public int getIsCheck() {

        return this.isCheck;
    }

    public void setAbleCheck(int ableCheck) {

        this.ableCheck = ableCheck;
    }

    public int getAbleCheck() {

        return this.ableCheck;
    }

    public void setDisable_reason(String disable_reason) {

        this.disable_reason = disable_reason;
    }

    public String getDisable_reason() {

        return this.disable_reason;
    }

    public String getFreight_name() {

        return this.freight_name;
    }

    public void setFreight_name(String freight_name) {

        this.freight_name = freight_name;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }
    public int getItType() {
        return itType;
    }

    public void setItType(int itType) {

        this.itType = itType;
    }

    public int getPriceType() {
        return priceType;
    }


    /**
     * Accepts any int, including values outside the three PRICE_TYPE_ codes, without checking.
     */
    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    /**
     * isFavorite is a boolean defaulting to false, while favoriteId is a separate string starting
     * empty; nothing here keeps the two in step.
     */
    public boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean favorite){
        this.isFavorite = favorite;
    }


    /**
     * Price type codes. priceType defaults to 1, which is PRICE_TYPE_CALMEBEX.
     */
    public final static int PRICE_TYPE_CALMEBEX = 1;
    public final static int PRICE_TYPE_TEHUI = 2; // 特惠价
    public final static int PRICE_TYPE_GROUPBUY = 3; // 团购价格
    private int priceType = 1;
    private String ds_desc = "";
    private boolean isFavorite = false; //是否收藏标识
    private String favoriteId = "";

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public String getDs_desc() {
        return ds_desc;
    }


    public void setDs_desc(String ds_desc) {
        this.ds_desc = ds_desc;
    }

}
