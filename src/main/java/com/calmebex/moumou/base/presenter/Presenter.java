/*
 * Adds nothing to the mvp Presenter; every call goes straight to the base class.
 */
package com.calmebex.moumou.base.presenter;

import android.app.Activity;

/**
 * The screen logic under the name the chat screen imports.
 */
public class Presenter extends com.calmebex.moumou.base.mvp.Presenter {
    public Presenter(Activity activity) {
        super(activity);
    }
}
