package com.calmebex.market.common.bean.newbean;

/**
 * 积分中心的积分内容
 * 
 */
public class ScoreInfo {
	private static final int RESPONSE_TYPE_WAIT = 1;
	private static final int RESPONSE_TYPE_EXPIRE = 2;
	/**
	 * The string fields start empty rather than null and score_type starts at 0, so getters return
	 * these until a setter stores something else.
	 */
	private String descr = "";
	private String orderStr = "";
	private String time = "";
	private String score = "";
	private int score_type = 0;

	public String getDescr() {
		return descr;
	}

	public String getOrderStr() {
		return orderStr;
	}

	public String getScore() {
		return score;
	}

	public int getScore_type() {
		return score_type;
	}

	public String getTime() {
		return time;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public void setOrderStr(String orderStr) {
		this.orderStr = orderStr;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setScore_type(int score_type) {
		this.score_type = score_type;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
