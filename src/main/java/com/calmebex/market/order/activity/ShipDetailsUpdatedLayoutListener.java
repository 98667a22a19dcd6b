/*
 * Global layout listener that selects the first tab of the activity's tab bar once the ship
 * details layout has been laid out.
 */
package com.calmebex.market.order.activity;

import android.view.ViewTreeObserver;

class ShipDetailsUpdatedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final ShipDetailsCallback owner;

  ShipDetailsUpdatedLayoutListener(ShipDetailsCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onGlobalLayout() {
    // Checking tab 0 during the layout pass means the tab bar already has its layout when the
    // selection is made.
    this.owner.activity.tabBar.check(0);
    // One-shot: this removes the listener stored in layoutListener, which is this instance, so tab
    // 0 is forced only once.
    this.owner.activity.tabBar.getViewTreeObserver().removeGlobalOnLayoutListener(this.owner.activity.layoutListener);
  }
}
