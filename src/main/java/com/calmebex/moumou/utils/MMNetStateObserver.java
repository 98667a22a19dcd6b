/*
 * Keeps a tag-keyed set of listeners and owns one connectivity broadcast receiver, which exists
 * only while at least one listener is registered. Each connectivity broadcast that finds a
 * connected network calls every current listener. Listeners therefore hear every such broadcast,
 * not only the change from offline to online.
 */
package com.calmebex.moumou.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.calmebex.moumou.global.MMGlobal;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tells registered listeners when the network comes back, from the connectivity broadcast.
 */
public class MMNetStateObserver {

    public interface ConnectListener {
        void onConnected();
    }

    private static MMNetStateObserver instance;
    /**
     * Insertion-ordered: registering an existing tag replaces its listener but keeps its place in
     * the call order.
     */
    private final Map<String, ConnectListener> listeners = new LinkedHashMap<String, ConnectListener>();
    private BroadcastReceiver receiver;

    public static synchronized MMNetStateObserver getInstance() {
        if (instance == null) {
            instance = new MMNetStateObserver();
        }
        return instance;
    }

    public synchronized void register(String tag, ConnectListener listener) {
        listeners.put(tag, listener);
        if (receiver == null) {
            // Created on the first registration and registered with the application context rather
            // than a screen's context.
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (AppUtils.isNetworkAvailable(context)) {
                        notifyConnected();
                    }
                }
            };
            MMGlobal.getAppContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void unregister(String tag) {
        listeners.remove(tag);
        // Removing an unknown tag does nothing. The receiver is unregistered only once the map is
        // empty.
        if (listeners.isEmpty() && receiver != null) {
            MMGlobal.getAppContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    void notifyConnected() {
        ConnectListener[] all;
        synchronized (this) {
            // Copied under the lock and called outside it, so a listener may register or
            // unregister from onConnected without changing the map mid-iteration.
            all = listeners.values().toArray(new ConnectListener[0]);
        }
        for (ConnectListener l : all) {
            l.onConnected();
        }
    }
}
