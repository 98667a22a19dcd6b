/*
 * Acts once per registration: after the tab bar's next layout it checks the first tab, then
 * unregisters the listener held in the activity's layoutListener field.
 */
package com.calmebex.market.order.activity;

import android.view.ViewTreeObserver;

class ShipDetailsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final ShipDetailsCallback owner;

  ShipDetailsLayoutListener(ShipDetailsCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onGlobalLayout() {
    this.owner.activity.tabBar.check(0);
    // Removal goes through the activity field, so that field must still hold this listener or it
    // keeps firing on each layout.
    this.owner.activity.tabBar.getViewTreeObserver().removeGlobalOnLayoutListener(this.owner.activity.layoutListener);
  }
}
