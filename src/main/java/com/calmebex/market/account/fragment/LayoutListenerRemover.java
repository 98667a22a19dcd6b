/*
 * A global-layout listener that removes itself on its first callback, so it runs once and does
 * nothing else. API 16 and later use removeOnGlobalLayoutListener; older releases use
 * removeGlobalOnLayoutListener.
 */
package com.calmebex.market.account.fragment;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class LayoutListenerRemover implements ViewTreeObserver.OnGlobalLayoutListener {

    final AccountCenterFragment owner;
    final View targetView;

    LayoutListenerRemover(AccountCenterFragment owner, View targetView) {
        this.owner = owner;
        this.targetView = targetView;
    }

    @Override
    public void onGlobalLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            targetView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
