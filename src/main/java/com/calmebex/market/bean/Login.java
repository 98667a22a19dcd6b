/*
 * Carries a login result (token, a multiple flag, a message id and message text) and maps the flag
 * and id to a button label and an Intent for the screen to open. Both static helpers decide the
 * same way: an isMultiple of 1 takes precedence over msgId, and otherwise msgId picks one of the
 * four MSG_ types.
 */
package com.calmebex.market.bean;

import android.content.Context;
import android.content.Intent;

import com.calmebex.market.ui.CouponBuyQueryActivity;
import com.calmebex.market.ui.CouponYouhuiQueryActivity;
import com.calmebex.market.ui.MainActivity;
import com.calmebex.market.ui.PointActivity;

public class Login {

	public static final int MSG_YOUHUIQUAN = 1;
	public static final int MSG_GOUWUJIN = 2;
	public static final int MSG_DIYONGQUAN = 3;
	public static final int MSG_CARD = 4;

	public String token;
	public int isMultiple;
	public int msgID;
	public String msgText;

	/**
	 * Returns "" when isMultiple is not 1 and msgId is outside 1 to 4, so callers can test for an
	 * empty label. Example: isMultiple 0 with msgId 2 gives "查看购物金".
	 */
	public static String getQueryBtnName(int isMultiple, int msgId) {
		String text = "";
		if (isMultiple == 1) {
			text = "前往查看";
		} else {
			switch (msgId) {
			case MSG_YOUHUIQUAN:
				text = "查看" + "优惠券";
				break;
			case MSG_GOUWUJIN:
				text = "查看" + "购物金";
				break;
			case MSG_DIYONGQUAN:
				text = "查看" + "抵用券";
				break;
			case MSG_CARD:
				text = "查看" + "购物卡";
				break;
			default:
				break;
			}
		}
		return text;
	}

	/**
	 * Returns null when isMultiple is not 1 and msgId is outside 1 to 4, so callers must check
	 * before starting it. Example: isMultiple 0 with msgId 4 opens PointActivity with
	 * EXTRA_POINT_TYPE 2, and msgId 3 opens the same activity with 1.
	 */
	public static Intent getQueryIntent(Context context, int isMultiple,
			int msgId) {
		Intent intent = null;
		if (isMultiple == 1) {
			intent = new Intent(context, MainActivity.class);
			intent.putExtra("flag", 3);
		} else {
			switch (msgId) {
			case MSG_YOUHUIQUAN:
				intent = new Intent(context, CouponYouhuiQueryActivity.class);
				break;
			case MSG_GOUWUJIN:
				intent = new Intent(context, CouponBuyQueryActivity.class);
				break;
			case MSG_DIYONGQUAN:
				intent = new Intent(context, PointActivity.class);
				intent.putExtra("EXTRA_POINT_TYPE", 1);
				break;
			case MSG_CARD:
				intent = new Intent(context, PointActivity.class);
				intent.putExtra("EXTRA_POINT_TYPE", 2);
				break;
			default:
				break;
			}
		}
		return intent;
	}

	public int getIsMultiple() {
		return isMultiple;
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
