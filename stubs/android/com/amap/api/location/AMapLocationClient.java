// Stand-in for the map SDK's location client (com.amap.api.location.AMapLocationClient). This machine
// has no location service: each start answers, on the main thread, one fix with error code 12
// ("no location"), which the app's listeners treat as a failed fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                AMapLocation fix = new AMapLocation("lbs");
                fix.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
                fix.setErrorInfo("no location service");
                for (AMapLocationListener listener : new ArrayList<AMapLocationListener>(listeners)) {
                    listener.onLocationChanged(fix);
                }
                // Only the once-location flag is read here, so each start gives exactly one fix;
                // without that flag the SDK keeps delivering fixes every interval milliseconds
                // until stopLocation.
                if (option.isOnceLocation()) {
                    started = false;
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listeners.clear();
    }
}
