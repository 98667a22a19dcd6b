/*
 * Carries a product's group-buying state: the current participant count, an integer flag that the
 * getter reduces to a boolean, and the time remaining.
 */
package com.calmebex.market.bean;

public class GroupBuying {
	private int countNum;// 目前抢购人数
	private int isGroupBuy;// 如果isGroupBuy为1,表明此商品在抢购中
	private long leftTime;// 抢购剩余时间

	public int getCountNum() {
		return countNum;
	}

	/**
	 * True only when the stored flag is exactly 1, so 0, 2 or any other value reads as false.
	 */
	public boolean getIsGroupBuy() {
		return isGroupBuy == 1;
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

}
