package com.wellavia.datamodel.valuebean.bean;

import com.calmebex.market.common.bean.newbean.PreSell;
import com.calmebex.market.bean.PayDetail;

import com.calmebex.market.bean.PayDetail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Amount breakdown of an order. Every field is a PayDetail or a list and starts null, and the
 * no-arg constructor leaves all of them null. scoreUsed is documented as a negative amount, so it
 * is combined by adding, and subtracting it would raise a total.
 */
public class PayList implements Serializable{
	/*
	"actDiscount": [
	                ]                 订单参与的所有优惠列表 | N ArrayList<PayDetail>
	"cardUsed":                       订单的飞牛卡抵扣 | Y PayDetail
	"couponUsed":                     订单的优惠券抵扣  | Y PayDetail
	"amount":                          订单总价金额，包括所有优惠、运费   | Y PayDetail
	"needPay":                        订单总共需要在线支付的金额  | Y PayDetail
	"shipFee":                         订单运费 | Y PayDetail
	"scoreUsed":                      订单的积分抵扣，负数，运算过程中处理 |  Y PayDetail
	"total_camp": []                  满减活动使用情况，拆单，不同集团, 值ArrayList<CampData>
	 */

	private ArrayList<PayDetail> actDiscount;// PayDetail 订单参与的所有优惠列表  | N
	private PayDetail cardUsed;//| String amount | 订单的飞牛卡抵扣 Y double
	private PayDetail couponUsed;// | String amount | 订单的优惠券抵扣 Y double
	private PayDetail amount;// PayDetail | String amount | 订单总价金额，包括所有优惠、运费 Y double
	private PayDetail needPay;// PayDetail | String amount | 订单总共需要在线支付的金额 Y double
	private PayDetail shipFee;// PayDetail | String amount | 订单运费 Y double
	private PayDetail scoreUsed;// PayDetail | String amount | 订单的积分抵扣，负数，运算过程中处理 Y double
	private ArrayList<CampData> total_camp;// 满减活动使用情况
	private PayDetail orderAmount;// PayDetail | String amount | 订单金额
	private PayDetail discount;// PayDetail | String amount | 折扣金额 double

	private PayDetail discountMall;// PayDetail | String amount | 商城订单优惠 double
	private PayDetail pcashUse;
	private PayDetail ticketUse;
	private PayDetail couponMall;

	public PayList() {
		super();
	}

	/**
	 * @param amount
	 * @param shipFee
	 * @param actDiscount
	 * @param couponUsed
	 * @param cardUsed
	 * @param needPay
	 * @param scoreUsed
	 * @param detail 未使用
	 */
	public PayList(PayDetail amount, PayDetail shipFee,
			ArrayList<PayDetail> actDiscount, PayDetail couponUsed, PayDetail cardUsed,
			PayDetail needPay,PayDetail scoreUsed, PayDetail detail) {
		// Only the seven named values are stored. detail is ignored, and total_camp, orderAmount,
		// discount, discountMall, pcashUse, ticketUse and couponMall stay null. Argument order
		// differs from field order, and all but actDiscount are PayDetail, so swapped arguments
		// still compile.
		super();
		this.actDiscount = actDiscount;
		this.cardUsed = cardUsed;
		this.couponUsed = couponUsed;
		this.amount = amount;
		this.needPay = needPay;
		this.shipFee = shipFee;
		this.scoreUsed = scoreUsed;
	}

	/**
	 * Returns the held list, not a copy. It is null unless set.
	 */
	public ArrayList<PayDetail> getActDiscount() {
		return actDiscount;
	}


	public PayDetail getAmount() {
		return amount;
	}

	public PayDetail getCardUsed() {
		return cardUsed;
	}

	public PayDetail getCouponMall() {
		return couponMall;
	}

	public PayDetail getCouponUsed() {
		return couponUsed;
	}

	public PayDetail getDiscount() {
		return discount;
	}

	public PayDetail getDiscountMall() {
		return discountMall;
	}

	public PayDetail getNeedPay() {
		return needPay;
	}

	public PayDetail getOrderAmount() {
		return orderAmount;
	}

	public PayDetail getPcashUse() {
		return pcashUse;
	}

	public PayDetail getScoreUsed() {
		return scoreUsed;
	}

	public PayDetail getShipFee() {
		return shipFee;
	}

	public PayDetail getTicketUse() {
		return ticketUse;
	}

	public ArrayList<CampData> getTotal_camp() {
		return total_camp;
	}


	public void setActDiscount(ArrayList<PayDetail> actDiscount) {
		this.actDiscount = actDiscount;
	}


	public void setAmount(PayDetail amount) {
		this.amount = amount;
	}

	public void setCardUsed(PayDetail cardUsed) {
		this.cardUsed = cardUsed;
	}

	public void setCouponMall(PayDetail couponMall) {
		this.couponMall = couponMall;
	}

	public void setCouponUsed(PayDetail couponUsed) {
		this.couponUsed = couponUsed;
	}

	public void setDiscount(PayDetail discount) {
		this.discount = discount;
	}

	public void setDiscountMall(PayDetail discountMall) {
		this.discountMall = discountMall;
	}
	public void setNeedPay(PayDetail needPay) {
		this.needPay = needPay;
	}

	public void setOrderAmount(PayDetail orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setPcashUse(PayDetail pcashUse) {
		this.pcashUse = pcashUse;
	}

	public void setScoreUsed(PayDetail scoreUsed) {
		this.scoreUsed = scoreUsed;
	}

	public void setShipFee(PayDetail shipFee) {
		this.shipFee = shipFee;
	}

	public void setTicketUse(PayDetail ticketUse) {
		this.ticketUse = ticketUse;
	}

	public void setTotal_camp(ArrayList<CampData> total_camp) {
		this.total_camp = total_camp;
	}


    private ArrayList<PreSell> preSell;

    public ArrayList<PreSell> getPreSell() {
        return preSell;
    }

    public void setPreSell(ArrayList<PreSell> preSell) {
        this.preSell = preSell;
    }

    private PayDetail freeShippingPrice;

    public PayDetail getFreeShippingPrice() {
        return freeShippingPrice;
    }

    public void setFreeShippingPrice(PayDetail freeShippingPrice) {
        this.freeShippingPrice = freeShippingPrice;
    }

    private ArrayList<PayDetail> priceInfo;

    public ArrayList<PayDetail> getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(ArrayList<PayDetail> priceInfo) {
        this.priceInfo = priceInfo;
    }
}
