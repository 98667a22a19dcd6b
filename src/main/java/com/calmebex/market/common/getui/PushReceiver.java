/*
 * Handles push SDK broadcasts by switching on the bundle's integer "action" extra. Action 10001
 * with a payload opens MainActivity carrying the payload text, saves the task id and receive time
 * in EncryptedPrefs, and sends a Track event. Action 10002 stores the client id, reports the
 * channel and sets four device tags through PushManager. Other action values do nothing.
 */
package com.calmebex.market.common.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.torsano.lib.core.cache.EncryptedPrefs;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                // Without a payload nothing happens here: no activity starts, no values are stored
                // and no track event is sent.
                if (payload != null) {
                    String data = new String(payload);
                    // push 跳转
                    Intent i = new Intent(context, MainActivity.class);
                    // The start goes through the application context, which is not an Activity, so
                    // Android requires FLAG_ACTIVITY_NEW_TASK.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("pushPayload", data);
                    context.getApplicationContext().startActivity(i);

                    EncryptedPrefs ep = EncryptedPrefs.getInstance(context);
                    ep.putString("task_id", taskid);
                    ep.putLong("push_time", System.currentTimeMillis());

                    Track track = new Track(1);
                    track.setPage_col("6090").setTrack_type("2")
                            .setRemarks(taskid);
                    TrackUtils.onTrack(track);
                }
                break;

            case 10002:
                // client id received
                AppConfig.AppPaths.emptyPath = bundle.getString("clientid");
                Utils.reportChannelTrack();

                try {
                    String packageName = context.getPackageName();
                    PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
                    final Tag channel = new Tag();
                    channel.setName(Utils.getMetaDataString(context, "CHANNEL"));
                    final Tag version = new Tag();
                    // Dots become hyphens, so version name 2.3.1 is sent as tag 2-3-1.
                    version.setName(pi.versionName.replace(".", "-"));// 版本号
                    final Tag other = new Tag();
                    other.setName(Utils.getMetaDataString(context, "UMENG_CHANNEL"));
                    final Tag city = new Tag();
                    city.setName(FNApplication.getInstance().getAccount().cityCode);
                    PushManager.getInstance().setTag(context, new Tag[]{channel, version, other, city});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }
}
