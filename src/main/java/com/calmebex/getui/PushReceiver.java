/*
 * Reads the integer "action" extra from an incoming push broadcast and branches on it. One branch
 * turns a byte payload into a string, stores it in a static field of MainActivity and opens that
 * activity. The other branch stores the client id in AppUtils and registers four tags with the
 * igexin PushManager. Any other action value, including a missing key, does nothing.
 */
package com.calmebex.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.calmebex.market.ui.MainActivity;
import com.calmebex.market.utils.AppUtils;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

/**
 * @ClassName: PushReceiver.java
 * @Description:推送接收器
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Bundle.getInt returns 0 when "action" is absent, so such broadcasts go to the default
        // branch.
        switch (bundle.getInt("action")) {
            case 10001:
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // The bytes are decoded with the platform default charset.
                    MainActivity.pushMessage = new String(payload);
                    Intent msgIntent = new Intent(context, MainActivity.class);
                    // Starting an activity from a non-activity context such as the application
                    // context requires FLAG_ACTIVITY_NEW_TASK.
                    msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(msgIntent);
                }
                // This is set even when the payload is null and no activity is started.
                TrackingUtils.pushType = "2";
                break;
            case 10002:
                AppUtils.clientId = bundle.getString("clientid");
                try {
                    String pName = context.getPackageName();
                    PackageInfo pInfo = context.getPackageManager().getPackageInfo(pName, 0);
                    Tag cTag = new Tag();
                    cTag.setName(NumberFormatUtil.getMetaData(context, "CHANNEL"));
                    Tag versionName = new Tag();
                    // Dots become dashes, e.g. versionName "1.2.3" gives the tag "1-2-3".
                    versionName.setName(pInfo.versionName.replace(".", "-"));
                    Tag umengChannel = new Tag();
                    umengChannel.setName(NumberFormatUtil.getMetaData(context, "UMENG_CHANNEL"));
                    Tag aChannel = new Tag();
                    aChannel.setName(AppUtils.getChannel(context));
                    PushManager.getInstance().setTag(context, new Tag[]{cTag, versionName, umengChannel, aChannel});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

}
