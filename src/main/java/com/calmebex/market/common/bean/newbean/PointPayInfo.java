package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 确认订单用 点数使用情形的 储存
 */
public class PointPayInfo implements Serializable {

    /**
     * Kept fixed so that adding fields does not by itself stop stored instances from
     * deserializing.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Amounts are kept as strings. Only couponPay is ever parsed here, in hasAvailableCoupon.
     */
    private String cardPay;
    private String cardUsed;
    private String couponPay;
    private String couponUsed;
    private String discount;
    private String cardRemain;
    private String use_score;
    private String use_score_discount;
    private String ticketUse;
    /**
     * ticketId, pcashId and pointId start as empty strings rather than null. The other strings
     * start as null.
     */
    private String ticketId="";
    private String pcashId="";

    public int getBonousAvalible() {
		return bonousAvalible;
	}

	public void setBonousAvalible(int bonousAvalible) {
		this.bonousAvalible = bonousAvalible;
	}

	private int bonousAvalible=0;//是否可赠送红利积点0 不可允许 1 允许


    public int getBonous_count() {
		return bonous_count;
	}

	public void setBonous_count(int bonous_count) {
		this.bonous_count = bonous_count;
	}

	private int bonous_count;

	private String pcashUse;

    private String pointId="";


    private String voucher_total_discount;
    public String getVoucher_total_discount() {
		return voucher_total_discount;
	}

	public void setVoucher_total_discount(String voucher_total_discount) {
		this.voucher_total_discount = voucher_total_discount;
	}

	public String getUse_score_discount() {
		return use_score_discount;
	}

	public void setUse_score_discount(String use_score_discount) {
		this.use_score_discount = use_score_discount;
	}

	/**
	 * Package-private. These lists stay null until set.
	 */
	ArrayList<Coupon> mall_discount;
    ArrayList<Coupon> mall_main_discount;
    ArrayList<Coupon> self_support_discount;

    public ArrayList<Coupon> getSelf_support_discount() {
		return self_support_discount;
	}

	public void setSelf_support_discount(ArrayList<Coupon> self_support_discount) {
		this.self_support_discount = self_support_discount;
	}

	public ArrayList<Coupon> getMall_discount() {
		return mall_discount;
	}

	public ArrayList<Coupon> getMall_main_discount() {
		return mall_main_discount;
	}

	public void setMall_discount(ArrayList<Coupon> mall_discount) {
		this.mall_discount = mall_discount;
	}

	public void setMall_main_discount(ArrayList<Coupon> mall_main_discount) {
		this.mall_main_discount = mall_main_discount;
	}

	public String getPcashUse() {
		return pcashUse;
	}

	public void setPcashUse(String pcashUse) {
		this.pcashUse = pcashUse;
	}

	private ArrayList<CampData> total_camp;


    public ArrayList<CampData> getTotal_camp() {
		return total_camp;
	}

	public void setTotal_camp(ArrayList<CampData> total_camp) {
		this.total_camp = total_camp;
	}

	public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getPcashId() {
        return pcashId;
    }

    public void setPcashId(String pcashId) {
        this.pcashId = pcashId;
    }

    public String getTicketUse() {
        return ticketUse;
    }

    public void setTicketUse(String ticketUse) {
        this.ticketUse = ticketUse;
    }

    public String getUse_score() {
        return use_score;
    }

    public void setUse_score(String use_score) {
        this.use_score = use_score;
    }

    public String getCardRemain() {
        return cardRemain;
    }

    public void setCardRemain(String cardRemain) {
        this.cardRemain = cardRemain;
    }

    public String getCardPay() {
        return cardPay;
    }

    public void setCardPay(String cardPay) {
        this.cardPay = cardPay;
    }

    public String getCardUsed() {
        return cardUsed;
    }

    public void setCardUsed(String cardUsed) {
        this.cardUsed = cardUsed;
    }

    public String getCouponPay() {
        return couponPay;
    }

    public void setCouponPay(String couponPay) {
        this.couponPay = couponPay;
    }

    public String getCouponUsed() {
        return couponUsed;
    }

    public void setCouponUsed(String couponUsed) {
        this.couponUsed = couponUsed;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**用积点是否有可用优惠券*/
	public boolean hasAvailableCoupon()
	{
		// A null couponPay falls back to the bonus flag alone instead of failing in parseFloat.
		if(couponPay==null)
		{
			return bonousAvalible == 1;
		}
		else{
			// True when couponPay is above zero or the flag is 1. For example, "0" with flag 0
			// gives false, and "0.5" gives true. Non-numeric text throws NumberFormatException.
			return (Float.parseFloat(couponPay)>0)|| bonousAvalible == 1;
		}

	}
}
