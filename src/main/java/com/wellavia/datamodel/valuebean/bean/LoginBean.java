/*
 * Holds the values returned after login: token, member id, message id and message text.
 * getQueryBtnName maps a message id and an item count to the label of a view button, and the four
 * MSG_ constants are the ids it recognises. token, msgID, msgText and isMultiple are also public
 * fields, so direct access and the getters and setters share the same storage.
 */
package com.wellavia.datamodel.valuebean.bean;

/**
 * 
 * 登录之后返回信息的Bean实体  
 * "msgID":消息ID 1优惠券 2购物金 3抵用券 4 购物卡
 * "msgText":消息文本
 * "token":登录令牌
 * 暂时不明确作用的为isMultiple
 */

public class LoginBean {
	public static final int MSG_YOUHUIQUAN = 1;
	public static final int MSG_GOUWUJIN = 2;
	public static final int MSG_DIYONGQUAN = 3;
	public static final int MSG_CARD = 4;
	private String mem_guid;

	public String token;
	public int msgID;
	public String msgText;
	public int isMultiple;

	/**
	 * A count of exactly 1 gives "前往查看" for any id. Any other count, 0 included, picks the label
	 * by id, e.g. count 3 and id 2 give "查看购物金"; an id outside 1 to 4 returns the empty string.
	 */
	public static String getQueryBtnName(int totalCount, int msgId) {
		String btnText = "";
		if (totalCount == 1) {
			btnText = "前往查看";
		} else {
			switch (msgId) {
			case LoginBean.MSG_YOUHUIQUAN:
				btnText += "查看" + "优惠券";
				break;
			case LoginBean.MSG_GOUWUJIN:
				btnText += "查看" + "购物金";
				break;
			case LoginBean.MSG_DIYONGQUAN:
				btnText += "查看" + "抵用券";
				break;
			case LoginBean.MSG_CARD:
				btnText += "查看" + "购物卡";
				break;
			}
		}
		return btnText;
	}

	public int getIsMultiple() {
		return isMultiple;
	}

	public String getMem_guid() {
		return mem_guid;
	}

	public int getMsgID() {
		return msgID;
	}

	public String getMsgText() {
		return msgText;
	}

	public String getToken() {
		return token;
	}

	public void setIsMultiple(int isMultiple) {
		this.isMultiple = isMultiple;
	}

	public void setMem_guid(String mem_guid) {
		this.mem_guid = mem_guid;
	}

	public void setMsgID(int msgID) {
		this.msgID = msgID;
	}

	public void setMsgText(String msgText) {
		this.msgText = msgText;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
