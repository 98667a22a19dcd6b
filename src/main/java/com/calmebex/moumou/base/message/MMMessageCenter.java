/*
 * A process-wide singleton through which network code hands packets and recent-merchant lists to
 * every registered listener. Listeners are keyed by tag in insertion order, so registering a tag
 * again replaces the old listener but keeps its place. Dispatch may be called from any thread: it
 * posts to the main looper and loops over a copy of the listeners, so a listener may register or
 * unregister during delivery.
 */
package com.calmebex.moumou.base.message;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.calmebex.moumou.core.xml.XMLNode;
import com.calmebex.moumou.http.bean.MMNetRecentMerchant;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands what arrives from the chat server (stanzas, recent merchants) to the registered screens on
 * the main thread, and knows whether the app is in the foreground.
 */
public class MMMessageCenter {

    public interface MessageListener {
        void onPacket(XMLNode packet);

        void onRecentMerchants(String userId, MMNetRecentMerchant merchants);
    }

    private static MMMessageCenter instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, MessageListener> listeners = new LinkedHashMap<String, MessageListener>();
    /**
     * Starts true, so the app counts as foreground until onAppBackground is first called; volatile
     * so that a write on one thread is seen by readers on other threads.
     */
    private volatile boolean foreground = true;

    public static synchronized MMMessageCenter getInstance() {
        if (instance == null) {
            instance = new MMMessageCenter();
        }
        return instance;
    }

    public synchronized void register(String tag, MessageListener listener) {
        listeners.put(tag, listener);
    }

    public synchronized void unregister(String tag) {
        listeners.remove(tag);
    }

    /**
     * Copies under the same lock as register and unregister. The copy is taken when the posted
     * runnable runs, not at dispatch, so a listener registered between the two still gets the
     * packet.
     */
    private synchronized MessageListener[] snapshot() {
        return listeners.values().toArray(new MessageListener[0]);
    }

    /**
     * Every listener gets the same packet object, so a change made by one listener is seen by the
     * listeners called after it.
     */
    public void dispatchPacket(final XMLNode packet) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MessageListener l : snapshot()) {
                    l.onPacket(packet);
                }
            }
        });
    }

    public void dispatchRecentMerchants(final String userId, final MMNetRecentMerchant merchants) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MessageListener l : snapshot()) {
                    l.onRecentMerchants(userId, merchants);
                }
            }
        });
    }

    public void onAppBackground(Activity activity) {
        foreground = false;
    }

    public void onAppForeground() {
        foreground = true;
    }

    public boolean isForeground() {
        return foreground;
    }
}
