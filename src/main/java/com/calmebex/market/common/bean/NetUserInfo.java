/*
 * Holds a user record from the server with text fields defaulting to empty and msgID to "0", and
 * maps a message type and value to a button label.
 */
package com.calmebex.market.common.bean;

public class NetUserInfo {
    

    public String userName = "";
    public String email = "";
    public String msgID = "0";
    public String msgText = "";
    public String mem_guid = "";
    public String mem_mobile = "";
    public String token;
    public int isMultiple;

    public int is_employee;
    public String authcode = "";			//授权码
    public String msg;				//返回信息
    
    public static final int MSG_YOUHUIQUAN = 0x01;
    public static final int MSG_GOUWUJIN = 0x02;
    public static final int MSG_DIYONGQUAN = 0x03;
    public static final int MSG_CARD = 0x04;
    
    /**
     * Type 0x01 gives the generic label whatever the value; any other type picks by value, so (2,
     * MSG_CARD) yields the card label and an unknown value yields "".
     */
    public static String getQueryBtnName(int type,int value){
    	String content = "";
    	if(type==0x01){
    		content = "前往查看";
    	}else{
    		switch (value) {
			case MSG_YOUHUIQUAN:
				content = "查看"+"优惠券";
				break;
				
			case MSG_GOUWUJIN:
				content = "查看"+"购物金";
				break;
				
			case MSG_DIYONGQUAN:
				content = "查看"+"抵用券";
				break;
				
			case MSG_CARD:
				content = "查看"+"购物卡";
				break;
				
			default:
				break;
			}
    	}
    	return content;
    }
   
}
