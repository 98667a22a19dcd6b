package com.calmebex.market.common.bean.newbean;

public class GroupBuying {
	/**
	 * 是否是团购
	 */
	private int isGroupBuy;

	public int getCountNum() {
		return countNum;
	}

	/**
	 * Only the value 1 counts as a group buy. 0, 2 or any other value gives false.
	 */
	public boolean getIsGroupBuy() {
		return isGroupBuy == 1 ? true : false;
	}

	public long getLeftTime() {
		return leftTime;
	}

	public void setCountNum(int countNum) {
		this.countNum = countNum;
	}

	public void setIsGroupBuy(int isGroupBuy) {
		this.isGroupBuy = isGroupBuy;
	}

	public void setLeftTime(long leftTime) {
		this.leftTime = leftTime;
	}

	/**
	 * 倒计时 剩余时间
	 */
	private long leftTime;

	/**
	 * 已团数量
	 */
	private int countNum;
}
