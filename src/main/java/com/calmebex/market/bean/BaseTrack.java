/*
 * Collects client tracking fields for a request: device id, session, city, network type, GPS, app
 * version, previous page id and user agent. The context constructor reads them from app-wide
 * helpers, while the no-argument constructor leaves every field null or zero.
 */
package com.calmebex.market.bean;

import android.content.Context;
import android.content.pm.PackageManager;

import com.calmebex.market.application.FNApplication;
import com.calmebex.market.utils.AnalyticsTracker;
import com.calmebex.market.utils.AppUtil;
import com.calmebex.market.utils.CrashReporter;

import java.util.Date;

public class BaseTrack {

	public String udid;// 用户ID
	public String session_id;// 会话ID
	public String city;// 城市ID
	public String network;// 网络（wifi，2g，3g，4g）
	public String gps;// GPS 设备上报的GPS
	public String ver;// 应用版本
	public String ref_page_id;// 上一页PageID
	public String user_agent;// 浏览器的User Agent
	public long startTime;// 客户端请求的开始时间
	public long endTime;// 客户端请求的结束时间
	
	public BaseTrack () {}
	
	public BaseTrack (Context context) {
		// Every field except ver is copied from static or singleton state at this moment.
		// startTime and endTime are both set from the clock here, so they mark construction time,
		// not when a request ends.
		this.udid = AppUtil.getUdid();
		//获取城市id
		this.city = CrashReporter.getCity(context);
		//网络类型
		this.network = AppUtil.getNetworkType();
		//GPS信息
		this.gps = FNApplication.getInstance().gps;	
		//上一页PageID
		this.ref_page_id = AnalyticsTracker.pageId;
		//浏览器的User Agent
		this.user_agent = AnalyticsTracker.userAgent;
		//会话ID
		this.session_id = AnalyticsTracker.sessionId;
		//客户端请求开始时间
		this.startTime = new Date().getTime();
		//客户端请求结束时间
		this.endTime = new Date().getTime();
		// The version name comes from the package manager; if the package is not found, ver stays
		// null and the error is only printed.
		try {
			this.ver = FNApplication.getInstance().getPackageManager().getPackageInfo(FNApplication.getInstance().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
