/*
 * Holds the state of one goods item on the detail page and carries part of it between Android
 * components as a Parcelable. That state covers ids, prices kept as strings, stock, sale-button
 * state, pre-order data and optional promotion objects. The parcel constructor must read fields in
 * exactly the order writeToParcel writes them. Only the fields written there survive a round trip;
 * every other field comes back at its initializer or Java default. MerchandiseItem stores the
 * chosen spec id in sm_seqSpec and copies that spec's picture, prices, name and stock in here, and
 * getPriceTotal derives the line total from price and buy quantity.
 */
package com.calmebex.market.detail.bean.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmebex.market.utils.NumberFormatUtil;

import java.util.ArrayList;

/**
 * setSm_seq and setSm_seqSpec are the only setters that turn null into an empty string;
 * setIs_pre_ord converts an int, and every other setter stores its argument as given.
 */
public class MerchandiseDetail implements Parcelable {
    /**
     * This field and those below it down to limit, plus contractMobile, are not written by
     * writeToParcel, so a copy rebuilt from a parcel has them as 0, false or null.
     */
    private int buyPoint;
    private String buyType;
    private String campTips;
    private String colorSizeForNotice;
    private MerchandiseDetail.DeclineNoticeInfo declineNoticeInfo;
    private int isSellOverLimit;
    private boolean is_cross;
    private int min_ord_qty;
    private String onlyBabyMember;
    private String onlyPhone;
    private PreSale preSale;
    private int price_top;
    private int quantityType;
    private Booking reservation;
    private String selectItno;
    private String subTitle;
    private String tax_tip;
    private int ticket;
    private String total_over_tip;
    private String warranty;
    private boolean limit;
    /** The operator contract phone plan of the item (null when it is no contract phone). */
    private ChildComb contractMobile;

    public ChildComb getContractMobile() {
        return contractMobile;
    }

    public void setContractMobile(ChildComb contractMobile) {
        this.contractMobile = contractMobile;
    }

    /** 加入购物车 */
    public static final int SALE_ADD = 0, SALE_ORDER = 1, SALE_LIMIT = 2, SALE_REDUCE = 3, SALE_SELLOUT = 4, SALE_READY = 5;

    /** 预购结束 */
    public static final int SALE_ORDER_END = 6, SALE_LIMIT_SELLOUT = 7;

    /** 已抢购一空 */
    public static final int SALE_ADD_DISABLE = 8;

    /**
     * The static getSaleTypeName has no case for -1, so this code gets the default label 确定 like
     * any code outside 0 to 8.
     */
    public static final int SALE_OK = -1;
    
    private String itno = "";// 商品编号
    private int kind; // 组合商品种类

    private String ssm_discount;
    private String sm_seq = "";// 规格ID


    private String it_name = "";// 商品名称
    private String it_mprice = "0";// 参考价
    /**
     * Kept as a string; getPriceTotal parses it through NumberFormatUtil before multiplying.
     */
    private String sm_price = "0";// 售价

    private String color = "";
    private String it_size = "";

	private String is_itno_main = "" ;
	
    private String tips = "";							 //商品标识

    private int it_saleqty; // 库存
    /**
     * Buy quantity, starting at 1; getBuyQty/setBuyQty and getBytQty/setBytQty are two accessor
     * pairs over this one field.
     */
    private int bytQty = 1;

    /**
     * Spec id of the chosen spec, stored by MerchandiseItem.applySelectedSpec and matched by
     * MerchandiseItem.getSelectedSpecVO; empty means nothing chosen, which
     * MerchandiseItem.needSpec tests. It is not parcelled, so a copy rebuilt from a parcel keeps
     * the empty initializer.
     */
    private String sm_seqSpec = "";
    
    private String it_pic = "";
    private ArrayList<String> sm_pic_list; // 规格图片

    private int is_sensitive; //如果商品是敏感版商品，就是1
    private int ssm_limit_qty; // 秒杀限购数量
    private int ssm_type; 

    private int saleType; //购买类型 0--加入购物车 1--立及预定 2--立即抢购 3--买立减 4--售完补货中 5--即将开卖
    private int is_orgi_item; //是否是库房商品

    /**
     * Label stored by the caller; the static getSaleTypeName(int) computes a label but never
     * writes this field.
     */
    private String saleTypeName = ""; //购买类型名称

