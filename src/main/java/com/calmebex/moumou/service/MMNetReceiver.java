/*
 * A process-wide singleton that, once registered, waits for the next network connect and then
 * reconnects the chat through MMXmppManager.
 */
package com.calmebex.moumou.service;

import android.app.Activity;

import com.calmebex.moumou.utils.MMNetStateObserver;

/**
 * Watches for the network to come back while a chat screen waits for it, then reconnects the chat.
 */
public class MMNetReceiver implements MMNetStateObserver.ConnectListener {
    private static final String TAG = MMNetReceiver.class.getName();
    private static final MMNetReceiver INSTANCE = new MMNetReceiver();

    public static MMNetReceiver getInstance() {
        return INSTANCE;
    }

    /** The screen waits for the network: the chat reconnects when it is back. */
    public void register(Activity activity) {
        // Every call registers under the same fixed tag.
        MMNetStateObserver.getInstance().register(TAG, this);
    }

    /** An action needed the network and it is down: wait for it to come back. */
    public void onNetworkUnavailable(Activity activity) {
        register(activity);
    }

    @Override
    public void onConnected() {
        // Unregisters before reconnecting, so each registration fires once; a later outage needs
        // another call to register.
        MMNetStateObserver.getInstance().unregister(TAG);
        MMXmppManager.getInstance().reconnect();
    }
}
