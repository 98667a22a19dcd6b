/*
 * Main-thread handler that shows the main screen's province dialogs on request. Message 1001 shows
 * the switch dialog with the message's string and the account's city name, and message 1002 shows
 * the change dialog with the string alone. Both are skipped while the home screen is flagged as
 * paused or when the string is empty, and other message codes are ignored.
 */
package com.calmebex.market.home.activity;

import android.os.Handler;
import android.os.Message;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.application.FNApplication;

class MainActivityHandler extends Handler {

    final MainActivity activity;

    MainActivityHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1001:
                if (!activity.homeWasPaused && !StringHelper.getInstance().isEmpty((String) msg.obj)) {
                    activity.showProvinceSwitchDialog((String) msg.obj, FNApplication.getInstance().getAccount().cityName);
                }
                break;
            case 1002:
                if (!activity.homeWasPaused && !StringHelper.getInstance().isEmpty((String) msg.obj)) {
                    activity.showProvinceChangeDialog((String) msg.obj);
                }
                break;

        }
    }
}
