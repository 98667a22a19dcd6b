/*
 * Checks for a newer build of the app through the Pgyer update SDK. When one exists, it shows a
 * dialog with the release note, and the dialog's button starts the download. getInstance hands out
 * a single shared manager, and checkUpdateOfApp registers the update listener against the given
 * activity.
 */
package com.calmebex.market.common.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

public class LibMgrOfPgyer {

    public static final String TAG = LibMgrOfPgyer.class.getSimpleName();
    private static LibMgrOfPgyer INSTANCE;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     * newInstance, by contrast, builds a fresh object every time.
     */
    public static LibMgrOfPgyer getInstance() {
        if (INSTANCE == null) {
            INSTANCE = newInstance();
        }
        return INSTANCE;
    }

    public static LibMgrOfPgyer newInstance() {
        return new LibMgrOfPgyer();
    }

    /**
     * 更新APP
     */
    public void checkUpdateOfApp(final Activity activity) {
        PgyUpdateManager.register(activity, new UpdateManagerListener() {
            @Override
            public void onUpdateAvailable(String info) {
                // The update info string becomes a bean: its release note fills the dialog, and
                // its download URL is handed to the download task when the button is pressed.
                final com.pgyersdk.javabean.AppBean appBean = getAppBeanFromString(info);
                new AlertDialog.Builder(activity)
                        .setTitle("更新")
                        .setMessage(appBean.getReleaseNote())
                        .setNegativeButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startDownloadTask(
                                                activity,
                                                appBean.getDownloadURL());
                                    }
                                }).show();

            }

            @Override
            public void onNoUpdateAvailable() {
                Log.d(TAG, "test ====> onNoUpdateAvailable = 已经是最新版本");
            }
        });
    }
}
