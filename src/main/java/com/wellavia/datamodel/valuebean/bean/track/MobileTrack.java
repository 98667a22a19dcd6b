/*
 * Tracking record for a mobile event, stamped with its creation time, app version and traffic
 * channel. The larger constructors chain down to the no-argument one.
 */
package com.wellavia.datamodel.valuebean.bean.track;

import com.wellavia.device.DeviceInfo;

public class MobileTrack extends BaseTrack {
	public String traffic_channel; // 埋点来源渠道
	public long createdtime; // 创建时间
	public String track_tag_name; // 埋点标签名称
	public String datetime; // 日期时间

	public Object remarks; // 备注
	public String result; // 返回结果

	public String page_content; // 页面内容

	public String message; // 日志记录

	public String terminal_os; // 终端os
	public String terminal_os_var; // 终端os版本
	public String user_id; // 用户主键id
	public String ip; // ip
	public String cur_req_url; // 当前请求Url

	public MobileTrack() {
		// A single clock reading is used, so on creation the start, end and creation times are all
		// equal, e.g. all 1700 when the clock reads 1700.
		createdtime = System.currentTimeMillis();
		this.startTime = createdtime;
		this.endTime = createdtime;
		this.ver = DeviceInfo.getAppVersion();
		this.traffic_channel = DeviceInfo.getTrafficChannel();
	}

	public MobileTrack(String track_tag_name, String message, String track_type) {
		// Runs the no-argument constructor first, so timestamps, version and channel are set
		// before the message fields.
		this();
		this.message = message;
		this.track_tag_name = track_tag_name;
		this.track_type = track_type;
	}

	public MobileTrack(String track_tag_name, String result, String page_content, String message, Object remarks,
			String track_type) {
		// Delegates to the three-argument constructor, then adds result, page content and remarks.
		this(track_tag_name, message, track_type);
		this.result = result;
		this.page_content = page_content;
		this.remarks = remarks;
	}
}
