/*
 * Holds the last time and last URL that HomeADWindowModel copies into its request body.
 */
package com.calmebex.market.home.model;

import com.calmebex.market.shopcart.bean.Request.RequestData;

public class HomeADWindowReq extends RequestData{
	private long lastTime;
	private String lastURL;
	public long getLastTime() {
		return lastTime;
	}
	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}
	public String getLastURL() {
		return lastURL;
	}
	public void setLastURL(String lastURL) {
		this.lastURL = lastURL;
	}
	
}
