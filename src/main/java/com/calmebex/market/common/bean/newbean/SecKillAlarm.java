package com.calmebex.market.common.bean.newbean;

/**
 * 秒杀开始闹铃的信息bean
 * 
 */
public class SecKillAlarm {
	/**
	 * Every other field is a string, including the price and the sequence numbers, and nothing
	 * here parses or checks them. act_seq is a string here but an int in Seckill.
	 */
	private long alarm_millis;// 毫秒数
	private String cityName;
	private String cityCode;
	private String begin_time;
	private String act_seq;// 活动序号
	private String act_name;// 活动名称
	private String sm_seq;// 秒杀活动的商品序号
	private String sm_name;// 秒杀活动的商品名称
	private String sm_price;// 秒杀活动的商品价格

	public String getAct_name() {
		return act_name;
	}

	public String getAct_seq() {
		return act_seq;
	}

	public long getAlarm_millis() {
		return alarm_millis;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public String getSm_name() {
		return sm_name;
	}

	public String getSm_price() {
		return sm_price;
	}

	public String getSm_seq() {
		return sm_seq;
	}

	public void setAct_name(String act_name) {
		this.act_name = act_name;
	}

	public void setAct_seq(String act_seq) {
		this.act_seq = act_seq;
	}

	public void setAlarm_millis(long alarm_millis) {
		this.alarm_millis = alarm_millis;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setSm_name(String sm_name) {
		this.sm_name = sm_name;
	}

	public void setSm_price(String sm_price) {
		this.sm_price = sm_price;
	}

	public void setSm_seq(String sm_seq) {
		this.sm_seq = sm_seq;
	}

}
