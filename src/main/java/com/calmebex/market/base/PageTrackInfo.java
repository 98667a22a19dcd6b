/*
 * Shared fields for page tracking records: version, network, session, referrer, device and
 * location data, plus page start and end times.
 */
package com.calmebex.market.base;

public abstract class PageTrackInfo {

	public String ver;                      //版本
	public String track_type;               //统计类型
	public String network;                  //网络类型
	public String session_id;
	public String ref_page_id;
	public String user_agent;				//用户智能机型信息
	public String gps;
	public String city;
	public String udid;
	public long startTime; // 当前页面开始时间
	public long endTime;

}
