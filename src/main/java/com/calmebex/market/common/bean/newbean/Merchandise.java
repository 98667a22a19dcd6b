/*
 * Holds one product for detail and list pages: ids, names, prices and points, pictures, sale type,
 * many int flags, three tag lists, shop, delivery tips and cross-border data. Values arrive
 * through setters, several of which normalise input: is_mall, is_pop, isSensitive and isLimited
 * are forced to 0 or 1, sm_item_type is kept to its three known kinds, and picture and tip strings
 * turn null into empty. The tags, type_tags and small_tags lists are created once and never
 * reassigned, because their setters copy contents in. getSm_picAbs and getIcon_picAbs build full
 * picture addresses from a host prefix the caller supplies.
 */
package com.calmebex.market.common.bean.newbean;

import com.calmebex.market.account.bean.ShopInfo;
import java.io.Serializable;
import java.util.ArrayList;

/***
 *
 * 详情页大类访问
 * 列表页访问
 */

public class Merchandise implements Serializable {
    private static final long serialVersionUID = 1L;
    /*************************
     * 商品本身原档案行 和组合商品档案行类型
     */
    public static final int SM_ITEM_ORIG = 1;
    /**
     * Together with SM_ITEM_ORIG, these are the only values setSm_item_type keeps; any other value
     * is stored as SM_ITEM_ORIG.
     */
    public static final int SM_ITEM_SPEC = 2;
    public static final int SM_ITEM_COMBO = 3;
    /**
     * Sale-type codes for saleType. SALE_OK and SALE_ADD share 0, and the codes do not run in
     * declaration order (11 sits before 2).
     */
    public static final int SALE_OK = 0;            //可用
    public static final int SALE_ORDER = 1;            //预约
    public static final int SALE_BUY_IMMEDIATELY = 11;            //立刻购买
    public static final int SALE_LIMIT = 2;            //限购
    public static final int SALE_REDUCE = 3;            //减购
    public static final int SALE_SELLOUT = 4;            //售罄
    public static final int SALE_READY = 5;            //待售商品标志
    public static final int SALE_ORDER_END = 6;            //预约结束
    public static final int SALE_LIMIT_SELLOUT = 7;            //限购售罄
    public static final int SALE_SUBSCRIBE_NOW = 9;    //立刻订阅
    public static final int SALE_SUBSCRIBE_END = 10;    //订阅结束
    public static final int SALE_ADD_DISABLE = 8;            //售罄后禁用购物牌按钮
    public static final int SALE_ADD = 0;

    //基本信息
    /** 商品短id */
    private String sm_seq;

    /** 商品大图, 列表页的单品图 */
    private String sm_pic;

    /** icon图片 */
    private String icon_pic;

    /** 名称 */
    private String sm_name;

    /** 价格 */
    private String it_mprice;
    //销售价
    private String sm_price;

    /** 积分兑换的积分值 */
    private String integeral_product_points;

    /** 积分兑换的价格 */
    private String integeral_product_price;

    /**
     * 合计积分
     */
    private String totalPoint;

    /** 链接 */
    private String sm_url;

    //活动id  [0-无活动]
    private String campaign_seq;
    //分桶标识
    private String abtest;

    //商品销售类型
    private int saleType;

    //label  商品销售类型的标签，没有为空
    private String saleTypeName;

    //优惠额度 整百的要处理
    private String discount;

//商品各类标志
    
    /*
     * 常规规格标志  0表示商品无规格，1为有规格
     */
    private int is_spec;
    
    //是否选色商品 0-不是 1-是  自营才有
    private int is_color;
    
    /*
     * 是否产品原档案行商品及规格空间判断 1-默认原档案行 2--其它
     * 无用  废弃
     */
    private int is_orgi_item;
    
    /**
     * Its setter stores any int as given, unlike the setters for is_mall or is_pop.
     */
    private int is_large_volume  ;// 是否大件商品(1-是, 0-否)
    private int dtState;	//运达宝

    private int is_fresh_prod; //是否生鲜商品
    
    //配送方式
    //物流配送 -2 
    //sellerProperty
    private int shipType;

    public int getShipType() {
        return shipType;
    }

    public void setShipType(int shipType) {
        this.shipType = shipType;
    }

    /**
     * Returns the raw string as stored; the rounding of whole hundreds mentioned on the field is
     * not done here.
     */
    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    private String favorite_id;

    /** 自营关注相关 */
    private boolean off;

    /** 是否是联营商品 */
    private int is_mall = 0;

    public void setIs_fresh_prod(int is_fresh_prod) {
        this.is_fresh_prod = is_fresh_prod;
    }

    public int getIs_fresh_prod() {
        return is_fresh_prod;
    }

    /** 商品标签 */
    private ArrayList<MTag> tags = new ArrayList<MTag>();

    /** 标签下的标签 */
    private ArrayList<MTag> type_tags = new ArrayList<MTag>();

    /*********************************** 小标签 value: min|max *******************************************/
    private ArrayList<MTag> small_tags = new ArrayList<MTag>();

