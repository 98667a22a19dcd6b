package com.calmebex.market.common.bean.newbean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/*
 * 支付方式
 * */
public class Payment implements Serializable {

	
	/**
	 * Values for support_pay_offline. It starts at NOT_SUPPORT_PAY_OFFLINE, so a Payment whose
	 * flag is never set reads as not supporting cash on delivery.
	 */
	public final static int SUPPORT_PAY_OFFLINE = 1; // 此种方式支持 货到付款		
	public final static int NOT_SUPPORT_PAY_OFFLINE = 0; // 此种方式不支持 货到付款
	 
	
	private int pay_code; //Integer 支付方式代码
	private String name; //String 支付方式名称
	private String logo; //String 对应logo唯一id
	private int support_pay_offline= NOT_SUPPORT_PAY_OFFLINE;//货到付款标志
	/**
	 * mobilePay has no initializer and starts at 0.
	 */
	private int mobilePay;
	
	/**
	 * @return
	 * @Returns: int  是否支持 货到付款
	 * @Description: support_pay_offline
	 */
	public int getSupport_pay_offline() {
		return support_pay_offline;
	}

	/**
	 * @param support_pay_offline
	 * @Returns: void  是否支持 货到付款
	 * @Description: support_pay_offline
	 */
	public void setSupport_pay_offline(int support_pay_offline) {
		this.support_pay_offline = support_pay_offline;
	}

	/**
	 * A null string yields null without parsing. Any other input, empty included, is parsed as
	 * it is.
	 */
	public static Payment decodeFromJson(String jsonString) {
		return jsonString != null ? JSON.parseObject(jsonString, Payment.class) : null;
	}

	// 此数据对象序列化后输出字符串
	public String encodeToString() {
		return JSON.toJSONString(this);
	}

	public void setPay_code(int pay_code) {
		this.pay_code = pay_code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMobilePay(int mobilePay) {
		this.mobilePay = mobilePay;
	}

	public int getPay_code() {
		return pay_code;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public int getMobilePay() {
		return mobilePay;
	}
	
	@Override
	public String toString() {
		return String.format("name = %s , url = %s", name,logo);
	}

	

}
