/*
 * Holds one line of merchandise detail as a serializable value bean. It carries item identity,
 * names, pictures, size and colour strings, price and return amounts kept as strings, quantities,
 * int flags, and references to group-buying, warranty and return-mark objects. Every setter stores
 * its argument as given, with no range check or null replacement, so fields can be set in any
 * order and keep whatever the caller passes. The explicit initializers are the preset fresh_desc
 * notice, zeros that equal Java defaults, and empty strings for ssm_discount and disable_reason.
 */
package com.wellavia.datamodel.valuebean.bean;

import com.calmebex.market.common.bean.newbean.MerchandiseMainOfReturnGoodsMark;
import com.calmebex.market.common.bean.newbean.OrderWarranty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Default Java serialization also writes groupBuy, yanBao and returnGoodsMark. Their runtime
 * objects must therefore be serializable, or writeObject fails with NotSerializableException.
 */
public class MerchandiseDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cardReturn;
	private String color;
	private String couponReturn;
	private GroupBuying groupBuy;
	private String id;
	private int is_activity; // 该商品是否正在拼团活动中 1：表示活动中 0：非活动
	//是否是生鲜组商品(1:生鲜,0:非生鲜)
	private int is_fresh_prod;
	private int is_itno_main;
	private String it_color_pic;
	private int it_large_volume;
	private String it_pic;
	private int it_saleqty;
	private String it_show_price;
	private String it_size;
	private String itname;
	private String itno;
	private String logo;
	private String logo_color;
	private int max_select;
	/** 值类型(1=时值  2=非时值) */
	private int priceType;
	/** 商品数量 */
	private int qty;
	private int r_qty;
	private String return_desc;
	/** 购物车商品唯一键 */
	private String rowid;
	/**
	 * Stored by reference: setSm_pic_list keeps the caller's list and getSm_pic_list returns that
	 * same list, so edits on either side are shared. The field stays null until it is set.
	 */
	private ArrayList<String> sm_pic_list;
	private String sm_price;
	private String sm_seq;
	private String specificate;
	private String ssm_price;
	private int ssm_type;

	/**
	 * subtotal and total_return are kept as preformatted strings; nothing here parses or sums
	 * them.
	 */
	private String subtotal;

	private String total_return;

	/**
	 * 温馨提示
	 */
	private String fresh_desc = "温馨提示：\n1、此商品不支持7天无理由退换货；\n2、配送范围：上海市区\n3、生鲜类商品运费独立核算；";


    private int is_sys_keep = 0; //系统保留字段

    /**
     * The -1/0/1 meaning is only documented, not enforced: setIsCheck accepts any int, so readers
     * must handle other values themselves.
     */
    private int isCheck = 0; //是否是可选商品组子商品(0:默认, -1: 未选择, 1: 已选择)
	private int ableCheck = 0; //是否能操作子商品
	private int ssm_limit_qty = 0; //大小件限购数量
	/**
	 * Unlike Merchandise.setIsSensitive, setIs_sensitive here does not fold other values to 0, so
	 * a value of 2 is kept as 2.
	 */
	private int is_sensitive = 0; //是否触发超敏验证
	/**
	 * Both ssm_discount and disable_reason start as "". Their setters accept null, though, so a
	 * reader cannot count on a non-null value once either has been set.
	 */
	private String ssm_discount = ""; //大小件优惠语
    private String disable_reason = "";

	public int getAbleCheck() {
		return ableCheck;
	}

	/**
	 * Reads c_qty, which is declared further down; in Java, field order does not affect access
	 * from methods.
	 */
	public int getC_qty() {
		return c_qty;
	}

	public String getCardReturn() {
		return cardReturn;
	}

	public String getColor() {
		return color;
	}

	public String getCouponReturn() {
		return couponReturn;
	}

	public String getDisable_reason() {
		return disable_reason;
	}

	public String getFresh_desc() {
		return fresh_desc;
	}

	public GroupBuying getGroupBuy() {
		return groupBuy;
	}

	public String getId() {
		return id;
	}

	public int getIsCheck() {
		return isCheck;
	}

	public int getIs_activity() {
		return is_activity;
	}

	public int getIs_fresh_prod() {
		return is_fresh_prod;
	}

	public int getIs_itno_main() {
		return is_itno_main;
	}

	public int getIs_sensitive() {
		return is_sensitive;
	}

	public int getIs_sys_keep() {
		return is_sys_keep;
	}

	public String getIt_color_pic() {
		return it_color_pic;
	}

	public int getIt_large_volume() {
		return it_large_volume;
	}

	public String getIt_pic() {
		return it_pic;
	}

	public int getIt_saleqty() {
		return it_saleqty;
	}

	public String getIt_show_price() {
		return it_show_price;
	}

	public String getIt_size() {
		return it_size;
	}

	public String getItname() {
		return itname;
	}

	public String getItno() {
		return itno;
	}

	public String getLogo() {
		return logo;
	}

	public String getLogo_color() {
		return logo_color;
	}

	public int getMax_select() {
		return max_select;
	}

	public int getPriceType() {
		return priceType;
	}

	public int getQty() {
		return qty;
	}

	public int getR_qty() {
		return r_qty;
	}

	public String getReturn_desc() {
		return return_desc;
	}

	public String getRowid() {
		return rowid;
	}

	public ArrayList<String> getSm_pic_list() {
		return sm_pic_list;
	}

	public String getSm_price() {
		return sm_price;
	}

	public String getSm_seq() {
		return sm_seq;
	}

	public String getSpecificate() {
		return specificate;
	}

	public String getSsm_discount() {
		return ssm_discount;
	}

	public int getSsm_limit_qty() {
		return ssm_limit_qty;
	}

	public String getSsm_price() {
		return ssm_price;
	}

	public int getSsm_type() {
		return ssm_type;
	}

	public String getSubtotal() {
		return subtotal;
	}

	public String getTotal_return() {
		return total_return;
	}

	public void setAbleCheck(int ableCheck) {
		this.ableCheck = ableCheck;
	}

	public void setC_qty(int c_qty) {
		this.c_qty = c_qty;
	}

	public void setCardReturn(String cardReturn) {
		this.cardReturn = cardReturn;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setCouponReturn(String couponReturn) {
		this.couponReturn = couponReturn;
	}

	public void setDisable_reason(String disable_reason) {
		this.disable_reason = disable_reason;
	}

	/**
	 * Replaces the preset notice text entirely; after a null argument, getFresh_desc returns null.
	 */
	public void setFresh_desc(String fresh_desc) {
		this.fresh_desc = fresh_desc;
	}

	public void setGroupBuy(GroupBuying groupBuy) {
		this.groupBuy = groupBuy;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}

	public void setIs_activity(int is_activity) {
		this.is_activity = is_activity;
	}

	public void setIs_fresh_prod(int is_fresh_prod) {
		this.is_fresh_prod = is_fresh_prod;
	}

	public void setIs_itno_main(int is_itno_main) {
		this.is_itno_main = is_itno_main;
	}

	public void setIs_sensitive(int is_sensitive) {
		this.is_sensitive = is_sensitive;
	}

	public void setIs_sys_keep(int is_sys_keep) {
		this.is_sys_keep = is_sys_keep;
	}

	public void setIt_color_pic(String it_color_pic) {
		this.it_color_pic = it_color_pic;
	}

	public void setIt_large_volume(int it_large_volume) {
		this.it_large_volume = it_large_volume;
	}

	public void setIt_pic(String it_pic) {
		this.it_pic = it_pic;
	}

	public void setIt_saleqty(int it_saleqty) {
		this.it_saleqty = it_saleqty;
	}

	public void setIt_show_price(String it_show_price) {
		this.it_show_price = it_show_price;
	}

	public void setIt_size(String it_size) {
		this.it_size = it_size;
	}

	public void setItname(String itname) {
		this.itname = itname;
	}

	public void setItno(String itno) {
		this.itno = itno;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setLogo_color(String logo_color) {
		this.logo_color = logo_color;
	}

	public void setMax_select(int max_select) {
		this.max_select = max_select;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public void setR_qty(int r_qty) {
		this.r_qty = r_qty;
	}

	public void setReturn_desc(String return_desc) {
		this.return_desc = return_desc;
	}

	public void setRowid(String rowid) {
		this.rowid = rowid;
	}

	public void setSm_pic_list(ArrayList<String> sm_pic_list) {
		this.sm_pic_list = sm_pic_list;
	}

	public void setSm_price(String sm_price) {
		this.sm_price = sm_price;
	}

	public void setSm_seq(String sm_seq) {
		this.sm_seq = sm_seq;
	}

	public void setSpecificate(String specificate) {
		this.specificate = specificate;
	}

	public void setSsm_discount(String ssm_discount) {
		this.ssm_discount = ssm_discount;
	}

	public void setSsm_limit_qty(int ssm_limit_qty) {
		this.ssm_limit_qty = ssm_limit_qty;
	}

	public void setSsm_price(String ssm_price) {
		this.ssm_price = ssm_price;
	}

	public void setSsm_type(int ssm_type) {
		this.ssm_type = ssm_type;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	public void setTotal_return(String total_return) {
		this.total_return = total_return;
	}

	/**
	 * Declared after the accessors that use it, with no initializer, so it starts at 0 like the
	 * other int fields.
	 */
	private int c_qty;


    /**
     * Warranty data for this line, null until setYanBao is called, and written with the bean when
     * it is serialized.
     */
    private OrderWarranty yanBao;

    public OrderWarranty getYanBao() {
        return yanBao;
    }

    public void setYanBao(OrderWarranty yanBao) {
        this.yanBao = yanBao;
    }

    /**
     * Null until set; like yanBao, its class must be serializable for the bean to serialize.
     */
    private MerchandiseMainOfReturnGoodsMark returnGoodsMark;

    public MerchandiseMainOfReturnGoodsMark getReturnGoodsMark() {
        return returnGoodsMark;
    }

    public void setReturnGoodsMark(MerchandiseMainOfReturnGoodsMark returnGoodsMark) {
        this.returnGoodsMark = returnGoodsMark;
    }

    private String tags_name;

    public String getTags_name() {
        return tags_name;
    }

    public void setTags_name(String tags_name) {
        this.tags_name = tags_name;
    }

    /**
     * Read and written as a raw int; no helper here turns it into a boolean, unlike the flag
     * helpers in Merchandise.
     */
    private int is_show_price;

    public int getIs_show_price() {
        return is_show_price;
    }

    public void setIs_show_price(int is_show_price) {
        this.is_show_price = is_show_price;
    }

    /**
     * Kept as a string, so any arithmetic on the piece count must parse it first.
     */
    private String piece_num;

    public String getPiece_num() {
        return piece_num;
    }

    public void setPiece_num(String piece_num) {
        this.piece_num = piece_num;
    }
}
