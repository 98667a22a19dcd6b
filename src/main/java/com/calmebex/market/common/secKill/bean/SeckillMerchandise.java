/*
 * Carries one seckill list entry between the network layer and the list screens, and across
 * Android parcels. An entry is either a single item or, by item_type, a brand group whose
 * BrandGoodsList holds further SeckillMerchandise children, so parcelling recurses through the
 * nested CREATOR. Several setters normalise their input: is_mall, is_pop, isSensitive and
 * isLimited turn any value other than 1 into 0, sm_item_type falls back to 1, and sm_pic, icon_pic
 * and tip never store null. The Parcel constructor and writeToParcel must list the fields in the
 * same order and with the same types, because a parcel carries no field names.
 */
package com.calmebex.market.common.secKill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmebex.market.common.bean.newbean.MTag;
import com.calmebex.market.account.bean.ShopInfo;
import com.calmebex.market.common.bean.newbean.Tips;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀的商品
 */

public class SeckillMerchandise implements Parcelable {
    //商品本身
    public static final int ITEM_TYPE_0 = 0;//商品
    /**
     * ITEM_TYPE_0 and ITEM_TYPE_1 are the two item_type values named in that field's comment;
     * nothing here enforces them, since setItem_type stores any int.
     */
    public static final int ITEM_TYPE_1 = 1;//品牌商品列表

    // 订阅的按钮类型
    public static final int BUTTON_TYPE_0 = 0;
    /**
     * MyReminderToggleCallback sets button type 3 after a reminder is added and 2 after it is cancelled.
     */
    public static final int BUTTON_TYPE_1 = 1;
    public static final int BUTTON_TYPE_2 = 2;
    public static final int BUTTON_TYPE_3 = 3;

    /**
     * Neither written to nor read from the parcel, so an entry rebuilt through CREATOR always has
     * type 0.
     */
    private int type;
    /**
     * Stored exactly as given; unlike the other 0/1 flags, its setter does not normalise it.
     */
    private int getted;//是否抢完
    private String getted_per;//已抢百分比
    private String reminderNum;//预约人数
    private String sm_seq;
    private String sm_pic;
    private String icon_pic;
    private String sm_name;
    private String it_mprice;
    private String sm_price;
    private String sm_url;
    private String saleTypeName;
    private String discount;//折扣
    private String favorite_id;//收藏
    private String icon;
    private String act_seq;
    private int saleType;
    private int is_spec;
    private int is_color;
    private int is_orgi_item;//是否是原创
    private int is_large_volume;
    private int dtState;
    private int shipType;
    private int is_fresh_prod;
    private int isPreOrd;
    private int leftTime;//剩余时间
    private int countNum;//件数
    private int saleqty;//已卖
    /**
     * Starts at 1, so an entry never given a type reads as an ordinary item; the setter keeps it
     * within 1 to 3, and the parcel only copies a value that already passed that check.
     */
    private int sm_item_type = 1;//商品1：普通商品 2：预售商品  3：跨境商品
    private int min_select;//国际购起购数
    private int is_pop;//国际购分紫色标
    private int is_mall;//1是 0否 商城
    private int is_global;//1是 0否 国际购
    /**
     * Holds one of the BUTTON_TYPE_ values only by convention, because setButton_type stores any
     * int unchanged.
     */
    private int  button_type;//底部按钮类型
    private int  item_type;//第一页秒杀类型 0为秒杀商品1为品牌商品列表
    private int isSensitive;//是否敏感：1表示敏感，0表示不敏感
    private int isLimited;//是否限量 1是 0否
    /**
     * Starts empty and setTip maps null to empty, so callers can show it without a null check.
     */
    private String tip = "";//敏感商品显示提示文案
    private String band_desc;
    private BrandGoodsList brand_goods_list;//组合商品
    private boolean off;//是否下架
    /**
     * Both tag lists are owned by this object: setTags and setType_tags copy into them rather than
     * replacing them, so a list already handed out by a getter sees later sets.
     */
    private ArrayList<MTag> tags = new ArrayList<>();
    private ArrayList<MTag> type_tags = new ArrayList<>();
    private ShopInfo shop_info;
    private Tips distribution_tips;
    private String beginDateTime;//开始预约时间

    public SeckillMerchandise() {
        super();
    }