    /***
     * 档案行类型：SM_ITEM_ORIG、SM_ITEM_SPEC 或 SM_ITEM_COMBO，其它值按 SM_ITEM_ORIG 处理
     */
    private int sm_item_type = 1;

    /*************************************************/
    /** 是否是备货商品 */
    private int is_pop = 0;

    /*************************************************/
    /** 是否为预售商品 */
    private int isPreOrd = 0;

    private int leftTime;   //预售商品剩余时间

    /*************************************************/
    /** 冗余 标签 [造数据用] */
    private String tip = "";

    /*************************************************/
    /** 是否为敏感商品 */
    private int isSensitive = 0;

    /*************************************************/
    /** 是否为限购商品 */
    private int isLimited = 0;


    /*************************************************/
    /** 预售商品的 即将下单人数 */
    private int countNum;

    /*************************************************/
    /** 商品销售量 */
    private int saleqty;

    /**
     * Because this class is Serializable, serializing a Merchandise also needs ShopInfo, Tips and
     * Overseas to be serializable whenever these fields are set.
     */
    private ShopInfo shop_info;

    /*************************************************/
    /** 是否为保税囤货 */
    private int is_global = 0;
    
    /**************************************************/
    /**
     * 最低购买数
     */
    private int min_select;

    /**
     * 配送提示（包括时效提示）
     */
    private Tips distribution_tips;

    /**
     * 用于标识该bean在列表中数据的类型，便于在界面中做特殊呈现 默认为通常数据
     */
    private int dataType = DATA_TYPE_COMMON;
    /**
     * 数据类型的定义
     */

    public static final int DATA_TYPE_COMMON = 0;
    /**
     * DATA_TYPE_COMMON is the default for dataType. DATA_TYPE_SIMILARWORDS, or any other value,
     * can only be given through the Merchandise(int) constructor, since dataType has no setter.
     */
    public static final int DATA_TYPE_SIMILARWORDS = 1;

    /**
     * 跨境信息
     */
    private Overseas overseas;

    /**
     *商品评价
     */
    private String goodRate;

    public String getGoodRate() {
        return goodRate;
    }

    public void setGoodRate(String goodRate) {
        this.goodRate = goodRate;
    }

    public ArrayList<MTag> getGlobal_tag() {
        return global_tag;
    }

    public void setGlobal_tag(ArrayList<MTag> global_tag) {
        this.global_tag = global_tag;
    }

    //global_tag
    private ArrayList<MTag> global_tag;
    /**
     * Unlike tags, type_tags and small_tags, global_tag and pic_tags start null, and their setters
     * keep the caller's list reference.
     */
    private ArrayList<MTag> pic_tags;

    public ArrayList<MTag> getPic_tags() {
        return pic_tags;
    }

    public void setPic_tags(ArrayList<MTag> pic_tags) {
        this.pic_tags = pic_tags;
    }

    public int getIsIntegeral() {
        return isIntegeral;
    }

    public void setIsIntegeral(int isIntegeral) {
        this.isIntegeral = isIntegeral;
    }

    public String getIntegeral_product_points() {
        return integeral_product_points;
    }

    public void setIntegeral_product_points(String integeral_product_points) {
        this.integeral_product_points = integeral_product_points;
    }

    public String getIntegeral_product_price() {
        return integeral_product_price;
    }

