/*
 * Posts, delays and removes Runnables on one Handler bound to the main looper; the holder class
 * creates that Handler on first use. isMainThread compares the current thread's ID with the fixed
 * value 1.
 */
package com.calmebex.market.utils;

import android.os.Handler;
import android.os.Looper;

public class MainThread {

    private static final long MAIN_THREAD_ID = 1;

    private static class HandlerHolder {

        /**
         * Holder idiom: this class is initialized, and the Handler built, only when getHandler
         * first touches it.
         */
        public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        getHandler().postDelayed(runnable, delay);
    }

    public static void removeCallbacks(Runnable runnable) {
        getHandler().removeCallbacks(runnable);
    }

    private static Handler getHandler() {
        return HandlerHolder.MAIN_HANDLER;
    }

    public static boolean isMainThread() {
        return Thread.currentThread().getId() == MAIN_THREAD_ID;
    }
}