    /**
     * Set from an int where any nonzero value means true, and parcelled as one byte, 1 or 0.
     */
    private boolean is_pre_ord; //是否支持预购
    private String pro_ref_etd_dt; // 预计出货日期
    private int pre_ord_qty; //预计可购买数量
    private int pre_ava_qty;
    @Override
    public int describeContents() {
        // Zero because nothing written to the parcel is a file descriptor.
        return 0;
    }

    /**
     * Parses sm_price with NumberFormatUtil, multiplies by bytQty and formats the product. For
     * example, a price that parses to 25 with quantity 3 passes 75 to formatNumber. Nothing is
     * cached, so a change to price or quantity shows on the next call.
     */
    public String getPriceTotal(){
        return NumberFormatUtil.formatNumber(NumberFormatUtil.parseNumber(getSm_price()) * getBuyQty());
    }

    public String getItno() {
        return itno;
    }

    public void setItno(String itno) {
        this.itno = itno;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }


    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    /**
     * Reads the same field as getBytQty.
     */
    public int getBuyQty() {
        return bytQty;
    }

    public void setBuyQty(int bytQty) {
        this.bytQty = bytQty;
    }

    public String getSaleTypeName() {
        return saleTypeName;
    }

    public void setSaleTypeName(String saleTypeName) {
        this.saleTypeName = saleTypeName;
    }

    /**
     * Maps a sale code to the button label. SALE_ORDER_END and SALE_LIMIT_SELLOUT share 预购结束, and
     * any unlisted code, including SALE_OK, gets 确定; for example 4 gives 售完补货中.
     */
    public static String getSaleTypeName(int saleType){
        String saleTypeName;
        switch (saleType) {
            case MerchandiseDetail.SALE_ADD:
                saleTypeName = "加入购物车";
                break;
            case MerchandiseDetail.SALE_ORDER:
                saleTypeName = "立即预订";
                break;
            case MerchandiseDetail.SALE_LIMIT:
                saleTypeName = "立即抢购";
                break;
            case MerchandiseDetail.SALE_ORDER_END:
            case MerchandiseDetail.SALE_LIMIT_SELLOUT:
                saleTypeName = "预购结束";
                break;
            case MerchandiseDetail.SALE_REDUCE:
                saleTypeName = "买立减";
                break;
            case MerchandiseDetail.SALE_READY:
                saleTypeName = "即将开卖";
                break;
            case MerchandiseDetail.SALE_SELLOUT:
                saleTypeName = "售完补货中";
                break;
            case MerchandiseDetail.SALE_ADD_DISABLE:
                saleTypeName = "已抢购一空";
                break;
            default:
                saleTypeName = "确定";
                break;
        }
        return saleTypeName;
    }

    public String getSsm_discount() {
        return ssm_discount;
    }

    public void setSsm_discount(String ssm_discount) {
        this.ssm_discount = ssm_discount;
    }

    public int getSsm_type() {
        return ssm_type;
    }

