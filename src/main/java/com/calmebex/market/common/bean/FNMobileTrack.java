/*
 * Builds one customer-behaviour log record on top of PageTrackInfo. Every constructor ends in the
 * no-argument one, which stamps the creation time and copies app version and channel from the
 * MiscRequestManager singleton. The message, tag, type and the optional result, page content and
 * remarks are set after that.
 */
package com.calmebex.market.common.bean;

import com.calmebex.market.base.PageTrackInfo;
import com.calmebex.market.common.request2.MiscRequestManager;

/**
 * 客户行为统计日志
 */
public class FNMobileTrack extends PageTrackInfo {

	public long		createdtime;		
	public String	cur_req_url;		

	public String	datetime;		
	public String	ip;		
	public String	message;		
	public String	page_content;		
	public String	result;		

	public Object	remarks;		
	public String	terminal_os;		
	public String	terminal_os_var;		
	public String	traffic_channel;	
	public String	track_tag_name;		
	public String user_id;


	/**
	 * 日志记录数据的简化构建
     */
	public FNMobileTrack(String track_tag_name, String message, String track_type) {
		// Must run first so the timestamps, version and channel are filled before the caller's
		// values are stored.
		this();
		this.message = message;
		this.track_tag_name = track_tag_name;
		this.track_type = track_type;
		
	}

	public FNMobileTrack(String track_tag_name, String result, String page_content, String message, Object remarks, String track_type) {
		this( track_tag_name,  message,  track_type);
		this.page_content = page_content;
		this.result = result;
		this.remarks = remarks;
	}

	public FNMobileTrack() {
		super();
		  createdtime = System.currentTimeMillis();
		  // Start and end both equal the creation time, so a record built here has zero duration
		  // unless a caller changes them.
		  startTime = createdtime;
		  endTime = createdtime;
		  ver = MiscRequestManager.getInstance().getAppVersion();
		  traffic_channel = MiscRequestManager.getInstance().getChannel();
	}

}
