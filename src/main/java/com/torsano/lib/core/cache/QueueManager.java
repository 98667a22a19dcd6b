/*
 * Holds one lazily created Volley request queue; the plain, secure and form getters all return
 * that same instance, so every request shares it.
 */
package com.torsano.lib.core.cache;

import android.content.Context;

import com.torsano.lib.ext.volley.RequestQueue;

/**
 * The request queues of the app (plain, https, form): one Volley queue, made on first use.
 */
public class QueueManager {
    private static final QueueManager INSTANCE = new QueueManager();
    private RequestQueue queue;

    public static QueueManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so concurrent first calls build a single queue; the first caller's context
     * creates it and later contexts are ignored.
     */
    private synchronized RequestQueue queue(Context context) {
        if (queue == null) queue = RequestQueue.newRequestQueue(context);
        return queue;
    }

    public RequestQueue getPlainQueue(Context context) {
        return queue(context);
    }

    public RequestQueue getSecureQueue(Context context) {
        return queue(context);
    }

    public RequestQueue getFormQueue(Context context) {
        return queue(context);
    }
}
