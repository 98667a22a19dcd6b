/*
 * Holds one merchandise item as a serializable value bean: identity, names and pictures, list and
 * promotion prices, pre-order counts, cart state, activity and group-buy data, shipping hints, and
 * display fields such as logos and share text. Nearly every method is a plain getter or setter
 * over one field, with no checks, conversion or cross-field updates, so a value such as subtotal
 * or saleqty stays exactly as the caller wrote it. The one derived answer is hasGroupBuy(), which
 * reads the raw group-buy flag through FlagUtils.isEnabled. Defaults come only from field
 * initializers: most strings start as "", several references start as null, and camp_data starts
 * as an empty list.
 */
package com.wellavia.datamodel.valuebean.bean;

import com.calmebex.market.common.bean.newbean.MerchandiseMainOfReturnGoodsMark;

import com.calmebex.market.bean.ActivityData;

import com.wellavia.utils.FlagUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchandiseMain implements Serializable {
   private static final long serialVersionUID = 1L;

   /**
    * Eight consecutive codes, 0 through 7, naming buy states of an item; as plain int constants
    * they give no type check, so a number outside this range compiles wherever one of them is
    * expected.
    */
   public static final int ADD_TO_CART = 0;
   public static final int ORDER_RIGHT_NOW = 1;
   public static final int BUY_RIGHT_NOW = 2;
   public static final int BUY_AND_REDUCE = 3;
   public static final int REPLNISHMENT = 4;
   public static final int TO_SELL = 5;
   public static final int PRE_ORDER_END = 6;
   public static final int SELL_OUT = 7;

   /**
    * Goods-type codes begin at 1, so an int left at its default of 0 matches none of them.
    */
   public static final int GOODS_TYPE_SINGLE = 1;
   public static final int GOODS_TYPE_FORMAT = 2;
   public static final int GOODS_TYPE_COMBINATION = 3;

   /**
    * Group-buy details and the hasGroupBuy flag are set separately and nothing here keeps them in
    * step, so the flag can be on while getGroupBuy() returns null, or the reverse.
    */
   private GroupBuying groupBuy;
   private ActivityData seckill;
   private int hasGroupBuy;
	/**
	 * Returns FlagUtils.isEnabled applied to the raw hasGroupBuy int, so which numbers count as on
	 * is decided by FlagUtils, not here; getHasGroupBuy hands back the same int unconverted.
	 */
	public boolean hasGroupBuy() {
		//是否有团购信息，
		return FlagUtils.isEnabled(hasGroupBuy);
	}
	
	/**
	 * Defaults to 1, which equals PRICE_TYPE_CALMEBEX, so an item that never calls setPriceType
	 * reports the ordinary price. Any int is accepted.
	 */
	private int priceType = 1;
	/**
	 * PRICE_TYPE_GROUPBUY and SSM_TYPE_GROUPBUY both equal 3 but belong to different fields,
	 * priceType and ssm_type, so testing one field against the other set's constant still compiles
	 * and can match by accident.
	 */
	public final static int PRICE_TYPE_CALMEBEX =1;  //普通价
	public final static int PRICE_TYPE_TEHUI =2;   //特惠价
	public final static int PRICE_TYPE_GROUPBUY =3;//拼单价
	public int getPriceType() {
		return priceType;
	}
	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}
	public int getSupport_set_time() {
		return support_set_time;
	}
	public void setSupport_set_time(int support_set_time) {
		this.support_set_time = support_set_time;
	}


	private int support_set_time;
	
	public String getDs_desc() {
		return ds_desc;
	}
	public void setDs_desc(String ds_desc) {
		this.ds_desc = ds_desc;
	}
	
	  /**
	   * Starts as "" so getDs_desc returns a non-null string until setDs_desc is given null.
	   */
	  private String ds_desc="";
	
    // session_start
    String sm_seq ="";
    /**
     * From sm_seq through ssm_discount the fields have no access modifier, so any class in this
     * package can read or write them directly, bypassing the getters and setters.
     */
    int    is_orgi_item =0;   //0:商场商品 1:品牌方商品   2:商场额外提供的活动商品   3:品牌方额外提供的活动商品 4:积分兑换
    String sm_name="";
    String sm_pic ="";
    int    sm_status =0;      // 0:正常可卖    1: 可以看，不可以买
    int    it_large_volume =0;    // 0:不是大件商品  1:是大件商品
    /**
     * List, selling and promotion prices are kept as text; nothing here parses or compares them,
     * so "" means not set and any arithmetic or formatting is left to the caller.
     */
    String it_mprice ="";
    String sm_price  ="";
    int    ssm_type =0;       // 见 SSM_TYPE_* 常量
    String ssm_price ="";
    /**
     * Promotion start and end times are stored as given strings, with no check that either parses
     * or that start comes before end.
     */
    String ssm_st_dt ="";
    String ssm_en_dt ="";
    int    ssm_limit_qty =0;
    /**
     * The pre-order flag and the counts pre_ord_qty, pre_ava_qty and preSoldQty are independent
     * ints; none is derived from another, so setting pre_ord_qty to 10 leaves pre_ava_qty
     * unchanged.
     */
    int    is_pre_ord =0;   //1 代表预制商品
    int    pre_ord_qty =0;
    int    pre_ava_qty =0;
	int preSoldQty = 0; 
    String pro_pre_dt_s="";
    String pro_pre_dt_e="";
    String pro_ref_etd_dt ="";  //2014-01-01
    String ref_etd_dt ="";  //2014-01-01---2014-02-02

    String picUrlBase ="";
    String descHtml ="";
    String otherHtml="";
    
   String descContent ="";    //  图文详情                                      
   String otherContent="";    // 包装清单

    int    qty =0;       // 加入购物车的数量
    String rowid ="";
    /**
     * subtotal is stored, not computed: changing qty from 1 to 2 leaves it as it was until
     * setSubtotal is called.
     */
    String subtotal ="";
    
    int    order_cancel =0;        // 0:同意取消      1:非同意取消  2:可以取消    3:不可以取消    
    // 点单状态，         
    int    dtState =0;   // 1:点单已经提交 2:点单已经审核 
  
    int    max_select =0;  // 每次能够选择活动的最大数量
    /**
     * Starts null, unlike camp_data, which starts as an empty list, so code reading
     * getActivityList must handle null.
     */
    ArrayList<ActivityData> activityList =null;
    
    String ssm_discount="";    //—ssm_type 为 0 时，表示尚未参加活动的折扣     —ssm_type 为 1 时，表示已经参加了活动的折扣 
    
    /**
     * The three sales counts are separate fields; saleqty is not computed from c_qty plus r_qty,
     * so with c_qty 3 and r_qty 5 it stays 0 until set.
     */
    private int saleqty=0;//月销售量
    private int c_qty=0;//活动销售量
    private int r_qty=0;//正常销售量
	public int getIs_orgi_item() {
		return is_orgi_item;
	}
	public void setIs_orgi_item(int is_orgi_item) {
		this.is_orgi_item = is_orgi_item;
	}
	public int getItType() {
		return itType;
	}
	public void setItType(int itType) {
		this.itType = itType;
	}
	
	/**
	 * Defaults to 0, which matches none of the GOODS_TYPE_* codes; setItType accepts any int.
	 */
	private int itType;
	int saleType;
	private int shipType=0;//尽早送达(尽快送达):1:正常 2:只显示明天 3:不显示
	/**
	 * Starts as an empty list so getCamp_data returns non-null on a fresh bean; setCamp_data
	 * replaces the reference and can make it null.
	 */
	private ArrayList<CampData> camp_data = new ArrayList<CampData>();//活动数组
	private String fdl_seq="";//渠道
	private String ds_name="";//详细标签名
	/**
	 * The default is 1 (CalmeBex) when the object is built. setDs_type replaces it.
	 */
	private int ds_type= 1;//标签类型
	private String ser_seqs="";//服务ID
	private String deliver_deadline="";//售价结束时间 现货 07-22 15:30书籍除外

	private int is_fresh_prod = 0;
	/**
	 * Preset multi-line notice returned by getFresh_desc whether or not is_fresh_prod is set;
	 * setFresh_desc replaces the whole text.
	 */
	private String fresh_desc = "温馨提示：\n1、此商品不支持7天无理由退换货；\n2、配送范围：上海市区\n3、生鲜类商品运费独立核算；";
	private String freight_number = "";
	private String ship_deadline = "";//格式如 10:00--16:00
	
	/**
	 * Starts null, as do logo_color, merchant_url, logo, specificate, defaultChoice, tags_name,
	 * share_name and share_content, whereas most other strings here start as "", so these need a
	 * null check.
	 */
	private String tips;//到手价及推送风格
	
	private int isCheck=0;//是否选中:
	private int ableCheck=1;//商品是否失效,默认都是有效的(1&2为有效，为3则无效)
	
	private String disable_reason="";//失效原因
	private String freight_name = "";
	private String logo_color;
	private int is_mall;
	private String merchant_url;
	private String logo;

	 int is_sensitive =0;
	 
	 
	public String getFresh_desc() {
		return fresh_desc;
	}
	public void setFresh_desc(String fresh_desc) {
		this.fresh_desc = fresh_desc;
	}
	public String getFreight_number() {
		return freight_number;
	}
	public void setFreight_number(String freight_number) {
		this.freight_number = freight_number;
	}
	public String getShip_deadline() {
		return ship_deadline;
	}
	public void setShip_deadline(String ship_deadline) {
		this.ship_deadline = ship_deadline;
	}
	public int getIsCheck() {
		return isCheck;
	}
	public void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}
	public int getAbleCheck() {
		return ableCheck;
	}
	public void setAbleCheck(int ableCheck) {
		this.ableCheck = ableCheck;
	}	
	public String getTips() {
		return tips;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}	
	public String getSer_seqs() {
		return ser_seqs;
	}
	public void setSer_seqs(String ser_seqs) {
		this.ser_seqs = ser_seqs;
	}
	public int getIs_fresh_prod() {
		return is_fresh_prod;
	}
	public void setIs_fresh_prod(int is_fresh_prod) {
		this.is_fresh_prod = is_fresh_prod;
	}
	public String getDeliver_deadline() {
		return deliver_deadline;
	}
	public void setDeliver_deadline(String deliver_deadline) {
		this.deliver_deadline = deliver_deadline;
	}
	public String getFdl_seq() {
		return fdl_seq;
	}
	public void setFdl_seq(String fdl_seq) {
		this.fdl_seq = fdl_seq;
	}
	public String getDs_name() {
		return ds_name;
	}
	public void setDs_name(String ds_name) {
		this.ds_name = ds_name;
	}
	public int getDs_type() {
		return ds_type;
	}
	public void setDs_type(int ds_type) {
		this.ds_type = ds_type;
	}
	/**
	 * Returns the stored list itself, so adding to or clearing the result changes this bean's
	 * campaign data.
	 */
	public ArrayList<CampData> getCamp_data() {
		return camp_data;
	}
	/**
	 * Keeps the given list reference without copying, so later changes by the caller show up here;
	 * null is accepted.
	 */
	public void setCamp_data(ArrayList<CampData> camp_data) {
		this.camp_data = camp_data;
	}
	public int getShipType() {
		return shipType;
	}
	public void setShipType(int shipType) {
		this.shipType = shipType;
	}
	public int getSaleqty() {
		return saleqty;
	}
	public void setSaleqty(int saleqty) {
		this.saleqty = saleqty;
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
	public int getSaleType() {
		return saleType;
	}
	public void setSaleType(int saleType) {
		this.saleType = saleType;
	}
	public int getPreSoldQty() {
		return preSoldQty;
	}
	public void setPreSoldQty(int preSoldQty) {
		this.preSoldQty = preSoldQty;
	}
	
	
    private String specificate;
    private String defaultChoice;
    
    
  public String getSpecificate() {
		return specificate;
	}
	public void setSpecificate(String specificate) {
		this.specificate = specificate;
	}

public String getDefaultChoice() {
	return defaultChoice;
}
public void setDefaultChoice(String defaultChoice) {
	this.defaultChoice = defaultChoice;
}

   /**
    * Body is empty; every default comes from the field initializers, so a new bean has priceType
    * 1, ds_type 1, ableCheck 1 and empty strings for most text.
    */
   public MerchandiseMain()
   {
	   
   }	

   /**
    * Separate from sm_pic; returns null until setSm_pic_list is called, and afterwards returns the
    * stored list itself.
    */
   public ArrayList<String> getSm_pic_list() {
		return sm_pic_list;
	}
	public void setSm_pic_list(ArrayList<String> sm_pic_list) {
		this.sm_pic_list = sm_pic_list;
	}
	
	ArrayList<String> sm_pic_list;
	
    public int getMax_select() {
		return max_select;
	}
	public void setMax_select(int max_select) {
		this.max_select = max_select;
	}

    public int getIt_large_volume() {
		return it_large_volume;
	}

	public void setIt_large_volume(int it_large_volume) 	{
		this.it_large_volume = it_large_volume;
	}	
	
	public String getPro_ref_etd_dt() {
		return pro_ref_etd_dt;
	}

	public void setPro_ref_etd_dt(String pro_ref_etd_dt) {
		this.pro_ref_etd_dt = pro_ref_etd_dt;
	}

	public int getIs_pre_ord() {
		return is_pre_ord;
	}

	public void setIs_pre_ord(int is_pre_ord) {
		this.is_pre_ord = is_pre_ord;
	}

	public int getOrder_cancel() {
		return order_cancel;
	}

	public void setOrder_cancel(int order_cancel) {
		this.order_cancel = order_cancel;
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
	
	public int getDtState() {
		return dtState;
	}

	public void setDtState(int dtState) {
		this.dtState = dtState;
	}
	
	public ArrayList<ActivityData> getActivityList() {
		return activityList;
	}

	public void setActivityList(ArrayList<ActivityData> activityList) {
		this.activityList = activityList;
	}

	public int getSsm_type() {
		return ssm_type;
	}

	public void setSsm_type(int ssm_type) {
		this.ssm_type = ssm_type;
	}

	public String getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	public String getRowid() {
		return rowid;
	}

	public void setRowid(String rowid) {
		this.rowid = rowid;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}
    
	private String  it_pic ="";

	public String getIt_mprice() {
		return it_mprice;
	}

	public void setIt_mprice(String it_mprice) {
		this.it_mprice = it_mprice;
	}

	// session_end

    public static final int SSM_TYPE_NONE = 0;
    /**
     * With SSM_TYPE_NONE equal to 0 the codes run 0 to 3, so a new bean whose ssm_type is still 0
     * counts as SSM_TYPE_NONE.
     */
    public static final int SSM_TYPE_TEMAIBIANJIA = 1;
    public static final int SSM_TYPE_MAILIJIAN = 2;
    public static final int SSM_TYPE_GROUPBUY = 3;
    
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

	public String getSsm_en_dt() {
		return ssm_en_dt;
	}

	public void setSsm_en_dt(String ssm_en_dt) {
		this.ssm_en_dt = ssm_en_dt;
	}

	public String getSsm_st_dt() {
		return ssm_st_dt;
	}

	public void setSsm_st_dt(String ssm_st_dt) {
		this.ssm_st_dt = ssm_st_dt;
	}
	
	public int getIs_sensitive() {
		return is_sensitive;
	}	
	
	public void setIs_sensitive(int is_sensitive) {
		this.is_sensitive = is_sensitive;
	}

	public int getSsm_limit_qty() {
		return ssm_limit_qty;
	}

	public void setSsm_limit_qty(int ssm_limit_qty) {
		this.ssm_limit_qty = ssm_limit_qty;
	}

	public String getSsm_price() {
		return ssm_price;
	}

	public void setSsm_price(String ssm_price) {
		this.ssm_price = ssm_price;
	}
	

	public String getSm_seq() {
		return sm_seq;
	}

	public void setSm_seq(String sm_seq) {
		this.sm_seq = sm_seq;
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

	public int getSm_status() {
		return sm_status;
	}

	public void setSm_status(int sm_status) {
		this.sm_status = sm_status;
	}

	public String getSm_price() {
		return sm_price;
	}

	public void setSm_price(String sm_price) {
		this.sm_price = sm_price;
	}
	
	 public int getPre_ava_qty()
	 {
		 return pre_ava_qty;
	 }
	 
	 public void setPre_ava_qty(int pre_ac_qty)
	 {
		 this.pre_ava_qty = pre_ac_qty;
	 }

	 public int getPre_ord_qty() {
			return pre_ord_qty;
		}
		public void setPre_ord_qty(int pre_ord_qty) {
			this.pre_ord_qty = pre_ord_qty;
		}

	public String getPicUrlBase() {
		return picUrlBase;
	}

	public void setPicUrlBase(String picUrlBase) {
		this.picUrlBase = picUrlBase;
	}

	public String getRef_etd_dt() {
		return ref_etd_dt;
	}

	public void setRef_etd_dt(String ref_etd_dt) {
		this.ref_etd_dt = ref_etd_dt;
	}
	
	public String getFreight_name() {
		return freight_name;
	}

	public void setFreight_name(String freight_name) {
		this.freight_name = freight_name;
	}

	public String getLogo_color() {
		return logo_color;
	}

	public void setLogo_color(String logoColor) {
		logo_color = logoColor;
	}

	public int getIs_mall() {
		return is_mall;
	}

	public void setIs_mall(int is_mall) {
		this.is_mall = is_mall;
	}

	public String getMerchant_url() {
		return merchant_url;
	}

	public void setMerchant_url(String merchant_url) {
		this.merchant_url = merchant_url;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getSsm_discount() {
		return ssm_discount;
	}

	public void setSsm_discount(String ssm_discount) {
		this.ssm_discount = ssm_discount;
	}


	public GroupBuying getGroupBuy() {
		return groupBuy;
	}
	public void setGroupBuy(GroupBuying groupBuy) {
		this.groupBuy = groupBuy;
	}
	/**
	 * Raw int as stored; hasGroupBuy() gives the boolean reading through FlagUtils.
	 */
	public int getHasGroupBuy() {
		return hasGroupBuy;
	}
	public void setHasGroupBuy(int hasGroupBuy) {
		this.hasGroupBuy = hasGroupBuy;
	}
	public ActivityData getSeckill() {
		return seckill;
	}
	public void setSeckill(ActivityData seckill) {
		this.seckill = seckill;
	}	
	
	public String getDisable_reason() {
		return disable_reason;
	}
	public void setDisable_reason(String disable_reason) {
		this.disable_reason = disable_reason;
	}
	

		 private boolean isFavorite = false; 

		public boolean getIsFavorite() {
			return isFavorite;
		}
		public void setIsFavorite(boolean isFavorite) {
			this.isFavorite = isFavorite;
		}

		private String favoriteId = ""; 
		public String getFavoriteId() {
			return favoriteId;
		}
		public void setFavoriteId(String favoriteId) {
			this.favoriteId = favoriteId;
		}
	  
	public String getIt_pic() {
		return it_pic;
	}
	public void setIt_pic(String it_pic) {
		this.it_pic = it_pic;
	}


    private int goto_detail;

    public int getGoto_detail() {
        return goto_detail;
    }

    public void setGoto_detail(int goto_detail) {
        this.goto_detail = goto_detail;
    }

    private String tags_name;

    public String getTags_name() {
        return tags_name;
    }

    public void setTags_name(String tags_name) {
        this.tags_name = tags_name;
    }

    private String share_name;

    public String getShare_name() {
        return share_name;
    }

    public void setShare_name(String share_name) {
        this.share_name = share_name;
    }

    private String share_content;

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    /**
     * Null until setReturnGoodsMark is called; no default object is built.
     */
    private MerchandiseMainOfReturnGoodsMark returnGoodsMark;

    public MerchandiseMainOfReturnGoodsMark getReturnGoodsMark() {
        return returnGoodsMark;
    }

    public void setReturnGoodsMark(MerchandiseMainOfReturnGoodsMark returnGoodsMark) {
        this.returnGoodsMark = returnGoodsMark;
    }
}
