/*
 * Holds the outcome of placing an order: order id, payment amount and deadline, notices, shipping
 * text and where to navigate next. Fields are plain state behind getters and setters. The
 * five-argument constructor fills only the order id, pay code, total, deadline and count, and
 * leaves the rest null or 0. convertToSkipType is the only method with logic: it turns an int code
 * into a SkipType and attaches the current ship_desc to it.
 */
package com.calmebex.market.order.bean;

import com.calmebex.market.shopcart.bean.ErrorListItem;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderAdminInfo implements Serializable {

	private static final long serialVersionUID = -9069129610353105157L;

    private String orderId;
	private int pay_code;
    /**
     * Kept as text, so no rounding or arithmetic happens in this class.
     */
    private String total_pay;// 应付总金额
    private String pay_deadline;// 支付截止时间
    private int count;
    private String reminderMsg;      //下单成功跳转页：提醒文案
    private ArrayList<ErrorListItem> errorList;

    public int getNotice_msg_image_link_type() {
        return notice_msg_image_link_type;
    }

    public void setNotice_msg_image_link_type(int notice_msg_image_link_type) {
        this.notice_msg_image_link_type = notice_msg_image_link_type;
    }

    /**
     * Defaults to 0 when never set, which the adjacent code list treats as no link.
     */
    private int notice_msg_image_link_type ; //notice_msg_image  链接   0:没有   1：网页   2：商品 3：专题

	private String pay_name;//支付方式
	
	private String notice_msg;      //订单公告: 灵活公告
    private String order_msg;       //订单公告: 固定公告0
	
    private String gain_score;      //应获积分比例
    private String shipFree;        //离免邮还差多少钱免邮，由后台算法计算
    private String ship_desc;//包邮描述
	private String announcement;//订单公告 1
	/**
	 * convertToSkipType does not read this field; callers pass the code in as its argument.
	 */
	private int skip_type;//跳转状态，0：首页，1：购物车，2：订单详情

	private String notice_msg_image;

    public String getNotice_msg_image_link() {
        return notice_msg_image_link;
    }

    public void setNotice_msg_image_link(String notice_msg_image_link) {
        this.notice_msg_image_link = notice_msg_image_link;
    }

    private String notice_msg_image_link ; //notice_msg_image  链接

	private String errorMessage;
	private String seq;
    public OrderAdminInfo() {
    }
    /**
     * Leaves every notice, error and shipping field at null or 0, so those must be set separately
     * before use.
     */
    public OrderAdminInfo(String orderId, String total_pay, String pay_deadline,
                          int pay_code, int count) {
        this.orderId = orderId;
        this.pay_code = pay_code;
        this.total_pay = total_pay;
        this.pay_deadline = pay_deadline;
        this.count = count;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPay_code() {
        return pay_code;
    }

    public void setPay_code(int pay_code) {
        this.pay_code = pay_code;
    }

    public String getTotal_pay() {
        return total_pay;
    }

    public void setTotal_pay(String total_pay) {
        this.total_pay = total_pay;
    }

    public String getPay_deadline() {
        return pay_deadline;
    }

    public void setPay_deadline(String pay_deadline) {
        this.pay_deadline = pay_deadline;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
	public ArrayList<ErrorListItem> getErrorList() {
		return errorList;
	}
	public void setErrorList(ArrayList<ErrorListItem> errorList) {
		this.errorList = errorList;
	}

	public String getNotice_msg() {
		return notice_msg;
	}

	public void setNotice_msg(String notice_msg) {
		this.notice_msg = notice_msg;
	}

	public String getGain_score() {
		return gain_score;
	}

	public void setGain_score(String gain_score) {
		this.gain_score = gain_score;
	}

	public String getShipFree() {
		return shipFree;
	}

	public void setShipFree(String shipFree) {
		this.shipFree = shipFree;
	}

	public int getSkip_type() {
		return skip_type;
	}

	public void setSkip_type(int skip_type) {
		this.skip_type = skip_type;
	}

	public String getShip_desc() {
		return ship_desc;
	}

	public void setShip_desc(String ship_desc) {
		this.ship_desc = ship_desc;
	}

	public String getAnnouncement() {
		return announcement;
	}

	public void setAnnouncement(String announcement) {
		this.announcement = announcement;
	}

	public String getOrder_msg() {
		return order_msg;
	}

	public void setOrder_msg(String order_msg) {
		this.order_msg = order_msg;
	}	
	
	public String getReminderMsg() {
		return reminderMsg;
	}

	public void setReminderMsg(String reminderMsg) {
		this.reminderMsg = reminderMsg;
	}

	public String getPay_name() {
		return pay_name;
	}

	public void setPay_name(String pay_name) {
		this.pay_name = pay_name;
	}
	
	public String getNotice_msg_image() {
		return notice_msg_image;
	}

	public void setNotice_msg_image(String notice_msg_image) {
		this.notice_msg_image = notice_msg_image;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	/**
	 * Maps 1 to SHOP_CART, 2 to ORDER_DETAIL and any other value, including 0 and negatives, to
	 * MAIN_PAGE; for example, convertToSkipType(2) yields ORDER_DETAIL.
	 */
	public SkipType convertToSkipType(int type)
	{
		// Starting from MAIN_PAGE makes it the result for every unmatched code, so the switch
		// needs no default branch.
		SkipType result = SkipType.MAIN_PAGE;
		switch (type)
		{
			case 1:
				result = SkipType.SHOP_CART;
				break;
			case 2:
				result = SkipType.ORDER_DETAIL;
				break;
		}
		// Copies ship_desc as it is at call time, so it must be set before calling; if ship_desc
		// is null, null is passed to setDesc.
		result.setDesc(getShip_desc());
		return result;
	}
}
