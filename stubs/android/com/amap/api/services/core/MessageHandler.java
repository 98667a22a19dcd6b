// Stand-in for the map search SDK's main-thread result dispatcher (com.amap.api.services.core.MessageHandler):
// arg1 3 = bus line result, 7 = bus station result, 11 = share URL (what = share kind, arg2 = code).
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.share.ShareUrlSearch;

public class MessageHandler extends Handler {
    private static MessageHandler instance;

    public static class BusLineMessage {
        public BusLineSearch.OnBusLineSearchListener listener;
        public BusLineResult result;
    }

    public static class BusStationMessage {
        public BusStationSearch.OnBusStationSearchListener listener;
        public BusStationResult result;
    }

    private MessageHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized MessageHandler getInstance() {
        if (instance == null) {
            instance = new MessageHandler();
        }
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == 3 && msg.obj instanceof BusLineMessage) {
            BusLineMessage m = (BusLineMessage) msg.obj;
            if (m.listener != null) {
                m.listener.onBusLineSearched(m.result, msg.what);
            }
        } else if (msg.arg1 == 7 && msg.obj instanceof BusStationMessage) {
            BusStationMessage m = (BusStationMessage) msg.obj;
            if (m.listener != null) {
                m.listener.onBusStationSearched(m.result, msg.what);
            }
        } else if (msg.arg1 == 11 && msg.obj instanceof ShareUrlSearch.OnShareSearchListener) {
            ShareUrlSearch.OnShareSearchListener l = (ShareUrlSearch.OnShareSearchListener) msg.obj;
            String url = msg.getData() == null ? null : msg.getData().getString("shareurlkey");
            switch (msg.what) {
                case 1100: l.onPoiShareUrlSearched(url, msg.arg2); break;
                case 1101: l.onLocationShareUrlSearched(url, msg.arg2); break;
                case 1102: l.onTripShareUrlSearched(url, msg.arg2); break;
                case 1103: l.onBusLineShareUrlSearched(url, msg.arg2); break;
                case 1104: l.onRouteShareUrlSearched(url, msg.arg2); break;
                case 1105: l.onBusStationShareUrlSearched(url, msg.arg2); break;
                default: break;
            }
        }
    }
}