    /**
     * Must read every field in exactly the order writeToParcel writes it; a single missed or
     * reordered read shifts every later value onto the wrong field.
     */
    protected SeckillMerchandise(Parcel in) {
        icon = in.readString();
        band_desc = in.readString();
        act_seq = in.readString();
        beginDateTime = in.readString();
        reminderNum = in.readString();
        getted_per = in.readString();
        getted = in.readInt();
        button_type = in.readInt();
        item_type = in.readInt();
        // The nested group is rebuilt through BrandGoodsList.CREATOR, which in turn rebuilds each
        // child with SeckillMerchandise.CREATOR, so the nesting goes as deep as the writer made
        // it.
        brand_goods_list = in.readParcelable(BrandGoodsList.class.getClassLoader());
        sm_seq = in.readString();
        icon_pic = in.readString();
        sm_pic = in.readString();
        sm_name = in.readString();
        it_mprice = in.readString();
        sm_price = in.readString();
        sm_url = in.readString();
        saleType = in.readInt();
        saleTypeName = in.readString();
        is_spec = in.readInt();
        is_color = in.readInt();
        is_orgi_item = in.readInt();
        is_large_volume = in.readInt();
        dtState = in.readInt();
        shipType = in.readInt();
        discount = in.readString();
        is_fresh_prod = in.readInt();
        leftTime = in.readInt();
        countNum = in.readInt();
        saleqty = in.readInt();
        favorite_id = in.readString();
        // off travels as one byte, and any nonzero byte reads as true, matching the 1 or 0 that is
        // written.
        off = in.readByte() != 0;
        is_mall = in.readInt();
        // readList appends to the list it is given, so each list starts empty; tags must be read
        // before type_tags, the same order they were written.
        tags = new ArrayList<>();
        in.readList(tags, MTag.class.getClassLoader());
        type_tags = new ArrayList<>();
        in.readList(type_tags, MTag.class.getClassLoader());
        sm_item_type = in.readInt();
        is_pop = in.readInt();
        isPreOrd = in.readInt();
        tip = in.readString();
        isSensitive = in.readInt();
        isLimited = in.readInt();
        is_global = in.readInt();
        shop_info = in.readParcelable(ShopInfo.class.getClassLoader());
        min_select = in.readInt();
        distribution_tips = in.readParcelable(Tips.class.getClassLoader());
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSm_seq() {
        return sm_seq;
    }

    public void setSm_seq(String sm_seq) {
        this.sm_seq = sm_seq;
    }

    public String getSm_pic() {
        return sm_pic;
    }

    public String getSm_picAbs(String pre) {
        if (sm_pic != null && !"".equals(sm_pic)) {
            if (sm_pic.startsWith("http://")) {
                return sm_pic;
            } else
                return pre + sm_pic;
        }
        return "";
    }

    public void setSm_pic(String sm_pic) {
        // Null is stored as "", so after a set getSm_pic never returns null; before any set, or
        // after a parcel copy of a field that was never set, it can.
        this.sm_pic = sm_pic != null ? sm_pic : "";
    }

    public String getIcon_pic() {
        return icon_pic;
    }

    /**
     * Same rule as getSm_picAbs, applied to icon_pic.
     */
    public String getIcon_picAbs(String pre) {
        if (icon_pic != null && !"".equals(icon_pic)) {
            if (icon_pic.startsWith("http://")) {
                return icon_pic;
            } else
                return pre + icon_pic;
        }
        return "";
    }

    public void setIcon_pic(String icon_pic) {
        this.icon_pic = icon_pic != null ? icon_pic : "";
    }

    public String getSm_name() {
        return sm_name;
    }

    public void setSm_name(String sm_name) {
        this.sm_name = sm_name;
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

    public String getSm_url() {
        return sm_url;
    }

    public void setSm_url(String sm_url) {
        this.sm_url = sm_url;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public String getSaleTypeName() {
        return saleTypeName;
    }

    public void setSaleTypeName(String saleTypeName) {
        this.saleTypeName = saleTypeName;
    }

    public int getIs_spec() {
        return is_spec;
    }

    public void setIs_spec(int is_spec) {
        this.is_spec = is_spec;
    }

    public int getIs_color() {
        return is_color;
    }

    public void setIs_color(int is_color) {
        this.is_color = is_color;

    }

    public int getIs_orgi_item() {
        return is_orgi_item;
    }

    public void setIs_orgi_item(int is_orgi_item) {
        this.is_orgi_item = is_orgi_item;
    }

    public int getIs_large_volume() {
        return is_large_volume;
    }

    public void setIs_large_volume(int is_large_volume) {
        this.is_large_volume = is_large_volume;
    }

    public int getDtState() {
        return dtState;
    }

    public void setDtState(int dtState) {
        this.dtState = dtState;
    }

    public int getShipType() {
        return shipType;
    }

    public void setShipType(int shipType) {
        this.shipType = shipType;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setIs_fresh_prod(int is_fresh_prod) {
        this.is_fresh_prod = is_fresh_prod;
    }

    public int getIs_fresh_prod() {
        return is_fresh_prod;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public int getIsPreOrd() {
        return isPreOrd;
    }

    public void setIsPreOrd(int isPreOrd) {
        this.isPreOrd = isPreOrd;
    }

    public int getCountNum() {
        return countNum;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    public void setSaleqty(int saleqty) {
        this.saleqty = saleqty;
    }

    public int getSaleqty() {
        return saleqty;
    }

    public void setFavorite_id(String favorite_id) {
        this.favorite_id = favorite_id;
    }

    public String getFavorite_id() {
        return favorite_id;
    }

    public void setOff(boolean off) {
        this.off = off;
    }

    public boolean getOff() {
        return off;
    }

    public int getIs_mall() {
        return is_mall;
    }


    public void setIs_mall(int is_mall) {
        // Any value other than 1 is stored as 0, so a server value of 2 or -1 reads back as 0.
        this.is_mall = is_mall ==1?1:0;
    }

    public ArrayList<MTag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<MTag> tags) {
        // Copies into the owned list after clearing it; a null argument makes addAll throw
        // NullPointerException after the old tags have already been cleared.
        this.tags.clear();
        this.tags.addAll(tags);
    }

    public ArrayList<MTag> getType_tags() {
        return type_tags;
    }

    /**
     * Same copy rule as setTags, including the NullPointerException on null.
     */
    public void setType_tags(ArrayList<MTag> type_tags) {
        this.type_tags.clear();
        this.type_tags.addAll(type_tags);
    }

    public int getSm_item_type() {
        return sm_item_type;
    }

    public void setSm_item_type(int sm_item_type) {
        // Keeps only 1, 2 or 3; any other input, such as 0 or 4, resets the type to 1.
        switch (sm_item_type) {
            case 1:case 2:case 3:
                this.sm_item_type = sm_item_type;
                break;
            default:
                this.sm_item_type = 1;
                break;
        }
    }

    public int getIs_pop() {
        return is_pop;
    }

    /**
     * 是否是国际购 分色处理
     */
    public void setIs_pop(int is_pop) {
        // Any value but 1 becomes 0.
        this.is_pop = is_pop ==1 ?1:0;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip == null ? "":tip;
    }

    public ShopInfo getShop_info() {
        return shop_info;
    }

    public void setShop_info(ShopInfo shop_info) {
        this.shop_info = shop_info;
    }

    public int getIsSensitive() {
        return isSensitive;
    }

    public void setIsSensitive(int isSensitive) {
        // Stored as 0 or 1, so isSensitive() can compare with 1.
        this.isSensitive = isSensitive ==1?1:0;
    }

    public boolean isSensitive() {
        return isSensitive==1;
    }

    public int getIsLimited() {
        return isLimited;
    }

    public void setIsLimited(int isLimited) {
        // Same 0/1 normalising as setIsSensitive; isLimit() reads the result.
        this.isLimited = isLimited==1?1:0;
    }

    public boolean isLimit() {
        return isLimited==1;
    }

    public boolean isSpec() {
        return is_pop == 1;
    }

    public int getIs_global() {
        return is_global;
    }

    public void setIs_global(int is_global) {
        // Stored unchanged, unlike is_mall and is_pop.
        this.is_global = is_global;
    }

    public int getMin_select() {
        return min_select;
    }

    public void setMin_select(int min_select) {
        this.min_select = min_select;
    }

    public Tips getDistribution_tips() {
        return distribution_tips;
    }

    public void setDistribution_tips(Tips distribution_tips) {
        this.distribution_tips = distribution_tips;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAct_seq() {
        return act_seq;
    }

    public void setAct_seq(String act_seq) {
        this.act_seq = act_seq;
    }

    public String getBeginDateTime() {
        return beginDateTime;
    }

    public void setBeginDateTime(String beginDateTime) {
        this.beginDateTime = beginDateTime;
    }

    public String getReminderNum() {
        return reminderNum;
    }

    public void setReminderNum(String reminderNum) {
        this.reminderNum = reminderNum;
    }

    public String getGetted_per() {
        return getted_per;
    }

    public void setGetted_per(String getted_per) {
        this.getted_per = getted_per;
    }

    public int getGetted() {
        return getted;
    }

    public void setGetted(int getted) {
        this.getted = getted;
    }

    public String getBand_desc() {
        return band_desc;
    }

    public void setBand_desc(String band_desc) {
        this.band_desc = band_desc;
    }

    public int getButton_type() {
        return button_type;
    }

    public void setButton_type(int button_type) {
        this.button_type = button_type;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {

        this.item_type = item_type;
    }

    public boolean isOff() {
        return off;
    }

    public BrandGoodsList getBrand_goods_list() {
        return brand_goods_list;
    }

    public void setBrand_goods_list(BrandGoodsList brand_goods_list) {
        this.brand_goods_list = brand_goods_list;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format that the Parcel constructor replays; a new field
        // must be added at the same position in both places.
        dest.writeString(icon);
        dest.writeString(band_desc);
        dest.writeString(act_seq);
        dest.writeString(beginDateTime);
        dest.writeString(reminderNum);
        dest.writeString(getted_per);
        dest.writeInt(getted);
        dest.writeInt(button_type);
        dest.writeInt(item_type);
        // writeParcelable records the class name before the data, and a null group is written as a
        // null marker that readParcelable turns back into null.
        dest.writeParcelable(brand_goods_list, flags);
        dest.writeString(sm_seq);
        dest.writeString(icon_pic);
        dest.writeString(sm_pic);
        dest.writeString(sm_name);
        dest.writeString(it_mprice);
        dest.writeString(sm_price);
        dest.writeString(sm_url);
        dest.writeInt(saleType);
        dest.writeString(saleTypeName);
        dest.writeInt(is_spec);
        dest.writeInt(is_color);
        dest.writeInt(is_orgi_item);
        dest.writeInt(is_large_volume);
        dest.writeInt(dtState);
        dest.writeInt(shipType);
        dest.writeString(discount);
        dest.writeInt(is_fresh_prod);
        dest.writeInt(leftTime);
        dest.writeInt(countNum);
        dest.writeInt(saleqty);
        dest.writeString(favorite_id);
        dest.writeByte((byte) (off ? 1 : 0));
        dest.writeInt(is_mall);
        // writeList writes each MTag through writeValue, so MTag must be a type Parcel can write,
        // such as Parcelable or Serializable.
        dest.writeList(tags);
        dest.writeList(type_tags);
        dest.writeInt(sm_item_type);
        dest.writeInt(is_pop);
        dest.writeInt(isPreOrd);
        dest.writeString(tip);
        dest.writeInt(isSensitive);
        dest.writeInt(isLimited);
        dest.writeInt(is_global);
        dest.writeParcelable(shop_info, flags);
        dest.writeInt(min_select);
        dest.writeParcelable(distribution_tips, flags);
    }

    /**
     * readParcelable, createTypedArrayList and other unparcellers call this to rebuild entries;
     * BrandGoodsList uses it for its children.
     */
    public static final Creator<SeckillMerchandise> CREATOR = new Creator<SeckillMerchandise>() {
        @Override
        public SeckillMerchandise createFromParcel(Parcel in) {
            return new SeckillMerchandise(in);
        }

        @Override
        public SeckillMerchandise[] newArray(int size) {
            return new SeckillMerchandise[size];
        }
    };

    /**
     * Groups child entries under one description for a brand entry and is parcelled through the
     * parent's brand_goods_list field; items may be null, because nothing here creates the list.
     */
    public static class BrandGoodsList implements Parcelable {
        private String brand_decs;
        //子Item
        private ArrayList<SeckillMerchandise> items;


        public String getBrand_decs() {
            return brand_decs;
        }

        public void setBrand_decs(String brand_decs) {
            this.brand_decs = brand_decs;
        }

        public ArrayList<SeckillMerchandise> getItems() {
            return items;
        }

        public void setItems(ArrayList<SeckillMerchandise> items) {
            this.items = items;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.brand_decs);
            // writeTypedList writes a length first, or -1 for a null list, and then each child
            // through its own writeToParcel; createTypedArrayList reads the same shape and returns
            // null for -1.
            dest.writeTypedList(this.items);
        }

        public BrandGoodsList() {
        }

        protected BrandGoodsList(Parcel in) {
            this.brand_decs = in.readString();
            this.items = in.createTypedArrayList(SeckillMerchandise.CREATOR);
        }

        public static final Parcelable.Creator<BrandGoodsList> CREATOR = new Parcelable.Creator<BrandGoodsList>() {
            @Override
            public BrandGoodsList createFromParcel(Parcel source) {
                return new BrandGoodsList(source);
            }

            @Override
            public BrandGoodsList[] newArray(int size) {
                return new BrandGoodsList[size];
            }
        };
    }
}
