/*
 * Wraps one running Volley queue that has a disk cache under the app's cache directory and an
 * HttpURLConnection network. Requests added here are themselves Volley requests, so add, cancelAll
 * and stop act on them directly.
 */
package com.torsano.lib.ext.volley;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * A queue of requests, run by a Volley RequestQueue (HttpURLConnection stack, results delivered
 * on the main thread).
 */
public class RequestQueue {
    private final com.android.volley.RequestQueue queue;

    public RequestQueue(com.android.volley.RequestQueue queue) {
        this.queue = queue;
    }

    public static RequestQueue newRequestQueue(Context context) {
        // The application context is used, so the cache location is the same whichever component
        // created the queue.
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
        com.android.volley.RequestQueue queue = new com.android.volley.RequestQueue(
                new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        // The queue is started before it is returned, so requests added afterwards are dispatched
        // without any further call.
        queue.start();
        return new RequestQueue(queue);
    }

    public <T> Request<T> add(Request<T> request) {
        queue.add(request);
        return request;
    }

    public void cancelAll(Object tag) {
        queue.cancelAll(tag);
    }

    public void stop() {
        queue.stop();
    }
}
