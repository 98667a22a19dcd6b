package com.torsano.lib.ext.volley;

import android.content.Context;

import com.android.volley.toolbox.Volley;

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
        return new RequestQueue(Volley.newRequestQueue(context.getApplicationContext()));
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
