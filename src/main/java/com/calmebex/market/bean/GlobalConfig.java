/*
 * Holds app-wide settings in one eagerly created shared instance: the selected city code and name,
 * which flag the Observable as changed when set, and an API version string computed once, on first
 * request, from the CHANNEL metadata value.
 */
package com.calmebex.market.bean;

import com.calmebex.market.utils.AppUtil;

import java.util.Observable;

public class GlobalConfig extends Observable{
	private static GlobalConfig mInstance = new GlobalConfig();
	private String cityCode = "";
	private String cityName = "";
	private String APIVersion = null;
	
	public static GlobalConfig getmInstance() {
		return mInstance;
	}

	private GlobalConfig() {
	}

	/**
	 * Computes the value at most once, checking again inside the lock so two threads don't both
	 * compute it. A CHANNEL of exactly "OfficialStore" yields "a4.3"; any other value yields
	 * "ar4.3".
	 */
	public String getAPIVersion(){
		if(null == APIVersion){
			synchronized (this) {
				if(null == APIVersion){
					String channel = AppUtil.getMetaData(null, "CHANNEL");
					if(!channel.equals("OfficialStore")){
						APIVersion = "ar4.3";
					}else{
						APIVersion = "a4.3";	
					}
				}
			}
		}
		return APIVersion;
	}
	public String getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	/**
	 * setChanged only flags the change; observers hear of it only when a caller invokes
	 * notifyObservers.
	 */
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
		setChanged();
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
		setChanged();
	}

}