    public void setIntegeral_product_price(String integeral_product_price) {
        this.integeral_product_price = integeral_product_price;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    /**
     * Declared after its accessors; it is stored and returned unchanged, with no 0/1
     * normalisation.
     */
    private int isIntegeral;    // 1是 0 否

    public String getSm_seq() {
        return sm_seq;
    }

    public void setSm_seq(String sm_seq) {
        this.sm_seq = sm_seq;
    }

    public String getSm_pic() {
        return sm_pic;
    }

    public String getSm_picAbs(String ipPre) {
        if (sm_pic == null || "".equals(sm_pic)) {
            return "";
        } else if (sm_pic.startsWith("http://")) {
            return sm_pic;
        } else {
            return ipPre + sm_pic;
        }
    }

    public void setSm_pic(String sm_pic) {
        // Null becomes empty, so getSm_pic does not return null after any set; before the first
        // set the field is still null, which getSm_picAbs also handles.
        if (sm_pic == null) {
            sm_pic = "";
        }
        this.sm_pic = sm_pic;
    }

    public String getIcon_pic() {
        return icon_pic;
    }

    /**
     * 交于viewHolder 进行解析
     * @param picIp --- 图片域名
     */
    public String getIcon_picAbs(String picIp) {
        if (icon_pic == null || "".equals(icon_pic)) {
            return "";
        } else if (icon_pic.startsWith("http://")) {
            return icon_pic;
        } else {
            return picIp + icon_pic;
        }
    }

    public void setIcon_pic(String icon_pic) {
        if (icon_pic == null) {
            icon_pic = "";
        }
        this.icon_pic = icon_pic;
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
    
    /**
     * Returns the serialization version constant 1L.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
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

    /**
     * Boolean getter named getOff rather than isOff; off starts false.
     */
    public boolean getOff() {
        return off;
    }

    public int getIs_mall() {
        return is_mall;
    }

    public void setIs_mall(int is_mall) {
        // Collapses any value to a 0/1 flag: 1 stays 1, while 2, -1 or any other value is stored
        // as 0. setIs_pop, setIsSensitive and setIsLimited follow the same rule.
        if (is_mall == 1) {
            this.is_mall = 1;
        } else {
            this.is_mall = 0;
        }
    }

    public ArrayList<MTag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<MTag> tags) {
        // Clears and refills the existing list instead of swapping references, so a list obtained
        // earlier from getTags sees the new contents. A null argument throws NullPointerException
        // from addAll, and passing getTags() itself leaves it empty, because it is cleared before
        // it is copied.
        this.tags.clear();
        this.tags.addAll(tags);
    }
    
    public ArrayList<MTag> getType_tags() {
        return type_tags;
    }

    public void setType_tags(ArrayList<MTag> type_tags) {
        // Same clear-then-copy as setTags, as is setSmall_tags below, with the same null and
        // self-argument cases.
        this.type_tags.clear();
        this.type_tags.addAll(type_tags);
    }

    public ArrayList<MTag> getSmall_tags() {
        return small_tags;
    }

    public void setSmall_tags(ArrayList<MTag> small_tags) {
        this.small_tags.clear();
        this.small_tags.addAll(small_tags);
    }

    public int getSm_item_type() {
        return sm_item_type;
    }

    public void setSm_item_type(int sm_item_type) {
        // Keeps only the three known item kinds. For example, 2 is stored as SM_ITEM_SPEC, while 0
        // or 5 become SM_ITEM_ORIG, so together with the initial value of 1 the field always holds
        // 1, 2 or 3.
        switch (sm_item_type) {
            case SM_ITEM_ORIG:
            case SM_ITEM_SPEC:
            case SM_ITEM_COMBO:
                this.sm_item_type = sm_item_type;
                break;
            default:
                this.sm_item_type = SM_ITEM_ORIG;
                break;
        }
    }

    public int getIs_pop() {
        return is_pop;
    }

    public void setIs_pop(int is_pop) {
        if (is_pop == 1) {
            this.is_pop = 1;
        } else {
            this.is_pop = 0;
        }
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        // Null is turned into empty so tip keeps its empty-string default.
        if (tip == null) {
            tip = "";
        }
        this.tip = tip;
    }




    public ShopInfo getShop_info() {
        return shop_info;
    }
    /**
     * Stores the reference, so later changes to the ShopInfo object are visible through this
     * product.
     */
    public void setShop_info(ShopInfo shop_info) {
        this.shop_info = shop_info;
    }

    public int getIsSensitive() {
        return isSensitive;
    }

    public void setIsSensitive(int isSensitive) {
        if(isSensitive == 1){
            this.isSensitive = 1;
        }else{
            this.isSensitive = 0;
        }
    }

    /**
     * True only for 1; setIsSensitive keeps the field at 0 or 1.
     */
    public boolean isSensitive(){
        return this.isSensitive == 1;
    }

    public int getIsLimited() {
        return isLimited;
    }

    public void setIsLimited(int isLimited) {
        if(isLimited == 1){
            this.isLimited = 1;
        }else{
            this.isLimited = 0;
        }
    }

    /**
     * Reads isLimited the same way isSensitive is read; setIsLimited keeps the field at 0 or 1.
     */
    public boolean isLimit(){
        return this.isLimited == 1;
    }

    /**
     * Reads is_spec: true only when is_spec is 1.
     */
    public boolean isSpec() {
        if(is_spec == 1) return true;
        return false;
    }

    public int getIs_global() {
        return is_global;
    }

    /**
     * Stored as given, with no 0/1 normalisation, unlike is_pop.
     */
    public void setIs_global(int is_global) {
        this.is_global = is_global;
    }

    public int getMin_select() {
        return min_select;
    }

    /**
     * No range check; zero or negative values are kept.
     */
    public void setMin_select(int min_select) {
        this.min_select = min_select;
    }

    public Tips getDistribution_tips() {
        return distribution_tips;
    }

    public void setDistribution_tips(Tips distribution_tips) {
        this.distribution_tips = distribution_tips;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * Leaves dataType at DATA_TYPE_COMMON and the three initialised tag lists empty.
     */
    public Merchandise() {

    }

    /**
     * The only way to set dataType; the value is not checked against the DATA_TYPE constants.
     */
    public Merchandise(int dataType) {
        this.dataType = dataType;
    }

    public Overseas getOverseas() {
        return overseas;
    }

    public void setOverseas(Overseas overseas) {
        this.overseas = overseas;
    }
    /**
     * Kept as a String, so the no-campaign value from the field comment arrives as the text "0",
     * not the int 0.
     */
    public String getCampaign_seq() {
        return campaign_seq;
    }

    public void setCampaign_seq(String campaign_seq) {
        this.campaign_seq = campaign_seq;
    }

    public String getAbtest() {
        return abtest;
    }

    public void setAbtest(String abtest) {
        this.abtest = abtest;
    }
}
