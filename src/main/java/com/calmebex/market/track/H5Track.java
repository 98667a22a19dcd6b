/*
 * Smaller tracking record for web pages, filled at construction with channel, network type, gps,
 * app version name and session id.
 */
package com.calmebex.market.track;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.calmebex.market.application.FNApplication;
import com.calmebex.market.utils.Utils;

public class H5Track {
    public String session_id;//string
    public String traffic_channel;//string, 渠道
    public String network;//string, 网络类型
    public String gps;//string, gps;
    public String ver;//string, app version name
    /**
     * The constructor never assigns this, so it stays 0 until a caller sets it.
     */
    public int client_type;

    public H5Track() {
        traffic_channel = Utils.getMetaDataString(null, "UMENG_CHANNEL");
        network = Utils.getNetworkType();
        gps = FNApplication.getInstance().gps;
        // If the package lookup throws, ver stays null while the other fields are still set.
        try {
            PackageInfo packageInfo = FNApplication.getInstance().getPackageManager().getPackageInfo(FNApplication.getInstance().getPackageName(), 0);
            ver = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        session_id = FNApplication.getInstance().cityId;
    }
}
