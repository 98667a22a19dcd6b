/*
 * Base of a screen's logic, holding the activity for its whole lifetime; subclasses override
 * onStart and onDestroy, which do nothing here.
 */
package com.calmebex.moumou.base.mvp;

import android.app.Activity;

/**
 * The logic behind one chat screen: created by the screen, started when its views are ready and
 * released when it is destroyed.
 */
public class Presenter {
    protected final Activity activity;

    public Presenter(Activity activity) {
        this.activity = activity;
    }

    public void onStart() {
    }

    public void onDestroy() {
    }
}
