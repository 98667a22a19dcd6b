/*
 * Common fields of a tracking record, most of them filled from DeviceInfo and its session when an
 * instance is created.
 */
package com.wellavia.datamodel.valuebean.bean.track;

import com.wellavia.device.DeviceInfo;

public abstract class BaseTrack {
    /**
     * Field initializers run on every construction, so each record captures the device, network,
     * location and session values at that moment.
     */
    public String udid = DeviceInfo.getUdid(); // 设备唯一ID
    public String ver; // 版本
    public String city = DeviceInfo.getCity(); // 当前城市
    public String network = DeviceInfo.getNetwork(); // 网络
    public String gps = DeviceInfo.getGps(); // 经纬度
    public String ref_page_id = DeviceInfo.getSession().getRefPageId(); // 当前页面来源ID
    public String user_agent = DeviceInfo.getSession().getUserAgent(); // 用户机型
    public String session_id = DeviceInfo.getSession().getSessionId(); // 会话ID
    public String track_type; // 埋点类型
    public long startTime; // 开始时间
    public long endTime; // 结束时间
}
