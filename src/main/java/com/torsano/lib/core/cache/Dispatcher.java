/*
 * Singleton that fans each ResponseData out to every registered ExOnEventIble four times, once per
 * delivery mode, with no filtering by event. Nothing is stored for later subscribers, and
 * registerSticky is a plain register. Subscribers sit in a CopyOnWriteArrayList, so registering or
 * unregistering during post is allowed, and the loop sees the list as it was when the loop began.
 */
package com.torsano.lib.core.cache;

import android.os.Handler;
import android.os.Looper;

import com.torsano.lib.core.ible.ExOnEventIble;
import com.torsano.lib.core.model.ResponseData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Event bus of ResponseData: each posted event reaches every registered subscriber through
 * onEvent (posting thread), onEventMainThread, onEventBackgroundThread and onEventAsync.
 */
public class Dispatcher {
    private static final Dispatcher INSTANCE = new Dispatcher();
    private final List<ExOnEventIble> subscribers = new CopyOnWriteArrayList<ExOnEventIble>();
    /**
     * One thread, so background callbacks queued from the main thread run one at a time in post
     * order.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    /**
     * Async callbacks may run at the same time as each other and as the other modes; no order is
     * kept among them.
     */
    private final ExecutorService async = Executors.newCachedThreadPool();
    private Handler mainHandler;

    public static Dispatcher getInstance() {
        return INSTANCE;
    }

    public void register(ExOnEventIble subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void registerSticky(ExOnEventIble subscriber) {
        register(subscriber);
    }

    public void unregister(ExOnEventIble subscriber) {
        subscribers.remove(subscriber);
    }

    public ResponseData obtain(String action, int what) {
        return new ResponseData(action, what);
    }

    public ResponseData obtainMessage(String action, int what) {
        return obtain(action, what);
    }

    public void dispatch(ResponseData data) {
        post(data);
    }

    public void post(final ResponseData data) {
        // Decided once per post: on the main thread the main-thread callback runs inline and the
        // background one is queued, and off it the reverse.
        final boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final ExOnEventIble s : subscribers) {
            s.onEvent(data);
            if (onMain) {
                s.onEventMainThread(data);
            } else {
                // The queued call checks membership again, so a subscriber unregistered before the
                // Runnable runs is skipped; the background and async callbacks have no such check.
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (subscribers.contains(s)) s.onEventMainThread(data);
                    }
                });
            }
            if (onMain) {
                background.execute(new Runnable() {
                    @Override
                    public void run() {
                        s.onEventBackgroundThread(data);
                    }
                });
            } else {
                s.onEventBackgroundThread(data);
            }
            async.execute(new Runnable() {
                @Override
                public void run() {
                    s.onEventAsync(data);
                }
            });
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
