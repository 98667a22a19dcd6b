/*
 * Common fields of a tracking record, each filled once at construction from application state, the
 * logged-in account, device utilities and app metadata. The constructor first makes sure a session
 * value exists and then copies it along with the other values, so a record describes the moment it
 * was created.
 */
package com.calmebex.market.track;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.utils.Utils;
import com.morgoo.helper.Log;

public class BaseTrack {
    public String session_id;//string
    public String client_type;//string, 客户端类型，燃投渠道传 2，否则传 1
    public String mem_guid;//string, 登录用户uid
    public String client_time;//string, 客户端发生本次记录的时间，毫秒时间戳
    /**
     * Field initialisers run before the constructor body, so udid is set before the fields below.
     */
    public String udid = Utils.getDeviceIdentifier();//string, 当前手机唯一标识符
    public String terminal_os;//string, "android"
    public String ver;//string
    public String traffic_channel;//string, 渠道
    public String ip;//string
    public String network;//string, 网络类型
    public String gps;//string, gps
    public String area_code;//string, 地域编码
    public long udid_first_time;//long, 首次时间戳

    public BaseTrack() {
        // When cityId is empty, TrackUtils.configSessionId() runs before cityId is read into
        // session_id.
        if (Utils.isEmpty(FNApplication.getInstance().cityId)) {
            TrackUtils.configSessionId();
        }
        session_id = FNApplication.getInstance().cityId;
        client_type = Utils.isRTChannel(FNApplication.getContext()) ? "2" : "1";
        mem_guid = FNApplication.getInstance().getAccount().uid;
        client_time = String.valueOf(System.currentTimeMillis());
        terminal_os = "android";
        ver = AppConfig.AppPaths.pendingDownloadName;
        traffic_channel = Utils.getMetaDataString(null, "UMENG_CHANNEL");
        ip = Utils.getLocalIpAddress();
        network = Utils.getNetworkType();
        gps = FNApplication.getInstance().gps;
        area_code = FNApplication.getInstance().getAccount().areaCode;
        udid_first_time = Utils.getFirstLaunchTime();
        Log.e("udid_first_time", udid_first_time + "");
    }
}
