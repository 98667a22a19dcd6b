/*
 * Adds nothing to the mvp Presenter; it only lets screens in this package path keep their import.
 */
package com.calmebex.moumou.base.logic;

import android.app.Activity;

/**
 * The screen logic under the name the contact and order screens import.
 */
public class Presenter extends com.calmebex.moumou.base.mvp.Presenter {
    public Presenter(Activity activity) {
        super(activity);
    }
}
