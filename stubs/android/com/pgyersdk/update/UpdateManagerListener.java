// Stand-in for the Pgyer update SDK's listener (com.pgyersdk.update.UpdateManagerListener): told
// whether the Pgyer service has a newer build; reads its answer and opens its download.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONObject;

public abstract class UpdateManagerListener {

    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    /** Reads the service's answer: {"data": {"versionName", "releaseNote", "downloadURL"}} (or the data alone). */
    public static AppBean getAppBeanFromString(String result) {
        AppBean bean = new AppBean();
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
            bean.setVersionName(data.optString("versionName"));
            bean.setReleaseNote(data.optString("releaseNote"));
            bean.setDownloadURL(data.optString("downloadURL"));
        } catch (Exception e) {
            bean.setReleaseNote(result);
        }
        return bean;
    }

    /** Opens the download in the browser. */
    public static void startDownloadTask(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
