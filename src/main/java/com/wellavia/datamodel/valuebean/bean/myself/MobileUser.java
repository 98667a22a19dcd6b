/*
 * Defines the user's stored fields and read access to them. The fields are package-private so
 * MobileMySelf in the same package assigns them directly, and setMyScore is the only setter here.
 * A few getters shape their output instead of returning the raw field, covering negative counts,
 * empty city data and a missing score object.
 */
package com.wellavia.datamodel.valuebean.bean.myself;

import com.calmebex.market.bean.AddressItem;
import com.wellavia.datamodel.valuebean.bean.Payment;
import com.wellavia.datamodel.valuebean.bean.ScoreSummaryInfo;
import com.wellavia.util.TextHelper;

public class MobileUser {
	/**
	 * 用户身份ID
	 */
	String uid;
	/**
	 * 判断手机是否绑定
	 */
	boolean isBindPhone = false;
	/**
	 * 登录令牌
	 */
	String token;
	/**
	 * 用户名
	 */
	String username;
	/**
	 * 用户上次输入的的登陆用户名
	 */
	String lastInputUsername;
	/**
	 * 用户密码
	 */
	String password;
	/**
	 * 用户昵称
	 */
	String displayName;
	/**
	 * 用户头像地址
	 */
	String portraitUrl;
	/**
	 * 判断是否登录
	 */
	boolean isJustLogin = false;
	/**
	 * 是否自动登录
	 */
	boolean isAutoLogin = false;
	/**
	 * 默认城市编号-地址管理
	 */
	String cityCode;
	/**
	 * 默认城市名
	 */
	String cityName;
	/**
	 * 购物车商品数量
	 */
	int cartNumber;
	/**
	 * 最后下单时默认收货地址信息
	 */
	AddressItem lastOrderAddressItem;
	/**
	 * 最后一次有效支付记录
	 */
	Payment lastPayment;
	/**
	 * 我的积分
	 * */
	ScoreSummaryInfo myScore;

	public int getCartNumber() {
		// A negative stored count reads as 0, so -2 returns 0 while 5 returns 5.
		return cartNumber < 0 ? 0 : cartNumber;
	}

	public String getCityCode() {
		// An empty or null code falls back to "1", and getCityName falls back to its own fixed
		// name in the same way, so neither getter returns an empty value.
		return TextHelper.isEmpty(cityCode) ? "1" : cityCode;
	}

	public String getCityName() {
		return TextHelper.isEmpty(cityName) ? "上海" : cityName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public boolean getIsBindPhone() {
		return isBindPhone;
	}

	public String getLastInputUsername() {
		return lastInputUsername;
	}

	public AddressItem getLastOrderAddressItem() {
		return lastOrderAddressItem;
	}

	public Payment getLastPayment() {
		return lastPayment;
	}

	public ScoreSummaryInfo getMyScore() {
		// Created lazily on first read, so this getter never returns null. Calling
		// setMyScore(null) only delays creation until the next call.
		if (myScore==null) {
			myScore=new ScoreSummaryInfo();
		}
		return myScore;
	}

	public String getPassword() {
		return password;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public boolean isAutoLogin() {
		return isAutoLogin;
	}

	public void setMyScore(ScoreSummaryInfo myScore) {
		this.myScore = myScore;
	}
}