    public void setSsm_type(int ssm_type) {
        this.ssm_type = ssm_type;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getIt_pic() {
        return it_pic;
    }

    public void setIt_pic(String it_pic) {
        this.it_pic = it_pic;
    }

    public String getSm_seqSpec() {
        return sm_seqSpec;
    }

    public void setSm_seqSpec(String sm_seqSpec) {
        // Null becomes an empty string, so getSelectedSpecVO in MerchandiseItem can call equals on
        // it and needSpec's emptiness check reads it as no selection.
        if (sm_seqSpec != null){
            this.sm_seqSpec = sm_seqSpec;
        } else {
            this.sm_seqSpec = "";
        }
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

    public ArrayList<String> getSm_pic_list() {
        return sm_pic_list;
    }

    public void setSm_pic_list(ArrayList<String> sm_pic_list) {
        this.sm_pic_list = sm_pic_list;
    }

    public int getIs_orgi_item() {
        return is_orgi_item;
    }

    public void setIs_orgi_item(int is_orgi_item) {
        this.is_orgi_item = is_orgi_item;
    }

    public int getIt_saleqty() {
        return it_saleqty;
    }

    public void setIt_saleqty(int it_saleqty) {
        this.it_saleqty = it_saleqty;
    }

    public String getItname() {
        return it_name;
    }

    public void setIt_name(String it_name) {
        this.it_name = it_name;
    }

    public String getIt_mprice() {
        return it_mprice;
    }

    public void setIt_mprice(String referencePrice) {
        this.it_mprice = referencePrice;
    }

	public String getIs_itno_main() {
		return is_itno_main;
	}
	
	public void setIs_itno_main( String is_itno_main ) {
		this.is_itno_main = is_itno_main ;
	}
	
    public String getSm_price() {
        return sm_price;
    }

    public void setSm_price(String price) {
        this.sm_price = price;
    }

    public String getSm_seq() {
        return sm_seq;
    }

    public void setSm_seq(String seq) {
        // Null is stored as an empty string, matching the field's initializer.
        if (seq != null){
            this.sm_seq = seq;
        } else {
            this.sm_seq = "";
        }
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIt_size() {
        return it_size;
    }

    public void setIt_size(String it_size) {
        this.it_size = it_size;
    }
    
    
    /**
     * Any nonzero int, for example 1 or -1, becomes true; only 0 gives false.
     */
    public void setIs_pre_ord(int is_pre_ord) {
		this.is_pre_ord = (is_pre_ord != 0);
	}
    
    public boolean getIs_pre_ord() {
		return this.is_pre_ord;
	}
    
    public String getPro_ref_etd_dt() {
		return pro_ref_etd_dt;
	}
    
    public void setPro_ref_etd_dt(String pro_ref_etd_dt) {
		this.pro_ref_etd_dt = pro_ref_etd_dt;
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

    private GroupBuy groupBuy;
    private Seckill seckill;

    public GroupBuy getGroupBuy() {
        return groupBuy;
    }

    public void setGroupBuy(GroupBuy groupBuy) {
        this.groupBuy = groupBuy;
    }

    public Seckill getSeckill() {
        return seckill;
    }

    public void setSeckill(Seckill seckill) {
        this.seckill = seckill;
    }

    public MerchandiseDetail(){

    }

    /**
     * Reads values in the exact order writeToParcel wrote them. Adding, removing or moving one
     * read without the matching write shifts every later value. Fields not read here keep their
     * initializer or Java default.
     */
    MerchandiseDetail(Parcel in) {
        this.itno = in.readString();
        this.kind = in.readInt();
        this.ssm_discount = in.readString();
        this.sm_seq = in.readString();

        this.it_name = in.readString();
        this.it_mprice = in.readString();
        this.sm_price = in.readString();

        this.color = in.readString();
        this.it_size = in.readString();
        
        this.is_itno_main = in.readString() ;
        
        this.tips = in.readString();

        this.it_saleqty = in.readInt();

        this.bytQty = in.readInt();

        this.it_pic = in.readString();
        // Written with writeSerializable, so it comes back as a newly deserialized ArrayList, or
        // null if null was written.
        this.sm_pic_list =  (ArrayList<String>) in.readSerializable();

        this.is_sensitive = in.readInt();
        this.ssm_limit_qty = in.readInt();

        this.ssm_type = in.readInt();

        this.saleType = in.readInt();
        this.is_orgi_item = in.readInt();

        this.saleTypeName = in.readString();

        // Any nonzero byte reads back as true.
        this.is_pre_ord = in.readByte() != 0;
        this.pro_ref_etd_dt = in.readString();
        this.pre_ord_qty = in.readInt();
        this.pre_ava_qty = in.readInt();

        // Each nested object is read with its own class's loader; a null written by writeToParcel
        // reads back as null.
        this.groupBuy = in.readParcelable(GroupBuy.class.getClassLoader());
        this.seckill = in.readParcelable(Seckill.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itno);
        dest.writeInt(this.kind);
        dest.writeString(this.ssm_discount);
        dest.writeString(this.sm_seq);

        dest.writeString(this.it_name);
        dest.writeString(this.it_mprice);
        dest.writeString(this.sm_price);

        dest.writeString(this.color);
        dest.writeString(this.it_size);
        
        dest.writeString(this.is_itno_main);
        
        dest.writeString(this.tips);

        dest.writeInt(this.it_saleqty);

        dest.writeInt(this.bytQty);

        dest.writeString(this.it_pic);
        dest.writeSerializable(this.sm_pic_list);

        dest.writeInt(this.is_sensitive);
        dest.writeInt(this.ssm_limit_qty);

        dest.writeInt(this.ssm_type);

        dest.writeInt(this.saleType);
        dest.writeInt(this.is_orgi_item);

        dest.writeString(this.saleTypeName);

        dest.writeByte(this.is_pre_ord ? (byte) 1 : (byte) 0);
        dest.writeString(this.pro_ref_etd_dt);
        dest.writeInt(this.pre_ord_qty);
        dest.writeInt(this.pre_ava_qty);

        dest.writeParcelable(this.groupBuy, 0);
        dest.writeParcelable(this.seckill, 0);
    }

    /**
     * Lets the Android framework rebuild instances, or arrays of them, from a parcel through the
     * package-private Parcel constructor.
     */
    public static final Creator<MerchandiseDetail> CREATOR = new Creator<MerchandiseDetail>() {
        @Override
        public MerchandiseDetail createFromParcel(Parcel source) {
            return new MerchandiseDetail(source);
        }

        @Override
        public MerchandiseDetail[] newArray(int size) {
            return new MerchandiseDetail[size];
        }
    };
    public int getBuyPoint() {
        return buyPoint;
    }

    public String getBuyType() {
        return buyType;
    }

    public String getCampTips() {
        return campTips;
    }

    public String getColorSizeForNotice() {
        return colorSizeForNotice;
    }

    public MerchandiseDetail.DeclineNoticeInfo getDeclineNoticeInfo() {
        return declineNoticeInfo;
    }

    public int getIsSellOverLimit() {
        return isSellOverLimit;
    }

    public boolean getIs_cross() {
        return is_cross;
    }

    public int getMin_ord_qty() {
        return min_ord_qty;
    }

    public String getOnlyBabyMember() {
        return onlyBabyMember;
    }

    public String getOnlyPhone() {
        return onlyPhone;
    }

    public PreSale getPreSale() {
        return preSale;
    }

    public int getPrice_top() {
        return price_top;
    }

    public int getQuantityType() {
        return quantityType;
    }

    public Booking getReservation() {
        return reservation;
    }

    public String getSelectItno() {
        return selectItno;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTax_tip() {
        return tax_tip;
    }

    public int getTicket() {
        return ticket;
    }

    public String getTotal_over_tip() {
        return total_over_tip;
    }

    public String getWarranty() {
        return warranty;
    }

    public boolean isLimit() {
        return limit;
    }

    public void setSelectItno(String p0) {
        this.selectItno = p0;
    }

    public void setBuyPoint(int buyPoint) {
        this.buyPoint = buyPoint;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public void setCampTips(String campTips) {
        this.campTips = campTips;
    }

    public void setColorSizeForNotice(String colorSizeForNotice) {
        this.colorSizeForNotice = colorSizeForNotice;
    }

    public void setDeclineNoticeInfo(MerchandiseDetail.DeclineNoticeInfo declineNoticeInfo) {
        this.declineNoticeInfo = declineNoticeInfo;
    }

    public void setIsSellOverLimit(int isSellOverLimit) {
        this.isSellOverLimit = isSellOverLimit;
    }

    public void setIs_cross(boolean is_cross) {
        this.is_cross = is_cross;
    }

    public void setMin_ord_qty(int min_ord_qty) {
        this.min_ord_qty = min_ord_qty;
    }

    public void setOnlyBabyMember(String onlyBabyMember) {
        this.onlyBabyMember = onlyBabyMember;
    }

    public void setOnlyPhone(String onlyPhone) {
        this.onlyPhone = onlyPhone;
    }

    public void setPreSale(PreSale preSale) {
        this.preSale = preSale;
    }

    public void setPrice_top(int price_top) {
        this.price_top = price_top;
    }

    public void setQuantityType(int quantityType) {
        this.quantityType = quantityType;
    }

    public void setReservation(Booking reservation) {
        this.reservation = reservation;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTax_tip(String tax_tip) {
        this.tax_tip = tax_tip;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public void setTotal_over_tip(String total_over_tip) {
        this.total_over_tip = total_over_tip;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }

    public void setLimit(boolean limit) {
        this.limit = limit;
    }

    public String getIt_name() {
        return it_name;
    }

    /**
     * Reads the same quantity field as getBuyQty; setBytQty and setBuyQty write it alike.
     */
    public int getBytQty() {
        return bytQty;
    }

    public void setBytQty(int bytQty) {
        this.bytQty = bytQty;
    }

    /** The price notice entry of the goods: the text shown on it. */
    public static class DeclineNoticeInfo {
        /**
         * DeclineNoticeInfo is not Parcelable, and the outer writeToParcel never writes it, so
         * this text is lost when the outer object is parcelled.
         */
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
